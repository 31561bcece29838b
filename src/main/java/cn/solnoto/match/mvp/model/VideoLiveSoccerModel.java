/*
 * Remote calls for the soccer live screen, exposed through LiveBaseFragment2.BallLiveModel: game
 * and stream status, clothes colour, entering and leaving a live room, and live-tag list, add,
 * delete and update. Each method fetches CommonService from the repository manager and hands back
 * its Observable as is, leaving subscription and error handling to the caller. The room calls
 * insert UserSession's passport as the second argument. Gson and Application live until onDestroy
 * sets them to null.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.mvp.contract.LiveBaseFragment2;
import cn.solnoto.match.mvp.model.api.service.CommonService;

import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;


import java.util.Map;

import javax.inject.Inject;
import io.reactivex.Observable;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

@ActivityScope
public class VideoLiveSoccerModel extends BaseModel implements LiveBaseFragment2.BallLiveModel {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public VideoLiveSoccerModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
     * Passes the caller's supportPrepareStage through untouched as the fourth argument, unlike the
     * basketball model, which fixes it at 1. The passport slots in between gameSlotId and liveId.
     */
    @Override
    public Observable<BMBaseResponse> enterLiveRoom(String gameSlotId, String liveId,int supportPrepareStage) {
        return this.mRepositoryManager.obtainRetrofitService(CommonService.class).enterLiveRoom(gameSlotId, UserSession.getPassport(),liveId,supportPrepareStage);
    }

    /**
     * Arguments go out as gameSlotId, passport, liveId, the same order enterLiveRoom uses minus
     * the stage flag.
     */
    @Override
    public Observable<BMBaseResponse> leaveLiveRoom(String gameSlotId,String liveId) {
        return this.mRepositoryManager.obtainRetrofitService(CommonService.class).leaveLiveRoom(gameSlotId,UserSession.getPassport(),liveId);
    }


    /**
     * Tags are looked up by both the game slot id and the event slot id, passed in that order.
     */
    @Override
    public Observable<BMBaseResponse> getGameLiveTags(String gameSlotId,String eventSlotId) {
        return this.mRepositoryManager.obtainRetrofitService(CommonService.class).getGameLiveTags(gameSlotId,eventSlotId);
    }

    @Override
    public Observable<BMBaseResponse> addGameLiveTag(String gameId, Map<String, Object> param) {
        return this.mRepositoryManager.obtainRetrofitService(CommonService.class).addGameLiveTag(gameId,param);
    }

    /**
     * deleteLiveTag is keyed by game id with a string map, while updateLiveTag below is keyed by
     * the tag's own id.
     */
    @Override
    public Observable<BMBaseResponse> deleteLiveTag(String gameId, Map<String, String> param) {
        return this.mRepositoryManager.obtainRetrofitService(CommonService.class).deleteLiveTag(gameId,param);
    }

    @Override
    public Observable<BMBaseResponse> updateLiveTag(String LiveTagId, Map<String, String> param) {
        return this.mRepositoryManager.obtainRetrofitService(CommonService.class).updateLiveTag(LiveTagId,param);
    }

}
