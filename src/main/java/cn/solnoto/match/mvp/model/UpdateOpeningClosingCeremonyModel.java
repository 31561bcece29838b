/*
 * Forwards ceremony-activity requests to the Retrofit CommonService taken from the repository
 * manager held by BaseModel. Each method passes the caller's url, plus the field map for an
 * update, and returns the service's Observable untouched. Subscribing, threading and error
 * handling therefore stay with the caller. Gson and Application are held from injection until
 * onDestroy clears them.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.mvp.contract.UpdateCeremonyContract;
import cn.solnoto.match.mvp.model.api.service.CommonService;

import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;


import java.util.Map;

import javax.inject.Inject;
import io.reactivex.Observable;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

@ActivityScope
public class UpdateOpeningClosingCeremonyModel extends BaseModel implements UpdateCeremonyContract.Model {
    private Gson mGson;
    private Application mApplication;


    @Inject
    public UpdateOpeningClosingCeremonyModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * Base teardown runs before the two injected references are set to null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BMBaseResponse> getBMMatchActivity(String url) {
        return this.mRepositoryManager.obtainRetrofitService(CommonService.class).getBMMatchActivity(url);
    }

    /**
     * The url alone identifies what to delete; no body or map is sent from here.
     */
    @Override
    public Observable<BMBaseResponse> deleteBMMatchActivity(String url) {
        return this.mRepositoryManager.obtainRetrofitService(CommonService.class).deleteBMMatchActivity(url);
    }

    @Override
    public Observable<BMBaseResponse> updateBMMatchActivity(Map<String, String> map, String url) {
        // The service takes url before the map, the reverse of this method's parameters, so
        // keep the swap if either signature changes.
        return this.mRepositoryManager.obtainRetrofitService(CommonService.class).updateBMMatchActivity(url, map);
    }
}
