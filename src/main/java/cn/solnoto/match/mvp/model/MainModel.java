package cn.solnoto.match.mvp.model;

import android.app.Application;

import cn.solnoto.match.account.model.BMBaseResponse;
import cn.solnoto.match.mvp.model.api.service.CommonService;
import cn.solnoto.match.mvp.model.api.service.UserService;
import cn.solnoto.match.ui.contract.MainContract;

import com.google.gson.Gson;
import com.jess.arms.b.c.a_2;
import com.jess.arms.c.g;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.z;

import java.util.Map;

import javax.inject.Inject;

/**
 * Forwards sign-out, version, balance and user-update calls to CommonService, and versionCheck to
 * UserService. Each call returns the service's result unchanged.
 */
@a_2
public class MainModel extends BaseModel implements MainContract.MainContractModel {
    public static final int USERS_PER_PAGE = 20;

    private Gson mGson;
    private Application mApplication;

    @Inject
    public MainModel(g repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public z<BMBaseResponse> signOut(String url, String passport) {
        return mRepositoryManager.a(CommonService.class).signOut(url, passport);
    }

    @Override
    public z<BMBaseResponse> updateVersion(String url) {
        // The second argument is a fixed string sent on every call; callers choose only the URL.
        return mRepositoryManager.a(CommonService.class).updateVersion(url, "banmalive");
    }

    @Override
    public z<BMBaseResponse> getLiveAccountBalanceInfo(Map<String, String> params, String url) {
        return mRepositoryManager.a(CommonService.class).getLiveAccountBalanceInfo(params, url);
    }

    @Override
    public z<BMBaseResponse> updateUser(Map<String, String> params, String url) {
        return mRepositoryManager.a(CommonService.class).updateUser(params, url);
    }

    @Override
    public z<BMBaseResponse> versionCheck() {
        return mRepositoryManager.a(UserService.class).versionCheck();
    }

    /**
     * The base teardown runs first. Afterwards this model holds no Gson or Application.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
