package cn.solnoto.match.mvp.model;

import android.app.Application;

import cn.solnoto.match.account.model.BMBaseResponse;
import cn.solnoto.match.mvp.model.api.service.CommonService;
import cn.solnoto.match.ui.contract.RetrievePasswordContract;

import com.google.gson.Gson;
import com.jess.arms.b.c.a_2;
import com.jess.arms.c.g;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.z;

import java.util.Map;

import javax.inject.Inject;

/**
 * Model for password recovery. Unlike the live models, these methods take the parameter map first
 * and the URL second, the same order CommonService receives.
 */
@a_2
public class RetrievePasswordModel extends BaseModel implements RetrievePasswordContract.Model {

    private Gson mGson;
    private Application mApplication;

    @Inject
    public RetrievePasswordModel(g repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public z<BMBaseResponse> checkCode(Map<String, String> map, String url) {
        // The map and URL pass through unchanged. Nothing is checked here, so an empty map reaches
        // the service as it is.
        return mRepositoryManager.a(CommonService.class).checkCode(map, url);
    }

    @Override
    public z<BMBaseResponse> forgotPassword(Map<String, String> map, String url) {
        return mRepositoryManager.a(CommonService.class).forgotPassword(map, url);
    }


    @Override
    public z<BMBaseResponse> resetPassword(Map<String, String> map, String url) {
        return mRepositoryManager.a(CommonService.class).resetPassword(map, url);
    }

    /**
     * After this runs, mGson and mApplication are null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
