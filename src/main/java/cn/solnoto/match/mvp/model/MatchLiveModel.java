/*
 * Loads the user's live match list one page at a time. The single request method builds the
 * address from ApiConfig's base URL plus a fixed endpoint name, reads the passport from
 * UserSession at call time, and sends the caller's page number together with the fixed page size.
 * The Observable from CommonService is returned unchanged. onDestroy drops the injected Gson and
 * Application after the base cleanup.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.mvp.model.api.service.CommonService;
import cn.solnoto.match.network.api.ApiConfig;
import cn.solnoto.match.mvp.contract.MatchLiveContract;

import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;


import javax.inject.Inject;
import io.reactivex.Observable;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

@ActivityScope
public class MatchLiveModel extends BaseModel implements MatchLiveContract.MatchLiveContractModel {
    /**
     * Sent as the page size on every list request, so each request asks for 20 entries.
     */
    public static final int USERS_PER_PAGE = 20;

    private Gson mGson;
    private Application mApplication;

    @Inject
    public MatchLiveModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }


    /**
     * Only pageNum varies between requests; the page size is always USERS_PER_PAGE. This method
     * does not define whether pages start at 0 or 1; that is up to the server and the caller.
     */
    @Override
    public Observable<BMBaseResponse> requestLiveMatchList(int pageNum) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).requestLiveMatchList(ApiConfig.getInstance().getBaseUrl() + "GetBMUserLiveMatchList.json?",UserSession.getPassport(), pageNum, USERS_PER_PAGE);

    }

    /**
     * Runs the base cleanup, then clears the two injected fields, which the request method does
     * not read.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
