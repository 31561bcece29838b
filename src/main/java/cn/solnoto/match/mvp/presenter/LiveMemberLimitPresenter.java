/*
 * Loads and updates member limits for a live game. loadLiveMember fetches a MatchGameBean once and
 * hands it to the view, while updateLiveMember sends changes and gives the view no success
 * callback. Both run the request on an IO thread, handle results on the main thread, share the
 * injected error handler and stop with the view's lifecycle. onDestroy clears the injected fields
 * after the base teardown.
 */
package cn.solnoto.match.mvp.presenter;

import android.app.Application;

import cn.solnoto.match.mvp.model.entity.MatchGameBean;
import cn.solnoto.match.network.ResponseSubscriber;
import cn.solnoto.match.mvp.contract.LiveMemberLimitContract;

import com.google.gson.JsonObject;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import java.util.Map;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class LiveMemberLimitPresenter extends BasePresenter<LiveMemberLimitContract.LiveMemberLimitModel, LiveMemberLimitContract.LiveMemberLimitView> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    @Inject
    public LiveMemberLimitPresenter(LiveMemberLimitContract.LiveMemberLimitModel model, LiveMemberLimitContract.LiveMemberLimitView rootView
            , RxErrorHandler handler, Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * url comes first here, unlike in LiveDetailPresenter. Loading is not retried; only the
     * update below is.
     */
    public void loadLiveMember(String url,Map<String, String> request){
        mModel.requestLiveMember(url,request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<MatchGameBean>(errorHandler,MatchGameBean.class) {
                    @Override
                    protected void onSuccess(MatchGameBean matchGameBean) {
                        mRootView.showLiveMember(matchGameBean);
                    }
                });
    }

    /**
     * Sends the changes with RetryWithDelay(3, 2): a failing update is tried four times, two
     * seconds apart, before the error reaches ResponseSubscriber. Each retry sends the same url
     * and request map again. The empty onSuccess means the view is not refreshed here, so showing
     * the saved values again would need another loadLiveMember call.
     */
    public void updateLiveMember(String url, Map<String, String> request){
        mModel.updateLiveMember(url,request)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<JsonObject>(errorHandler,JsonObject.class) {
                    @Override
                    protected void onSuccess(JsonObject jsonObject) {
                    }
                });
    }
}
