/*
 * Carries the live-room calls of the opening-ceremony screen: tagging a game live, entering and
 * leaving the room, and two status requests. Each method obtains CommonService from the repository
 * manager and returns its Observable as is. The room calls take the passport from UserSession at
 * call time, while the other methods forward whatever url and map the caller provides. onDestroy
 * runs the base cleanup and then releases the injected Gson and Application.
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
public class OpenCeremonyLiveModel extends BaseModel implements OpenCeremonyLiveContract.OpenCeremonyLiveContractModel {
    private Gson mGson;
    private Application mApplication;

    /**
     * OpenCeremonyLiveModel_Factory passes repository manager, Gson and Application in this order.
     */
    @Inject
    public OpenCeremonyLiveModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * The only method here whose map holds Object values rather than Strings, so non-string fields
     * reach CommonService untouched.
     */
    @Override
    public Observable<BMBaseResponse> addGameLiveTag(String url, Map<String, Object> param) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).addGameLiveTag(url, param);

    }

    /**
     * Adds the session passport and a constant 1 after the game id. Callers control only the url
     * and gameId.
     */
    @Override
    public Observable<BMBaseResponse> enterLiveRoom(String url, String gameId) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).enterLiveRoom(url, UserSession.getPassport(), gameId, 1);
    }

    /**
     * Same passport lookup as enterLiveRoom but without the constant argument. A leave sent after
     * the session's passport changes carries the new passport, not the one used to enter.
     */
    @Override
    public Observable<BMBaseResponse> leaveLiveRoom(String url, String gameId) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).leaveLiveRoom(url, UserSession.getPassport(), gameId);
    }

    @Override
    public Observable<BMBaseResponse> getBMGameLiveStatus(String url, Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).updateBMGameClothesColor(url, param);

    }

    /**
     * Url and param are forwarded unchanged; the caller builds the full address.
     */
    @Override
    public Observable<BMBaseResponse> getLiveStreamStatus(String url, Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getLiveStreamStatus(url, param);
    }


    /**
     * Base cleanup first, then the injected references are cleared. None of the request methods
     * read them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
