/*
 * Runs the startup checks. versionCheck calls UserService with no arguments, and checkSSO passes a
 * URL and a passport to CommonService; each returns that service's Observable unchanged. The
 * caller decides the order of the two calls and supplies the passport. Gson and Application are
 * stored by the constructor and set to null in onDestroy after the base teardown.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.mvp.model.api.service.CommonService;
import cn.solnoto.match.mvp.model.api.service.UserService;
import cn.solnoto.match.mvp.contract.SplashContract;

import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;


import javax.inject.Inject;
import io.reactivex.Observable;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

@ActivityScope
public class SplashModel extends BaseModel implements SplashContract.Model {

    private Gson mGson;
    private Application mApplication;

    @Inject
    public SplashModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<BMBaseResponse> versionCheck() {
        return mRepositoryManager.obtainRetrofitService(UserService.class).versionCheck();
    }

    @Override
    public Observable<BMBaseResponse> checkSSO(String url, String passport) {
        // Unlike the live-room models, this does not read the passport from UserSession; the
        // caller's value is forwarded unchanged.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).checkSSO(url, passport);
    }
}
