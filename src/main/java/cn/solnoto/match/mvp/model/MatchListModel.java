/*
 * Provides the match list's two network calls, which load a match's game list and add a user match
 * live account. Both use CommonService from the repository manager and build their address by
 * appending a fixed endpoint name to ApiConfig's base URL, so callers pass only the query map.
 * Each returns the Observable untouched. onDestroy drops the injected Gson and Application after
 * the base cleanup.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.mvp.model.api.service.CommonService;
import cn.solnoto.match.network.api.ApiConfig;
import cn.solnoto.match.mvp.contract.MatchListContract;

import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;


import java.util.Map;

import javax.inject.Inject;
import io.reactivex.Observable;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

@ActivityScope
public class MatchListModel extends BaseModel implements MatchListContract.MatchListContractModel {
    private Gson mGson;
    private Application mApplication;

    /**
     * MatchListModel_Factory passes repository manager, Gson and Application in this order.
     */
    @Inject
    public MatchListModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }


    /**
     * Hits the same GetBMGamesByBMMatchId endpoint and service method as
     * MatchGameListModel.requestLiveList. The base URL is read from ApiConfig on each call, and
     * the endpoint name is simply appended, so the base must end with a separator.
     */
    @Override
    public Observable<BMBaseResponse> requestLiveListTag(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).requestLiveList(ApiConfig.getInstance().getBaseUrl() + "GetBMGamesByBMMatchId.json?", param);

    }

    /**
     * The address is built the same way as above. Every field the server needs must be present in
     * param.
     */
    @Override
    public Observable<BMBaseResponse> addBMUserMatchLiveAccount(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).addBMUserMatchLiveAccount(ApiConfig.getInstance().getBaseUrl() + "AddBMUserMatchLiveAccount.json?", param);

    }

    /**
     * Clears the injected references; neither request reads them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }


}
