/*
 * Carries the network calls for the main login screen. Each method resolves a Retrofit service
 * through the repository manager and hands back its Observable without mapping or scheduling, so
 * the presenter decides how to subscribe. The security-code and login calls forward param and url
 * exactly as given, and versionCheck takes no input at all. onDestroy runs the base cleanup and
 * then releases the injected Gson and Application.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.mvp.model.api.service.CommonService;
import cn.solnoto.match.mvp.model.api.service.UserService;
import cn.solnoto.match.mvp.contract.LoginAccountContract;

import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;


import java.util.Map;

import javax.inject.Inject;
import io.reactivex.Observable;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

/**
 * Implements LoginAccountContract.Model. It forwards the same login and
 * security-code calls as LoginAccountDetailModel, plus versionCheck.
 */
@ActivityScope
public class LoginAccountModel extends BaseModel implements LoginAccountContract.Model {
    private Gson mGson;
    private Application mApplication;

    /**
     * LoginAccountModel_Factory calls this with the repository manager, Gson and Application in
     * this order.
     */
    @Inject
    public LoginAccountModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * Goes to CommonService with the caller's map and url unchanged, so an empty map is sent as an
     * empty request body or query.
     */
    @Override
    public Observable<BMBaseResponse> requestSecurityCode(Map<String, String> param, String url) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).requestSecurityCode(param, url);
    }

    /**
     * Uses UserService, not CommonService. The url must already be complete, since nothing is
     * prefixed here.
     */
    @Override
    public Observable<BMBaseResponse> login(Map<String, String> param, String url) {
        return mRepositoryManager.obtainRetrofitService(UserService.class).login(param, url);
    }

    /**
     * Takes no parameters, so the endpoint and any request fields are fixed by
     * UserService.versionCheck itself.
     */
    @Override
    public Observable<BMBaseResponse> versionCheck() {
        return mRepositoryManager.obtainRetrofitService(UserService.class).versionCheck();
    }

    /**
     * The two injected references are nulled after the base cleanup. The request methods above
     * read neither of them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
