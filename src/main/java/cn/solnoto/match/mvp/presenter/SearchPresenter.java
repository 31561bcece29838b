/*
 * Asks the model to sign a live code and passes the match id it returns to the search view.
 * loadMatchId runs the request on the IO scheduler, delivers the result on the main thread and
 * binds the subscription to the view's lifecycle, so the success callback can touch the view
 * directly. onDestroy then drops the injected references.
 */
package cn.solnoto.match.mvp.presenter;

import android.app.Application;

import cn.solnoto.match.mvp.contract.SearchContract;
import cn.solnoto.match.network.ResponseSubscriber;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jess.arms.mvp.BasePresenter;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

@ActivityScope
public class SearchPresenter extends BasePresenter<SearchContract.Model, SearchContract.SearchInvitationCodeView> {
    /**
     * Error handler given to each response subscriber this presenter creates.
     */
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    @Inject
    public SearchPresenter(SearchContract.Model model, SearchContract.SearchInvitationCodeView rootView
            , RxErrorHandler handler, Application application
            , ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    public void loadMatchId(String url, Map<String, String> param) {
        // Binding to the view's lifecycle ends the subscription together with the view, so
        // onSuccess does not run against a view that has gone.
        mModel.signLiveCode(url, param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<JsonObject>(errorHandler, JsonObject.class) {
                    @Override
                    protected void onSuccess(JsonObject jsonObject) {
                        JsonElement ele= jsonObject.get("matchId");
                        // Both checks are needed: get returns null for an absent key, a key
                        // present with a null value yields JsonNull, and getAsString on JsonNull
                        // throws. In either case the view gets no callback at all.
                        if(ele!=null && !ele.isJsonNull()) {
                            mRootView.onMatchIdLoaded(ele.getAsString());
                        }

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the injected collaborators after the base teardown, so the destroyed presenter
        // keeps no references to them.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
