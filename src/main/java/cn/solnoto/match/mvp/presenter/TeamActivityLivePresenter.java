/*
 * Makes the live-room requests for a team activity through the open-ceremony live contract: adding
 * a tag, entering and leaving the room, and reading game live status and stream status. Each
 * method sends one request through the model on the IO scheduler, observes on the main thread and
 * binds to the view's lifecycle. Where a matching view callback exists, a successful response is
 * forwarded to it. The methods keep no state between calls apart from the injected collaborators,
 * which onDestroy clears.
 */
package cn.solnoto.match.mvp.presenter;

import android.app.Application;

import cn.solnoto.match.mvp.contract.OpenCeremonyLiveContract;
import cn.solnoto.match.mvp.model.entity.GameLiveInfo;
import cn.solnoto.match.mvp.model.entity.StreamStatusBean;
import cn.solnoto.match.network.ResponseSubscriber;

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
public class TeamActivityLivePresenter extends BasePresenter<OpenCeremonyLiveContract.OpenCeremonyLiveContractModel, OpenCeremonyLiveContract.OpenCeremonyLiveView> {
    /**
     * Error handler given to every response subscriber this presenter builds.
     */
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    @Inject
    public TeamActivityLivePresenter(OpenCeremonyLiveContract.OpenCeremonyLiveContractModel model, OpenCeremonyLiveContract.OpenCeremonyLiveView rootView
            , RxErrorHandler handler, Application application
            , ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    /**
     * Tag parameters are a map of objects, unlike the string maps used by the status requests, so
     * values need not be strings.
     */
    public void addLiveTag(String url, Map<String, Object> param) {
        mModel.addGameLiveTag(url, param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<JsonObject>(errorHandler, JsonObject.class) {
                    @Override
                    protected void onSuccess(JsonObject jsonObject) {
                        // The response body is not read; reaching onSuccess is enough to report
                        // the tag as added.
                        mRootView.onLiveTagAdded();
                    }
                });
    }

    public void enterLiveRoom(String url, String id) {
        mModel.enterLiveRoom(url, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<JsonObject>(errorHandler, JsonObject.class) {
                    @Override
                    protected void onSuccess(JsonObject jsonObject) {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the injected references after the base teardown, so the destroyed presenter holds
        // none of them.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    public void fetchLiveInfo(String url, Map<String, String> param) {
        mModel.getBMGameLiveStatus(url, param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<GameLiveInfo>(errorHandler, GameLiveInfo.class) {
                    @Override
                    protected void onSuccess(GameLiveInfo gameLiveInfo) {
                        // The GameLiveInfo object is handed to the view unchanged.
                        mRootView.onGameLiveStatusLoaded(gameLiveInfo);
                    }
                });
    }

    public void fetchStreamStatus(String url, Map<String, String> param) {
        mModel.getLiveStreamStatus(url, param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<StreamStatusBean>(errorHandler, StreamStatusBean.class) {
                    @Override
                    protected void onSuccess(StreamStatusBean streamStatus) {

                    }
                });
    }

    public void leaveLiveRoom(String url, String id) {
        mModel.leaveLiveRoom(url, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<JsonObject>(errorHandler, JsonObject.class) {
                    @Override
                    protected void onSuccess(JsonObject jsonObject) {
                        // The response content is ignored; a successful reply alone triggers
                        // onLiveRoomLeft.
                        mRootView.onLiveRoomLeft();
                    }
                });
    }
}
