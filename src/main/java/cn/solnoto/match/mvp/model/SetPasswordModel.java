/*
 * Sends the registration request. registerUser forwards the caller's parameter map and URL to
 * CommonService.registerUser and returns its Observable unchanged; nothing is added or validated
 * here. The constructor keeps the injected Gson and Application, which onDestroy clears after the
 * base teardown.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.mvp.model.api.service.CommonService;
import cn.solnoto.match.mvp.contract.SetPasswordContract;

import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;


import java.util.Map;

import javax.inject.Inject;
import io.reactivex.Observable;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

@ActivityScope
public class SetPasswordModel extends BaseModel implements SetPasswordContract.Model {

    private Gson mGson;
    private Application mApplication;

    @Inject
    public SetPasswordModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public Observable<BMBaseResponse> registerUser(Map<String, String> params, String url) {
        // The map comes before the URL, and callers must already have put every registration field
        // into params.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).registerUser(params, url);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
