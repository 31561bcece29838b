/*
 * Model behind the ball-game live screen. Each method fetches the CommonService Retrofit interface
 * from the repository manager, forwards its URL and arguments, and returns the Observable
 * unchanged. Most calls pass a URL and a string map, while entering and leaving a room add the
 * current user's passport from UserSession. The injected Gson and Application are cleared in
 * onDestroy.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.mvp.contract.LiveBaseFragment2;
import cn.solnoto.match.mvp.model.api.service.CommonService;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;
import com.jess.arms.di.scope.ActivityScope;

@ActivityScope
public class BallLiveModel extends BaseModel implements LiveBaseFragment2.BallLiveModel {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public BallLiveModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }


    @Override
    public void onDestroy() {
        // Drops the injected references; the repository manager from BaseModel is released by
        // super.onDestroy, not here.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Like the four map-based calls after it, keeps url first and passes the map as given; nothing
     * here builds, copies or checks the query.
     */
    @Override
    public Observable<BMBaseResponse> getBMGameLiveStatus(String url, Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getBMGameLiveStatus(url,map);
    }

    @Override
    public Observable<BMBaseResponse> updateBMGameClothesColor(String url, Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).updateBMGameClothesColor(url,map);
    }

    @Override
    public Observable<BMBaseResponse> getLiveStreamStatus(String url, Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getLiveStreamStatus(url,map);
    }

    @Override
    public Observable<BMBaseResponse> deleteLiveTag(String url, Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).deleteLiveTag(url,map);
    }

    @Override
    public Observable<BMBaseResponse> updateLiveTag(String url, Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).updateLiveTag(url,map);
    }
    @Override
    public Observable<BMBaseResponse> enterLiveRoom(String url, String gameId, int supportPrepareStage) {
        // The passport is read from UserSession on every call and inserted between url and gameId.
        // supportPrepareStage is passed through unchanged.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).enterLiveRoom(url,UserSession.getPassport(),gameId,supportPrepareStage);
    }
    @Override
    public Observable<BMBaseResponse> leaveLiveRoom(String url, String gameId) {
        // Inserts the passport the same way as enterLiveRoom, but without the int argument.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).leaveLiveRoom(url,UserSession.getPassport(),gameId);
    }
    /**
     * Unlike the other map calls, accepts Map<String, Object>, so values need not be strings; the
     * map reaches the service unchanged.
     */
    @Override
    public Observable<BMBaseResponse> addGameLiveTag(String url, Map<String, Object> map) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).addGameLiveTag(url,map);
    }
    /**
     * Sends only the game id with the URL, with no passport, unlike the enter and leave calls.
     */
    @Override
    public Observable<BMBaseResponse> getGameLiveTags(String url, String gameId) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getGameLiveTags(url,gameId);
    }
}
