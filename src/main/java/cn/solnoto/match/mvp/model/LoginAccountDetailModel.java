/*
 * Supplies the network calls for the account-detail login screen. Each request method looks up a
 * Retrofit service from the repository manager and returns that service's Observable untouched, so
 * subscribing, threading and error handling belong to the caller. The injected Gson and
 * Application are held until onDestroy, which runs the base cleanup and then drops both
 * references.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.mvp.model.api.service.CommonService;
import cn.solnoto.match.mvp.model.api.service.UserService;
import cn.solnoto.match.mvp.contract.LoginAccountDetailContract;

import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;


import java.util.Map;

import javax.inject.Inject;
import io.reactivex.Observable;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

/**
 * Implements LoginAccountDetailContract.Model by forwarding each call to
 * CommonService or UserService. It keeps no request state of its own.
 */
@ActivityScope
public class LoginAccountDetailModel extends BaseModel implements LoginAccountDetailContract.Model {
    private Gson mGson;
    private Application mApplication;

    /**
     * Dagger reaches this through LoginAccountDetailModel_Factory, which supplies the arguments in
     * this exact order.
     */
    @Inject
    public LoginAccountDetailModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * Nothing is added to param or url here. The caller must build the full endpoint url and every
     * form field the server expects.
     */
    @Override
    public Observable<BMBaseResponse> requestSecurityCode(Map<String, String> param, String url) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).requestSecurityCode(param, url);
    }

    /**
     * Unlike the security-code request, this goes through UserService, so the two calls can sit on
     * different service interfaces from the same manager.
     */
    @Override
    public Observable<BMBaseResponse> login(Map<String, String> param, String url) {
        return mRepositoryManager.obtainRetrofitService(UserService.class).login(param, url);
    }

    /**
     * Base cleanup runs before the fields are cleared. Neither request method reads mGson or
     * mApplication, so clearing them changes no request.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
