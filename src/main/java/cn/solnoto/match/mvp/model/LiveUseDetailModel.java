/*
 * Model for the live usage detail screen's room log query. It hands the params map and URL to the
 * CommonService Retrofit interface and returns the Observable unchanged. Dagger supplies its Gson
 * and Application, which onDestroy clears.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.mvp.contract.LiveUseContract;
import cn.solnoto.match.mvp.model.api.service.CommonService;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;
import com.jess.arms.di.scope.ActivityScope;

/**
 * Each request goes through mRepositoryManager.obtainRetrofitService(CommonService.class).
 */
@ActivityScope
public class LiveUseDetailModel extends BaseModel implements LiveUseContract.LiveUseDetailModel {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public LiveUseDetailModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }


    @Override
    public void onDestroy() {
        // Base cleanup first, then both injected references are nulled, so the model should not be
        // used after this.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BMBaseResponse> getLiveRoomLogs(Map<String, String> params, String url) {
        // params comes before url, the same order as the service method.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getLiveRoomLogs(params,url);
    }
}
