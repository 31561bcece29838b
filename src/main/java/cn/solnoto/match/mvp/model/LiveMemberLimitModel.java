/*
 * Model for viewing and changing a live room's member limit. Both requests go to the CommonService
 * Retrofit interface and return its Observable unchanged. The two methods share one signature, but
 * the argument order sent to the service differs between them. The Gson and Application fields are
 * nulled in onDestroy.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.mvp.contract.LiveMemberLimitContract;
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
public class LiveMemberLimitModel extends BaseModel implements LiveMemberLimitContract.LiveMemberLimitModel {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public LiveMemberLimitModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }


    @Override
    public void onDestroy() {
        // After this the injected Gson and Application are gone; only BaseModel's own cleanup runs
        // before the nulling.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BMBaseResponse> requestLiveMember(String url, Map<String, String> params) {
        // Passes url then params, the same order this method receives them.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).requestLiveMember(url,params);
    }

    @Override
    public Observable<BMBaseResponse> updateLiveMember(String url, Map<String, String> params) {
        // The service's update call takes params first, so the order flips here while
        // requestLiveMember keeps url first.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).updateLiveMember(params,url);
    }
}
