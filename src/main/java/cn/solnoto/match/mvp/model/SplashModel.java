package cn.solnoto.match.mvp.model;

import android.app.Application;

import cn.solnoto.match.account.model.BMBaseResponse;
import cn.solnoto.match.mvp.model.api.service.CommonService;
import cn.solnoto.match.mvp.model.api.service.UserService;
import cn.solnoto.match.ui.contract.SplashContract;

import com.google.gson.Gson;
import com.jess.arms.b.c.a_2;
import com.jess.arms.c.g;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.z;

import javax.inject.Inject;

/**
 * Model for the launch screen. versionCheck takes the same UserService path as SettingsModel.
 */
@a_2
public class SplashModel extends BaseModel implements SplashContract.Model {

    private Gson mGson;
    private Application mApplication;

    @Inject
    public SplashModel(g repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * The injected fields are cleared after base cleanup and must not be used afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public z<BMBaseResponse> versionCheck() {
        return mRepositoryManager.a(UserService.class).versionCheck();
    }

    @Override
    public z<BMBaseResponse> checkSSO(String url, String passport) {
        // The passport is supplied by the caller rather than read from UserSession.
        return mRepositoryManager.a(CommonService.class).checkSSO(url, passport);
    }
}
