/*
 * Data layer for a live-broadcast screen. Each method asks the injected repository manager for the
 * CommonService interface, forwards its arguments to the matching call, and returns that call's
 * Observable unchanged, so subscribing and threading are left to the caller. The enter and leave
 * calls add the current session passport themselves and read it fresh on every call. The tag,
 * stream-status and clothes-colour calls take a parameter map that the caller builds. The injected
 * Gson and Application are only stored and then cleared in onDestroy.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.mvp.model.api.service.CommonService;
import cn.solnoto.match.mvp.contract.OpenCeremonyLiveContract;

import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;


import java.util.Map;

import javax.inject.Inject;
import io.reactivex.Observable;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

@ActivityScope
public class OpeningCeremonyLiveModel extends BaseModel implements OpenCeremonyLiveContract.OpenCeremonyLiveContractModel {

    private Gson mGson;
    private Application mApplication;

    @Inject
    public OpeningCeremonyLiveModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * 标记直播
     */
    @Override
    public Observable<BMBaseResponse> addGameLiveTag(String url,Map<String,Object> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).addGameLiveTag(url,params);
    }

    /**
     * 进入比赛
     */
    @Override
    public Observable<BMBaseResponse> enterLiveRoom(String url, String battleId) {
        // UserSession supplies the passport at the moment of the call, and the trailing 1 is
        // always passed as a fixed value, so callers choose only the URL and the battle id.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).enterLiveRoom(url,
                UserSession.getPassport(), battleId, 1);
    }

    /**
     * 获取直播流状态
     */
    @Override
    public Observable<BMBaseResponse> getLiveStreamStatus(String url,Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getLiveStreamStatus(url, params);
    }

    /**
     * 更新比赛球衣颜色
     */
    @Override
    public Observable<BMBaseResponse> getBMGameLiveStatus(String url, Map<String, String> params) {
        // Despite the method name, the map goes to CommonService.updateBMGameClothesColor, so the
        // returned Observable carries that call's response.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).updateBMGameClothesColor(url, params);
    }

    /**
     * 离开比赛
     */
    @Override
    public Observable<BMBaseResponse> leaveLiveRoom(String url, String battleId) {
        // Like enterLiveRoom, this reads the passport from UserSession at call time, but it sends
        // no fixed fourth argument.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).leaveLiveRoom(url,
                UserSession.getPassport(), battleId);
    }
}
