/*
 * Drives a live-broadcast screen: each public method sends one request through the model, runs it
 * on an IO thread and handles the result on the main thread. Successful tag changes make the view
 * reload its tag list, and status and tag queries hand their results to the view. Emergency events
 * and leaving the room tell the view that the live state changed. Every call shares the injected
 * error handler through ResponseSubscriber, and all but leaveLiveRoom are tied to the view's
 * lifecycle so they are dropped with it.
 */
package cn.solnoto.match.mvp.presenter;

import android.app.Application;

import cn.solnoto.match.mvp.model.entity.GameLiveInfo;
import cn.solnoto.match.mvp.model.entity.StreamStatusBean;
import cn.solnoto.match.mvp.model.entity.Tags;
import cn.solnoto.match.network.ResponseSubscriber;
import cn.solnoto.match.mvp.contract.LiveBaseFragment2;

import com.google.gson.JsonObject;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.mvp.BasePresenter;

import java.util.Map;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class BallLivePresenter extends BasePresenter<LiveBaseFragment2.BallLiveModel, LiveBaseFragment2.BallLiveView> {
    /**
     * Shared by every request's ResponseSubscriber below; onDestroy sets it to null.
     */
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    @Inject
    public BallLivePresenter(LiveBaseFragment2.BallLiveModel model, LiveBaseFragment2.BallLiveView rootView,
                             RxErrorHandler handler, Application application, ImageLoader imageLoader,
                             AppManager appManager) {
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
     * params is typed Map<String, Object> here while the other tag calls take string maps. The map
     * is read again inside the success callback, so its eventType at response time picks the view
     * update, not the value it had when the call was made.
     */
    public void addGameLiveTag(String url, Map<String, Object> params) {
        // subscribeOn puts the network call on an IO thread; observeOn moves the callback to the
        // main thread, where the view may be touched. The same chain repeats in every method
        // below.
        mModel.addGameLiveTag(url, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<JsonObject>(errorHandler, JsonObject.class) {

                    @Override
                    protected void onSuccess(JsonObject jsonObject) {
                        // Only the two emergency event types count as a live-state change; any
                        // other eventType, and a missing one, falls to refreshTags. For example
                        // eventType emergencyEnd calls onLiveStateChanged, while a map with no
                        // eventType key gives null, which the literal-first equals treats as no
                        // match.
                        if("emergencyBegin".equals(params.get("eventType")) || "emergencyEnd".equals(params.get("eventType"))){
                            mRootView.onLiveStateChanged();
                        }else {
                            mRootView.refreshTags();
                        }
                    }
                });
    }


    /**
     * Deleting a tag does not update the local list; the view reloads the tags after the server
     * confirms.
     */
    public void deleteLiveTag(String url, Map<String, String> params) {
        mModel.deleteLiveTag(url, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<JsonObject>(errorHandler, JsonObject.class) {
                    @Override
                    protected void onSuccess(JsonObject jsonObject) {
                        mRootView.refreshTags();
                    }
                });
    }


    /**
     * supportPrepareStage is passed to the model unchanged, and the response body is not used.
     */
    public void enterLiveRoom(String url, String gameId, int supportPrepareStage) {
        mModel.enterLiveRoom(url, gameId, supportPrepareStage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<JsonObject>(errorHandler, JsonObject.class) {

                    @Override
                    protected void onSuccess(JsonObject jsonObject) {
                    }
                });
    }

    /**
     * The parsed GameLiveInfo goes to showGameLiveStatus unchanged; this method does not read the
     * status itself.
     */
    public void getBMGameLiveStatus(String url, Map<String, String> params) {
        mModel.getBMGameLiveStatus(url, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<GameLiveInfo>(errorHandler, GameLiveInfo.class) {
                    @Override
                    protected void onSuccess(GameLiveInfo gameLiveInfo) {
                        mRootView.showGameLiveStatus(gameLiveInfo);
                    }
                });
    }

    /**
     * Only gameId is sent with the url, and the Tags result is shown without filtering.
     */
    public void getGameLiveTags(String url, String gameId) {
        mModel.getGameLiveTags(url, gameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<Tags>(errorHandler, Tags.class) {
                    @Override
                    protected void onSuccess(Tags tags) {
                        mRootView.showLiveTags(tags);
                    }
                });

    }

    /**
     * params is passed to the model unchanged. The returned status is not used.
     */
    public void getLiveStreamStatus(String url, Map<String, String> params) {
        mModel.getLiveStreamStatus(url, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<StreamStatusBean>(errorHandler, StreamStatusBean.class) {
                    @Override
                    protected void onSuccess(StreamStatusBean status) {
                    }
                });
    }


    /**
     * This is the only call in this class not bound to the view lifecycle, so leaving the room is
     * not cancelled when the view is destroyed. Its callback calls the view only while it is there.
     */
    public void leaveLiveRoom(String url, String gameId) {
        mModel.leaveLiveRoom(url, gameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<JsonObject>(errorHandler, JsonObject.class) {
                    @Override
                    protected void onSuccess(JsonObject jsonObject) {
                        if (mRootView != null) {
                            mRootView.onLiveStateChanged();
                        }
                    }
                });
    }

    /**
     * The success callback is empty, so the view gets no signal once the colours are saved.
     */
    public void updateBMGameClothesColor(String url, Map<String,String> params) {
        mModel.updateBMGameClothesColor(url, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<JsonObject>(errorHandler, JsonObject.class) {
                    @Override
                    protected void onSuccess(JsonObject json) {
                    }
                });

    }

    /**
     * Like deleteLiveTag, the edit is reflected only after the server answers, when the view
     * reloads its tags.
     */
    public void updateLiveTag(String url, Map<String, String> params) {
        mModel.updateLiveTag(url, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<JsonObject>(errorHandler, JsonObject.class) {
                    @Override
                    protected void onSuccess(JsonObject jsonObject) {
                        mRootView.refreshTags();
                    }
                });
    }
}
