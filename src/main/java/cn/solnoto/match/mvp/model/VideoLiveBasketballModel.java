package cn.solnoto.match.mvp.model;

import android.app.Application;

import cn.solnoto.match.account.model.BMBaseResponse;
import cn.solnoto.match.core.session.UserSession;
import cn.solnoto.match.module.contract.VideoLiveBasketballContract;
import cn.solnoto.match.mvp.model.api.service.CommonService;

import com.google.gson.Gson;
import com.jess.arms.b.c.a_2;
import com.jess.arms.c.g;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.z;

import java.util.Map;

import javax.inject.Inject;

@a_2
public class VideoLiveBasketballModel extends BaseModel implements VideoLiveBasketballContract.Model {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public VideoLiveBasketballModel(g repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * These are cleared after the base cleanup, and mGson and mApplication stay null from then on.
     */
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
    public z<BMBaseResponse> enterLiveRoom(String gameSlotId, String liveId) {
        // The session id is read from UserSession at call time, not passed in by callers. The last
        // argument is fixed to 1 here, where the soccer model lets the caller supply it as
        // supportPrepareStage.
        return this.mRepositoryManager.a(CommonService.class).enterLiveRoom(gameSlotId, UserSession.getSessionId(),liveId,1);
    }

    @Override
    public z<BMBaseResponse> leaveLiveRoom(String gameSlotId, String liveId) {
        // This also reads the current session id, so a session change between entering and leaving
        // sends a different id.
        return this.mRepositoryManager.a(CommonService.class).leaveLiveRoom(gameSlotId,UserSession.getSessionId(),liveId);
    }


    @Override
    public z<BMBaseResponse> getGameLiveTags(String gameSlotId,String eventSlotId) {
        return this.mRepositoryManager.a(CommonService.class).getGameLiveTags(gameSlotId,eventSlotId);
    }

    @Override
    public z<BMBaseResponse> addGameLiveTag(String gameId, Map<String, Object> param) {
        // Only this call accepts Object map values, while the other tag calls take String values.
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
