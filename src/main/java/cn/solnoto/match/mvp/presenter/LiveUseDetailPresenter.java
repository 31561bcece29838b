/*
 * Fetches a live room's usage log and shows it in the view. loadLiveRoomLogs sends the request on
 * an IO thread and hands the parsed LiveDetailLog to the view on the main thread, using the same
 * view method and result type as LivePurchasePresenter. The stream is tied to the view's
 * lifecycle. onDestroy clears the injected error handler and the other fields after the base
 * teardown.
 */
package cn.solnoto.match.mvp.presenter;

import android.app.Application;

import cn.solnoto.match.mvp.model.LiveDetailLog;
import cn.solnoto.match.network.ResponseSubscriber;
import cn.solnoto.match.mvp.contract.LiveUseContract;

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
public class LiveUseDetailPresenter extends BasePresenter<LiveUseContract.LiveUseDetailModel, LiveUseContract.LiveUseDetailView> {
    /**
     * Handed to the ResponseSubscriber in loadLiveRoomLogs; onDestroy sets it to null.
     */
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    @Inject
    public LiveUseDetailPresenter(LiveUseContract.LiveUseDetailModel model, LiveUseContract.LiveUseDetailView rootView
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
     * The map comes first and url second, unlike the url-first order in
     * LiveMemberLimitPresenter. There is no retry, so a failed load goes straight to the
     * subscriber's error path.
     */
    public void loadLiveRoomLogs(Map<String,String> requestParams,String url){
        mModel.getLiveRoomLogs(requestParams,url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<LiveDetailLog>(errorHandler,LiveDetailLog.class) {
                    @Override
                    protected void onSuccess(LiveDetailLog model) {
                        mRootView.showLiveDetailLog(model);
                    }
                });

    }
}
