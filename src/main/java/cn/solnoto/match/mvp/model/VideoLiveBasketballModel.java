/*
 * Remote calls behind the basketball live screen: live and stream status, team clothes colour,
 * entering and leaving a live room, and listing, adding, deleting and updating live tags. Every
 * method obtains CommonService from the repository manager and returns its Observable without
 * transforming it, so the caller subscribes and handles errors. The two room calls add the
 * signed-in user's passport from UserSession, read at call time. Gson and Application are kept
 * until onDestroy nulls them.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.mvp.contract.VideoLiveBasketballContract;
import cn.solnoto.match.mvp.model.api.service.CommonService;

import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;


import java.util.Map;

import javax.inject.Inject;
import io.reactivex.Observable;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

@ActivityScope
public class VideoLiveBasketballModel extends BaseModel implements VideoLiveBasketballContract.Model {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public VideoLiveBasketballModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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

    @Override
    public Observable<BMBaseResponse> getBMGameLiveStatus(String gameId, Map<String, String> map) {
        return this.mRepositoryManager.obtainRetrofitService(CommonService.class).getBMGameLiveStatus(gameId, map);
    }

    @Override
    public Observable<BMBaseResponse> getLiveStreamStatus(String gameId, Map<String, String> param) {
        return this.mRepositoryManager.obtainRetrofitService(CommonService.class).getLiveStreamStatus(gameId,param);
    }

    @Override
    public Observable<BMBaseResponse> updateBMGameClothesColor(String gameSlotId, Map<String, String> param) {
        return this.mRepositoryManager.obtainRetrofitService(CommonService.class).updateBMGameClothesColor(gameSlotId,param);
    }

    /**
     * Always sends 1 as the fourth argument, where VideoLiveSoccerModel passes the caller's
     * supportPrepareStage. The passport is fetched on each call, so a login change between calls
     * is picked up.
     */
    @Override
    public Observable<BMBaseResponse> enterLiveRoom(String gameSlotId, String liveId) {
        return this.mRepositoryManager.obtainRetrofitService(CommonService.class).enterLiveRoom(gameSlotId, UserSession.getPassport(),liveId,1);
    }

    /**
     * Reads the passport from the same source as enterLiveRoom, so both calls identify the same
     * user as long as the session is unchanged in between.
     */
    @Override
    public Observable<BMBaseResponse> leaveLiveRoom(String gameSlotId, String liveId) {
        return this.mRepositoryManager.obtainRetrofitService(CommonService.class).leaveLiveRoom(gameSlotId,UserSession.getPassport(),liveId);
    }


    @Override
    public Observable<BMBaseResponse> getGameLiveTags(String gameSlotId,String eventSlotId) {
        return this.mRepositoryManager.obtainRetrofitService(CommonService.class).getGameLiveTags(gameSlotId,eventSlotId);
    }

    /**
     * Unlike the other map-taking calls, the map values here are Objects, so callers may pass
     * non-string values.
     */
    @Override
    public Observable<BMBaseResponse> addGameLiveTag(String gameId, Map<String, Object> param) {
        return this.mRepositoryManager.obtainRetrofitService(CommonService.class).addGameLiveTag(gameId,param);
    }

    @Override
    public Observable<BMBaseResponse> deleteLiveTag(String gameId, Map<String, String> param) {
        return this.mRepositoryManager.obtainRetrofitService(CommonService.class).deleteLiveTag(gameId,param);
    }

    @Override
    public Observable<BMBaseResponse> updateLiveTag(String LiveTagId, Map<String, String> param) {
        return this.mRepositoryManager.obtainRetrofitService(CommonService.class).updateLiveTag(LiveTagId,param);
    }

}
