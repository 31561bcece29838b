/*
 * Supplies the network calls of the match game list: announcing a game broadcast, loading the game
 * list, reading live status and account info, and creating a live room. All calls go through
 * CommonService from the repository manager. Two of them build their own address:
 * announceBMGameLiveBroadcast and requestLiveList append a fixed endpoint name to ApiConfig's base
 * URL, and the announce call also reads the current passport from UserSession. The other methods
 * expect the caller to pass the full url. onDestroy releases the injected Gson and Application
 * after the base cleanup.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.mvp.model.api.service.CommonService;
import cn.solnoto.match.network.api.ApiConfig;
import cn.solnoto.match.mvp.contract.MatchGameListContract;

import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;


import java.util.Map;

import javax.inject.Inject;
import io.reactivex.Observable;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

@ActivityScope
public class MatchGameListModel extends BaseModel implements MatchGameListContract.GameListModel {
    /**
     * Private page-size value fixed at 20.
     */
    private static final int USERS_PER_PAGE = 20;
    private Gson mGson;
    private Application mApplication;

    /**
     * Built by MatchGameListModel_Factory with repository manager, Gson and Application in that
     * order.
     */
    @Inject
    public MatchGameListModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }


    /**
     * The address is plain string concatenation. A base of "B/" gives
     * "B/AnnounceBMGameLiveBroadcast.json?", so the configured base must end with its own
     * separator. The passport is read from UserSession when this method runs, not when the model
     * was created.
     */
    @Override
    public Observable<BMBaseResponse> announceBMGameLiveBroadcast(String gameId) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).announceBMGameLiveBroadcast(ApiConfig.getInstance().getBaseUrl() + "AnnounceBMGameLiveBroadcast.json?", UserSession.getPassport(), gameId);

    }

    /**
     * Url and params pass through untouched, so the caller owns the endpoint address.
     */
    @Override
    public Observable<BMBaseResponse> getLiveAccountInfo(Map<String, String> params, String url) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getLiveAccountInfo(params, url);
    }

    /**
     * Only the query map comes from the caller. The address is fixed to the GetBMGamesByBMMatchId
     * endpoint on the current base URL, read from ApiConfig at call time.
     */
    @Override
    public Observable<BMBaseResponse> requestLiveList(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).requestLiveList(ApiConfig.getInstance().getBaseUrl() + "GetBMGamesByBMMatchId.json?", param);
    }

    /**
     * Forwards the caller's params and url unchanged to CommonService.
     */
    @Override
    public Observable<BMBaseResponse> getGameLiveStatus(Map<String, String> params, String url) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getGameLiveStatus(params, url);
    }

    /**
     * Pure pass-through. Whatever room fields the server needs must already be in params.
     */
    @Override
    public Observable<BMBaseResponse> createLiveRoom(Map<String, String> params, String url) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).createLiveRoom(params, url);

    }


    /**
     * The base cleanup runs first. No method above reads the two cleared fields.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
