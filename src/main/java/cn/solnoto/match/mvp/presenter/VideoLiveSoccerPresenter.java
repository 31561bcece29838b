/*
 * Drives the live soccer video screen by turning view requests into network calls and results back
 * into view updates. Every network method takes an Observable from the injected model, runs it on
 * the IO scheduler, delivers on the Android main thread and ties the subscription to the view's
 * lifecycle. Each subscription uses a ResponseSubscriber built with the shared RxErrorHandler, and
 * the non-empty onSuccess bodies forward to the view: game status, the tag list, a tag refresh
 * after any tag change, or closing the screen after leaving the room. A separate local step builds
 * the jersey colour list for an adapter the presenter owns. onDestroy releases the injected
 * helpers, so requests belong before it.
 */
package cn.solnoto.match.mvp.presenter;

import android.app.Application;

import cn.solnoto.match.R;
import cn.solnoto.match.mvp.model.entity.GameLiveInfo;
import cn.solnoto.match.mvp.model.entity.StreamStatusBean;
import cn.solnoto.match.mvp.model.entity.Tags;
import cn.solnoto.match.mvp.model.entity.UniformColorBean;
import cn.solnoto.match.network.ResponseSubscriber;
import cn.solnoto.match.mvp.contract.LiveBaseFragment2;
import cn.solnoto.match.live.ui.adapter.UniformColorAdapter;

import com.google.gson.JsonObject;
import com.jess.arms.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;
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
public class VideoLiveSoccerPresenter extends BasePresenter<LiveBaseFragment2.BallLiveModel, LiveBaseFragment2.BallLiveView> {
    /**
     * Handed to every ResponseSubscriber created below; onDestroy sets it to null, so a request
     * started after teardown would pass null to its subscriber.
     */
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    /**
     * Created on the first resetUniformColors call and then reused, so each later reset only swaps
     * data and notifies it.
     */
    private UniformColorAdapter colorAdapter;
    /**
     * The same list instance is rebuilt in place by resetUniformColors and passed to the adapter
     * on every reset.
     */
    private List<UniformColorBean> uniformColors = new ArrayList<>();

