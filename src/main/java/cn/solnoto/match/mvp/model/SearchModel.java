/*
 * Provides one network call, signLiveCode, which passes a URL and a caller-built string map
 * straight to CommonService and returns the resulting Observable. No parameters are added here.
 * The constructor stores the injected Gson and Application, and onDestroy runs the base teardown
 * before clearing both.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.mvp.model.api.service.CommonService;
import cn.solnoto.match.mvp.contract.SearchContract;

import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;


import java.util.Map;

import javax.inject.Inject;
import io.reactivex.Observable;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

@ActivityScope
public class SearchModel extends BaseModel implements SearchContract.Model {

    private Gson mGson;
    private Application mApplication;

    @Inject
    public SearchModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<BMBaseResponse> signLiveCode(String url, Map<String, String> params) {
        // The URL comes first and the params second, which must match the argument order of
        // CommonService.signLiveCode.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).signLiveCode(url, params);
    }
}
