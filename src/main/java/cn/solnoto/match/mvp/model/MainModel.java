/*
 * Holds the network calls behind the main screen: sign-out, version update, balance lookup, user
 * update and version check. Every method fetches CommonService or UserService from the repository
 * manager and returns the resulting Observable as is, so error handling and threading stay with
 * the caller. The argument order differs between calls, as url then passport for signOut but
 * params then url for the two map-based calls. onDestroy runs the base cleanup and then drops the
 * injected Gson and Application.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.mvp.model.api.service.CommonService;
import cn.solnoto.match.mvp.model.api.service.UserService;
import cn.solnoto.match.mvp.contract.MainContract;

import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;


import java.util.Map;

import javax.inject.Inject;
import io.reactivex.Observable;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

@ActivityScope
public class MainModel extends BaseModel implements MainContract.Model {
    /**
     * Public page-size constant fixed at 20.
     */
    public static final int USERS_PER_PAGE = 20;

    private Gson mGson;
    private Application mApplication;

    /**
     * Injected through MainModel_Factory in the argument order repository manager, Gson,
     * Application.
     */
    @Inject
    public MainModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * The url comes first and the passport second; swapping them at a call site would still
     * compile, since both are Strings.
     */
    @Override
    public Observable<BMBaseResponse> signOut(String url, String passport) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).signOut(url, passport);
    }

    /**
     * Adds a fixed second argument after the caller's url, so callers choose only the url.
     */
    @Override
    public Observable<BMBaseResponse> updateVersion(String url) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).updateVersion(url, "banmalive");
    }

    /**
     * Params and url are forwarded unchanged. The caller supplies the complete endpoint address.
     */
    @Override
    public Observable<BMBaseResponse> getLiveAccountBalanceInfo(Map<String, String> params, String url) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getLiveAccountBalanceInfo(params, url);
    }

    /**
     * Same pass-through shape as the balance request, both going to CommonService.
     */
    @Override
    public Observable<BMBaseResponse> updateUser(Map<String, String> params, String url) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).updateUser(params, url);
    }

    /**
     * Unlike the other calls here, this one uses UserService and takes no input.
     */
    @Override
    public Observable<BMBaseResponse> versionCheck() {
        return mRepositoryManager.obtainRetrofitService(UserService.class).versionCheck();
    }

    /**
     * Clears the injected references once the base cleanup has run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
