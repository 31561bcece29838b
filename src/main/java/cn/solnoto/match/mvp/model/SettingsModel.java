/*
 * Network calls for a settings screen, spread over two Retrofit interfaces. versionCheck goes
 * through UserService, while sign-out, version update and user update go through CommonService.
 * Each method returns that service's Observable as is. updateVersion is the only method that adds
 * an argument of its own. Gson and Application are held by the constructor and cleared in
 * onDestroy.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.mvp.model.api.service.CommonService;
import cn.solnoto.match.mvp.model.api.service.UserService;
import cn.solnoto.match.mvp.contract.SettingsContract;

import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;


import java.util.Map;

import javax.inject.Inject;
import io.reactivex.Observable;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

@ActivityScope
public class SettingsModel extends BaseModel implements SettingsContract.Model {

    private Gson mGson;
    private Application mApplication;

    @Inject
    public SettingsModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<BMBaseResponse> signOut(String url, String passport) {
        // The caller supplies the passport here; it is not read from UserSession.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).signOut(url, passport);
    }

    @Override
    public Observable<BMBaseResponse> versionCheck() {
        // Takes no arguments, so the caller has no way to vary this request.
        return mRepositoryManager.obtainRetrofitService(UserService.class).versionCheck();
    }

    @Override
    public Observable<BMBaseResponse> updateVersion(String url) {
        // The second argument is always the literal "banmalive"; callers choose only the URL.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).updateVersion(url, "banmalive");
    }

    @Override
    public Observable<BMBaseResponse> updateUser(Map<String, String> params, String url) {
        // The map comes before the URL, matching CommonService.updateUser.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).updateUser(params, url);
    }
}
