/*
 * Backs a team-activity live screen through the same contract and the same five calls as
 * OpeningCeremonyLiveModel. Each method fetches CommonService from the repository manager,
 * forwards its arguments, and returns the Observable untouched. The enter and leave calls read the
 * session passport at call time. The tag, stream-status and clothes-colour calls rely on a
 * parameter map built by the caller. Gson and Application are only held and are nulled in
 * onDestroy.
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
public class TeamActivityLiveModel extends BaseModel implements OpenCeremonyLiveContract.OpenCeremonyLiveContractModel {

    private Gson mGson;
    private Application mApplication;

    @Inject
    public TeamActivityLiveModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<BMBaseResponse> addGameLiveTag(String url, Map<String, Object> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).addGameLiveTag(url, params);
    }

    /**
     * 进入比赛
     */
    @Override
    public Observable<BMBaseResponse> enterLiveRoom(String url, String battleId) {
        // The passport is taken from UserSession on each call, and the last argument is always the
        // fixed 1, so only the URL and the battle id vary.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).enterLiveRoom(url,
                UserSession.getPassport(), battleId, 1);
    }

    /**
     * 获取直播流状态
     */
    @Override
    public Observable<BMBaseResponse> getLiveStreamStatus(String url, Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getLiveStreamStatus(url, params);
    }

    /**
     * 更新比赛球衣颜色
     */
    @Override
    public Observable<BMBaseResponse> getBMGameLiveStatus(String url, Map<String, String> params) {
        // The request goes to CommonService.updateBMGameClothesColor even though the method is
        // named as a status lookup; callers receive that call's response.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).updateBMGameClothesColor(url, params);
    }

    /**
     * 离开比赛
     */
    @Override
    public Observable<BMBaseResponse> leaveLiveRoom(String url, String battleId) {
        // The passport comes from UserSession, as in enterLiveRoom, but no fixed trailing argument
        // is sent.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).leaveLiveRoom(url,
                UserSession.getPassport(), battleId);
    }
}
