/*
 * Fetches a paged list of venues for a match. requestLocationList builds the full URL from the
 * configured base URL and passes it, together with the match id, page size and page number, to
 * CommonService. Unlike the map-based models, callers never pass a URL here. Gson and Application
 * are stored by the constructor and cleared in onDestroy.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.mvp.model.api.service.CommonService;
import cn.solnoto.match.network.api.ApiConfig;
import cn.solnoto.match.mvp.contract.SelectAddressContract;

import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;


import javax.inject.Inject;
import io.reactivex.Observable;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

@ActivityScope
public class SelectAddressModel extends BaseModel implements SelectAddressContract.Model {

    private Gson mGson;
    private Application mApplication;

    @Inject
    public SelectAddressModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * 获取比赛场馆列表
     */
    @Override
    public Observable<BMBaseResponse> requestLocationList(String matchId, int pageSize, int pageNum) {
        // The endpoint name is appended with no separator, so the base URL must end with one: a
        // base of "X/" gives "X/GetBMMatchLocationList.json?". The base URL is read again on every
        // call.
        return mRepositoryManager.obtainRetrofitService(CommonService.class)
                .requestLocationList(ApiConfig.getInstance().getBaseUrl() + "GetBMMatchLocationList.json?", matchId, pageSize, pageNum);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
