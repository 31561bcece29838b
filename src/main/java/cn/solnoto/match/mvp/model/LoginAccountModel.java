package cn.solnoto.match.mvp.model;

import android.app.Application;

import cn.solnoto.match.account.model.BMBaseResponse;
import cn.solnoto.match.mvp.model.api.service.CommonService;
import cn.solnoto.match.mvp.model.api.service.UserService;
import cn.solnoto.match.ui.contract.LoginAccountContract;

import com.google.gson.Gson;
import com.jess.arms.b.c.a_2;
import com.jess.arms.c.g;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.z;

import java.util.Map;

import javax.inject.Inject;

/**
 * Implements LoginAccountContract.LoginAccountContractModel. It forwards the same login and
 * security-code calls as LoginAccountDetailModel, plus versionCheck.
 */
@a_2
public class LoginAccountModel extends BaseModel implements LoginAccountContract.LoginAccountContractModel {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public LoginAccountModel(g repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public z<BMBaseResponse> requestSecurityCode(Map<String, String> param, String url) {
        return mRepositoryManager.a(CommonService.class).requestSecurityCode(param, url);
    }

    @Override
    public z<BMBaseResponse> login(Map<String, String> param, String password) {
        // password travels as its own argument, separate from param, so it is not read from the
        // map.
        return mRepositoryManager.a(UserService.class).login(param, password);
    }

    @Override
    public z<BMBaseResponse> versionCheck() {
        return mRepositoryManager.a(UserService.class).versionCheck();
    }

    /**
     * The base teardown runs before the Gson and Application references are cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