    /**
     * Dagger supplies every argument; model and view go to BasePresenter, which exposes them to
     * this class as mModel and mRootView.
     */
    @Inject
    public VideoLiveSoccerPresenter(LiveBaseFragment2.BallLiveModel model, LiveBaseFragment2.BallLiveView rootView
            , RxErrorHandler handler, Application application, ImageLoader imageLoader
            , AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    /**
     * Runs the base teardown first, then drops the injected helpers; the colour list and adapter
     * are kept.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * 获取比赛直播信息
     */
    public void loadBMGameLiveStatus(String url, Map<String, String> params) {
        // The parsed GameLiveInfo reaches the view only through onSuccess; failures are left to
        // ResponseSubscriber and its error handler.
        mModel.getBMGameLiveStatus(url, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<GameLiveInfo>(errorHandler, GameLiveInfo.class) {
                    @Override
                    protected void onSuccess(GameLiveInfo liveInfo) {
                        mRootView.showGameLiveStatus(liveInfo);
                    }
                });
    }

    public void loadLiveStreamStatus(String url, Map<String, String> params) {
        mModel.getLiveStreamStatus(url, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<StreamStatusBean>(errorHandler, StreamStatusBean.class) {
                    @Override
                    protected void onSuccess(StreamStatusBean streamInfo) {
                    }
                });
    }

    /**
     * Updating, adding and removing a tag all end in refreshTags on success, so the view reloads
     * its tag list itself instead of the presenter editing it.
     */
    public void updateLiveTag(String url, Map<String, String> params) {
        mModel.updateLiveTag(url, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<JsonObject>(errorHandler, JsonObject.class) {
                    @Override
                    protected void onSuccess(JsonObject v) {
                        mRootView.refreshTags();
                    }
                });
    }

    /**
     * Unlike the other tag calls, the parameter values here are typed Object, so non-string values
     * can be passed to addGameLiveTag.
     */
    public void addLiveTag(String url, Map<String, Object> params) {
        mModel.addGameLiveTag(url, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<JsonObject>(errorHandler, JsonObject.class) {
                    @Override
                    protected void onSuccess(JsonObject v) {
                        mRootView.refreshTags();
                    }
                });
    }

    public void removeLiveTag(String url, Map<String, String> params) {
        mModel.deleteLiveTag(url, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<JsonObject>(errorHandler, JsonObject.class) {
                    @Override
                    protected void onSuccess(JsonObject v) {
                        mRootView.refreshTags();
                    }
                });
    }

    /**
     * Fetches the tags for one game id and hands the parsed Tags object to the view unchanged.
     */
    public void loadGameLiveTags(String url, String gameId) {
        mModel.getGameLiveTags(url, gameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<Tags>(errorHandler, Tags.class) {
                    @Override
                    protected void onSuccess(Tags v) {
                        mRootView.showLiveTags(v);
                    }
                });
    }

    public void enterLiveRoom(String url, String id, int supportPrepareStage) {
        mModel.enterLiveRoom(url, id, supportPrepareStage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<JsonObject>(errorHandler, JsonObject.class) {
                    @Override
                    protected void onSuccess(JsonObject v) {
                    }
                });
    }

    /**
     * killMyself is called only from onSuccess, so the screen closes only after a successful leave
     * response.
     */
    public void leaveLiveRoom(String url, String id) {
        mModel.leaveLiveRoom(url, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<JsonObject>(errorHandler, JsonObject.class) {
                    @Override
                    protected void onSuccess(JsonObject v) {
                        mRootView.killMyself();
                    }
                });
    }

    /**
     * 初始化球衣颜色数据
     */
    public void resetUniformColors() {
        // Clearing first keeps repeated calls from growing the list beyond eleven entries.
        uniformColors.clear();
        // Eleven selectable placeholder beans are created up front because the assignments below
        // address them by position.
        for (int i = 0; i < 11; i++) {
            UniformColorBean colorBean = new UniformColorBean();
            colorBean.setChooseable(true);
            uniformColors.add(colorBean);
        }
        // Position and code are paired independently of code order: position 0 gets code "1",
        // position 1 gets "7", position 4 gets "2", and positions 8 to 10 get "25", "26" and "27",
        // so the list order shown differs from the code order sent.
        uniformColors.get(0).setDrawable(R.drawable.qy_bai);
        uniformColors.get(0).setCode("1");
        uniformColors.get(4).setDrawable(R.drawable.qy_lan);
        uniformColors.get(4).setCode("2");
        uniformColors.get(3).setDrawable(R.drawable.qy_hong);
        uniformColors.get(3).setCode("3");
        uniformColors.get(7).setDrawable(R.drawable.qy_huang);
        uniformColors.get(7).setCode("4");
        uniformColors.get(5).setDrawable(R.drawable.qy_lv);
        uniformColors.get(5).setCode("5");
        uniformColors.get(6).setDrawable(R.drawable.qy_zi);
        uniformColors.get(6).setCode("6");
        uniformColors.get(1).setDrawable(R.drawable.qy_cheng);
        uniformColors.get(1).setCode("7");
        uniformColors.get(2).setDrawable(R.drawable.qy_hei);
        uniformColors.get(2).setCode("8");
        uniformColors.get(8).setDrawable(R.drawable.qy_fen);
        uniformColors.get(8).setCode("25");
        uniformColors.get(9).setDrawable(R.drawable.qy_qianlan);
        uniformColors.get(9).setCode("26");
        uniformColors.get(10).setDrawable(R.drawable.qy_yinguang);
        uniformColors.get(10).setCode("27");

        // The adapter is created lazily and kept, so later resets only replace its data and notify
        // it.
        if (colorAdapter == null) {
            colorAdapter = new UniformColorAdapter();
        }
        colorAdapter.setData(uniformColors);
        colorAdapter.notifyDataSetChanged();
    }

    public void updateBMGameClothesColor(String url, Map<String, String> params) {
        mModel.updateBMGameClothesColor(url, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<JsonObject>(errorHandler, JsonObject.class) {
                    @Override
                    protected void onSuccess(JsonObject v) {
                    }
                });
    }

}
