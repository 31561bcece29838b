package cn.solnoto.match.mvp.model;

import android.app.Application;

import cn.solnoto.match.account.model.BMBaseResponse;
import cn.solnoto.match.mvp.model.api.service.CommonService;
import cn.solnoto.match.mvp.model.api.service.UserService;
import cn.solnoto.match.ui.contract.SettingsContract;

import com.google.gson.Gson;
import com.jess.arms.b.c.a_2;
import com.jess.arms.c.g;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.z;

import java.util.Map;

import javax.inject.Inject;

/**
 * This model uses two services: versionCheck goes through UserService, and every other call goes
 * through CommonService.
 */
@a_2
public class SettingsModel extends BaseModel implements SettingsContract.Model {

    private Gson mGson;
    private Application mApplication;

    @Inject
    public SettingsModel(g repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * mGson and mApplication are null after this runs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public z<BMBaseResponse> signOut(String url, String passport) {
        // The passport comes from the caller, not from UserSession, so sign-out uses whatever
        // value is passed in.
        return mRepositoryManager.a(CommonService.class).signOut(url, passport);
    }

    @Override
    public z<BMBaseResponse> versionCheck() {
        // Unlike the other calls here, no URL is supplied.
        return mRepositoryManager.a(UserService.class).versionCheck();
    }

    @Override
    public z<BMBaseResponse> updateVersion(String url) {
        // The second argument is a fixed string, so callers only choose the URL.
        return mRepositoryManager.a(CommonService.class).updateVersion(url, "banmalive");
    }

    @Override
    public z<BMBaseResponse> updateUser(Map<String, String> params, String url) {
        return mRepositoryManager.a(CommonService.class).updateUser(params, url);
    }
}
