/*
 * Backs a team live-streaming screen with five CommonService calls, each returning that service's
 * Observable unchanged. Two of the calls build their own URL from the configured base URL and read
 * the passport from UserSession on every call. The other three take a caller-built map and a URL,
 * with the map first. The team list is paged with the fixed size in USERS_PER_PAGE. Gson and
 * Application are only held, then cleared in onDestroy.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.mvp.model.api.service.CommonService;
import cn.solnoto.match.network.api.ApiConfig;
import cn.solnoto.match.mvp.contract.TeamLiveContract;

import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;


import java.util.Map;

import javax.inject.Inject;
import io.reactivex.Observable;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

@ActivityScope
public class TeamLiveModel extends BaseModel implements TeamLiveContract.Model {

    /**
     * Sent as the page-size argument of every requestLiveTeamList call; callers cannot change it.
     */
    private static final int USERS_PER_PAGE = 20;

    private Gson mGson;
    private Application mApplication;

    @Inject
    public TeamLiveModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * 获取我的直播队伍
     */
    @Override
    public Observable<BMBaseResponse> requestLiveTeamList(int pageNum) {
        // The passport is fetched at call time; with pageNum 3 the request asks for page 3 at 20
        // per page. The base URL must end with a separator, because "GetMyLiveToolGames.json?" is
        // appended to it directly.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).requestLiveTeamList(ApiConfig.getInstance().getBaseUrl() + "GetMyLiveToolGames.json?", UserSession.getPassport(), pageNum, USERS_PER_PAGE);
    }

    /**
     * 创建直播间
     */
    @Override
    public Observable<BMBaseResponse> createLiveRoom(Map<String, String> params, String url) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).createLiveRoom(params, url);
    }

    /**
     * 为某场比赛开播
     */
    @Override
    public Observable<BMBaseResponse> announceBMGameLiveBroadcast(String battleId) {
        // Follows the same URL rule as the team list, with the endpoint name appended to the base
        // URL and no separator added. Only the battle id comes from the caller.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).announceBMGameLiveBroadcast(ApiConfig.getInstance().getBaseUrl() + "AnnounceBMGameLiveBroadcast.json?", UserSession.getPassport(), battleId);
    }

    /**
     * 获取直播账号信息
     */
    @Override
    public Observable<BMBaseResponse> getLiveAccountInfo(Map<String, String> params, String url) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getLiveAccountInfo(params, url);
    }

    /**
     * 获取比赛直播状态
     */
    @Override
    public Observable<BMBaseResponse> getGameLiveStatus(Map<String, String> params, String url) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getGameLiveStatus(params, url);
    }


    @Override
    public void onDestroy() {
        // The base teardown runs first; the cleared fields must not be used after this.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
