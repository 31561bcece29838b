package cn.solnoto.match.mvp.model;

import android.app.Application;

import cn.solnoto.match.account.model.BMBaseResponse;
import cn.solnoto.match.mvp.model.api.service.CommonService;
import cn.solnoto.match.ui.contract.SetPasswordContract;

import com.google.gson.Gson;
import com.jess.arms.b.c.a_2;
import com.jess.arms.c.g;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.z;

import java.util.Map;

import javax.inject.Inject;

/**
 * Model for the registration step. Only registerUser makes a request.
 */
@a_2
public class SetPasswordModel extends BaseModel implements SetPasswordContract.Model {

    private Gson mGson;
    private Application mApplication;

    @Inject
    public SetPasswordModel(g repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public z<BMBaseResponse> registerUser(Map<String, String> params, String url) {
        // Params first, URL second. Both are forwarded unchanged with no checks.
        return mRepositoryManager.a(CommonService.class).registerUser(params, url);
    }


    /**
     * The injected fields are nulled after the base cleanup.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
