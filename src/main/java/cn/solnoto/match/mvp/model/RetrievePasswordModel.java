/*
 * Network access for a password-recovery flow. checkCode, forgotPassword and resetPassword each
 * pass the caller's map and URL to the CommonService method of the same name and return its
 * Observable as is. Nothing is added to or checked in the request here, so every field must
 * already be in the map. The held Gson and Application are cleared in onDestroy.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.mvp.model.api.service.CommonService;
import cn.solnoto.match.mvp.contract.RetrievePasswordContract;

import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;


import java.util.Map;

import javax.inject.Inject;
import io.reactivex.Observable;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

@ActivityScope
public class RetrievePasswordModel extends BaseModel implements RetrievePasswordContract.Model {

    private Gson mGson;
    private Application mApplication;

    @Inject
    public RetrievePasswordModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public Observable<BMBaseResponse> checkCode(Map<String, String> map, String url) {
        // The map comes before the URL, the reverse of several other models, and this order must
        // keep matching CommonService.checkCode; the two methods below use the same order.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).checkCode(map, url);
    }

    @Override
    public Observable<BMBaseResponse> forgotPassword(Map<String, String> map, String url) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).forgotPassword(map, url);
    }


    @Override
    public Observable<BMBaseResponse> resetPassword(Map<String, String> map, String url) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).resetPassword(map, url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
