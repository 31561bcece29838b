/*
 * Loads a paged list of match locations for a match and feeds it into an address adapter that the
 * presenter owns. requestLocations creates the adapter on first use and hands it to the view,
 * moves the page counter, and asks the model for pageSize items. handleLocationResult then either
 * replaces the list (page 1) or appends to it, and tells the view when a later page comes back
 * empty. The page counter is shared between the request and its callbacks, and a failed load-more
 * rolls it back.
 */
package cn.solnoto.match.mvp.presenter;

import android.app.Application;

import cn.solnoto.match.mvp.contract.SelectAddressContract;
import cn.solnoto.match.mvp.ui.adapter.AddressAdapter;
import cn.solnoto.match.mvp.model.entity.MatchLocationListBean;
import cn.solnoto.match.network.ResponseSubscriber;

import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

@ActivityScope
public class SelectAddressPresenter extends BasePresenter<SelectAddressContract.Model, SelectAddressContract.SelectAddressView> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    /**
     * Page last requested. It starts at 0, so a first call without refresh asks for page 1, and
     * that result is then handled as a first page.
     */
    private int page;
    private int pageSize = 20;
    private AddressAdapter adapter;

    @Inject
    public SelectAddressPresenter(SelectAddressContract.Model model, SelectAddressContract.SelectAddressView rootView
            , RxErrorHandler handler, Application application
            , ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    /**
     * Replaces the adapter contents with the given page and redraws. The caller has already
     * checked that the list is non-empty.
     */
    private void showLocations(MatchLocationListBean model) {
        adapter.clear();
        adapter.addItems(model.getBmMatchLocation());
        adapter.notifyDataSetChanged();
    }

    private void handleLocationResult(MatchLocationListBean model) {
        // On the first page, a missing or empty list keeps whatever the adapter already shows and
        // does not report that there is no more data.
        if (page == 1) {
            if (model != null && model.getBmMatchLocation() != null && model.getBmMatchLocation().size() > 0) {
                showLocations(model);
            }
        } else {
            if (model != null && model.getBmMatchLocation() != null && model.getBmMatchLocation().size() > 0) {
                adapter.addItems(model.getBmMatchLocation());
                adapter.notifyDataSetChanged();
            } else {
                mRootView.onNoMoreData();
            }
        }
        // Runs after every successful response, whichever branch was taken, so the view hears that
        // the load ended even when nothing was added.
        mRootView.onLoadFinished();
    }

    public void requestLocations(final boolean pullTorefresh, String matchId) {
        // The adapter is created lazily on the first call and set on the view once; later calls
        // reuse it.
        if (adapter == null) {
            adapter = new AddressAdapter();
            mRootView.setAdapter(adapter);
        }
        if (pullTorefresh) {
            page = 1;
        } else {
            page++;
        }
        mModel.requestLocationList(matchId, pageSize, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Example: a refresh sets page to 1, and two load-more calls move it to 2
                        // and then 3. If the page 3 request fails, page drops back to 2, so the
                        // next load-more asks for 3 again. A refresh that fails leaves page at 1.
                        if (!pullTorefresh && page > 1) {
                            page--;
                        }
                    }
                })
                .subscribe(new ResponseSubscriber<MatchLocationListBean>(errorHandler, MatchLocationListBean.class) {
                    @Override
                    protected void onSuccess(MatchLocationListBean matchLocationListBean) {
                        // This chain has no lifecycle binding, so the view is checked before the
                        // result is applied.
                        if (mRootView != null) {
                            handleLocationResult(matchLocationListBean);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
