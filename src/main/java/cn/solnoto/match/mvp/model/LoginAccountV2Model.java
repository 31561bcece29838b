/*
 * Supplies the sign-in screen's one request, the version check, through the UserService that the
 * repository manager hands back. It lives for one screen and drops its references when destroyed.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.mvp.contract.LoginAccountV2Contract;
import cn.solnoto.match.mvp.model.api.service.UserService;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

import io.reactivex.Observable;

/**
 * Model for the sign-in screen with the code and password tabs: only the version check.
 */
@ActivityScope
public class LoginAccountV2Model extends BaseModel implements LoginAccountV2Contract.Model {

    private Gson mGson;
    private Application mApplication;

    @Inject
    public LoginAccountV2Model(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public Observable<BMBaseResponse> versionCheck() {
        // Asks the repository manager for the service on every call instead of keeping a reference
        // to it.
        return mRepositoryManager.obtainRetrofitService(UserService.class).versionCheck();
    }

    @Override
    public void onDestroy() {
        // The base class is torn down first. Afterwards mGson and mApplication are null, so
        // nothing may use them after onDestroy.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
