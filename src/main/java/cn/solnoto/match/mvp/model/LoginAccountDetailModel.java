package cn.solnoto.match.mvp.model;

import android.app.Application;

import cn.solnoto.match.account.model.BMBaseResponse;
import cn.solnoto.match.mvp.model.api.service.CommonService;
import cn.solnoto.match.mvp.model.api.service.UserService;
import cn.solnoto.match.ui.contract.LoginAccountContract2;

import com.google.gson.Gson;
import com.jess.arms.b.c.a_2;
import com.jess.arms.c.g;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.z;

import java.util.Map;

import javax.inject.Inject;

/**
 * Implements LoginAccountContract2.LoginAccountDetailContractModel by forwarding each call to
 * CommonService or UserService. It keeps no request state of its own.
 */
@a_2
public class LoginAccountDetailModel extends BaseModel implements LoginAccountContract2.LoginAccountDetailContractModel {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public LoginAccountDetailModel(g repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public z<BMBaseResponse> requestSecurityCode(Map<String, String> param, String url) {
        // param and url are passed on unchanged, and the caller gets back whatever CommonService
        // returns.
        return mRepositoryManager.a(CommonService.class).requestSecurityCode(param, url);
    }

    @Override
    public z<BMBaseResponse> login(Map<String, String> param, String password) {
        return mRepositoryManager.a(UserService.class).login(param, password);
    }

    /**
     * The base teardown runs first, then the Gson and Application references are dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
