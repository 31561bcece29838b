/*
 * Loads a live account's detail and shows it in the view. loadLiveDetail sends the request on an
 * IO thread, retries it on failure, and passes the parsed LiveInfo to the view on the main thread;
 * the stream is tied to the view's lifecycle. The injected error handler goes to the subscriber
 * and is cleared, with the other injected fields, in onDestroy.
 */
package cn.solnoto.match.mvp.presenter;

import android.app.Application;

import cn.solnoto.match.mvp.model.entity.LiveInfo;
import cn.solnoto.match.network.ResponseSubscriber;
import cn.solnoto.match.mvp.contract.LiveDetailContract;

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
public class LiveDetailPresenter extends BasePresenter<LiveDetailContract.LiveDetailModel, LiveDetailContract.LiveDetailView> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    @Inject
    public LiveDetailPresenter(LiveDetailContract.LiveDetailModel model, LiveDetailContract.LiveDetailView rootView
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
     * The model method used is getLiveAccountBalanceInfo. request and url are passed to it
     * unchanged.
     */
    public void loadLiveDetail(Map<String,String> request,String url){
        mModel.getLiveAccountBalanceInfo(request,url)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<LiveInfo>(errorHandler,LiveInfo.class) {
                    @Override
                    protected void onSuccess(LiveInfo data) {
                        // The view receives the LiveInfo as parsed; the presenter keeps no copy of
                        // it.
                        mRootView.showLiveInfo(data);
                    }
                });

    }
}
