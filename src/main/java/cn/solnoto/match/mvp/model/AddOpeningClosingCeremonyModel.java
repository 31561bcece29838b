/*
 * Model for creating an opening or closing ceremony activity. Its one request method hands the
 * params map and URL to the shared CommonService Retrofit interface and returns that Observable
 * untouched. Dagger builds it through the matching factory, and the Gson and Application
 * references it receives are dropped again in onDestroy.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.mvp.contract.AddOpeningClosingCeremonyContract;
import cn.solnoto.match.mvp.model.api.service.CommonService;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;
import com.jess.arms.di.scope.ActivityScope;

/**
 * Every request goes through mRepositoryManager.obtainRetrofitService(CommonService.class).
 */
@ActivityScope
public class AddOpeningClosingCeremonyModel extends BaseModel implements AddOpeningClosingCeremonyContract.AddOpeningClosingCeremonyModel {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public AddOpeningClosingCeremonyModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this the model holds no Gson or Application; any later read of these fields sees
        // null.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BMBaseResponse> createBMMatchActivity(Map<String, String> params, String url) {
        // The service takes url first, so the two arguments are swapped relative to this method's
        // signature.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).createBMMatchActivity(url,params);
    }
}
