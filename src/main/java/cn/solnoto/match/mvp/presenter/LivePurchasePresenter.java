/*
 * Fetches a live account's log entries and shows them in the view. loadLiveAccountLogs runs the
 * request on an IO thread, delivers the parsed LiveDetailLog on the main thread, and ties the
 * stream to the view's lifecycle so a closed screen drops the result. The injected error handler
 * is shared with the subscriber and is cleared, like the other injected fields, in onDestroy.
 */
package cn.solnoto.match.mvp.presenter;

import android.app.Application;

import cn.solnoto.match.mvp.model.LiveDetailLog;
import cn.solnoto.match.network.ResponseSubscriber;
import cn.solnoto.match.mvp.contract.PurchaseContract;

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

@ActivityScope
public class LivePurchasePresenter extends BasePresenter<PurchaseContract.LivePurchaseModel, PurchaseContract.LivePurchaseView> {
    /**
     * Handed to each load's ResponseSubscriber; onDestroy sets it to null.
     */
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    @Inject
    public LivePurchasePresenter(PurchaseContract.LivePurchaseModel model, PurchaseContract.LivePurchaseView rootView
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
     * map holds the query parameters and url is the request address. The logs go to the view as
     * received, and a failed load is not retried.
     */
    public void loadLiveAccountLogs(Map<String,String> map, String url){
        mModel.getLiveAccountLogs(map,url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<LiveDetailLog>(errorHandler,LiveDetailLog.class) {
                    @Override
                    protected void onSuccess(LiveDetailLog liveDetailLog) {
                        mRootView.showLiveDetailLog(liveDetailLog);
                    }
                });

    }

}
