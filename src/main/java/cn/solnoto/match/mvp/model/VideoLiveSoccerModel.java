package cn.solnoto.match.mvp.model;

import android.app.Application;

import cn.solnoto.match.account.model.BMBaseResponse;
import cn.solnoto.match.core.session.UserSession;
import cn.solnoto.match.module.contract.VideoLiveSoccerContract;
import cn.solnoto.match.mvp.model.api.service.CommonService;

import com.google.gson.Gson;
import com.jess.arms.b.c.a_2;
import com.jess.arms.c.g;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.z;

import java.util.Map;

import javax.inject.Inject;

/**
 * Each call is forwarded straight to CommonService; the only thing added is the session id when
 * entering or leaving the live room.
 */
@a_2
public class VideoLiveSoccerModel extends BaseModel implements VideoLiveSoccerContract.VideoLiveSoccerModel {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public VideoLiveSoccerModel(g repositoryManager, Gson gson, Application application) {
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
    public z<BMBaseResponse> getBMGameLiveStatus(String gameId, Map<String, String> map) {
        return this.mRepositoryManager.a(CommonService.class).getBMGameLiveStatus(gameId, map);
    }

    @Override
    public z<BMBaseResponse> getLiveStreamStatus(String gameId, Map<String, String> param) {
        return this.mRepositoryManager.a(CommonService.class).getLiveStreamStatus(gameId,param);
    }

    @Override
    public z<BMBaseResponse> updateBMGameClothesColor(String gameSlotId, Map<String, String> param) {
        return this.mRepositoryManager.a(CommonService.class).updateBMGameClothesColor(gameSlotId,param);
    }

    @Override
    public z<BMBaseResponse> enterLiveRoom(String gameSlotId, String liveId,int supportPrepareStage) {
        // Unlike the basketball model, the caller chooses supportPrepareStage here. The session id
        // is still read from UserSession at call time rather than passed in.
        return this.mRepositoryManager.a(CommonService.class).enterLiveRoom(gameSlotId, UserSession.getSessionId(),liveId,supportPrepareStage);
    }

    @Override
    public z<BMBaseResponse> leaveLiveRoom(String gameSlotId,String liveId) {
        // The session id is read again here, so it matches the one sent by enterLiveRoom only if
        // the session has not changed in between.
        return this.mRepositoryManager.a(CommonService.class).leaveLiveRoom(gameSlotId,UserSession.getSessionId(),liveId);
    }


    @Override
    public z<BMBaseResponse> getGameLiveTags(String gameSlotId,String eventSlotId) {
        return this.mRepositoryManager.a(CommonService.class).getGameLiveTags(gameSlotId,eventSlotId);
    }

    @Override
    public z<BMBaseResponse> addGameLiveTag(String gameId, Map<String, Object> param) {
        // Tag values here may be any Object, while deleteLiveTag and updateLiveTag take String
        // values only.
        return this.mRepositoryManager.a(CommonService.class).addGameLiveTag(gameId,param);
    }

    @Override
    public z<BMBaseResponse> deleteLiveTag(String gameId, Map<String, String> param) {
        return this.mRepositoryManager.a(CommonService.class).deleteLiveTag(gameId,param);
    }

    @Override
    public z<BMBaseResponse> updateLiveTag(String LiveTagId, Map<String, String> param) {
        return this.mRepositoryManager.a(CommonService.class).updateLiveTag(LiveTagId,param);
    }

}
