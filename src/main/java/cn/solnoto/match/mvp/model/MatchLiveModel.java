package cn.solnoto.match.mvp.model;

import android.app.Application;

import cn.solnoto.match.account.model.BMBaseResponse;
import cn.solnoto.match.data.session.UserSession;
import cn.solnoto.match.mvp.model.api.service.CommonService;
import cn.solnoto.match.network.api.ApiConfig;
import cn.solnoto.match.ui.contract.MatchLiveContract;

import com.google.gson.Gson;
import com.jess.arms.b.c.a_2;
import com.jess.arms.c.g;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.z;

import javax.inject.Inject;

/**
 * Implements MatchLiveContract.MatchLiveContractModel with a single paged request.
 */
@a_2
public class MatchLiveModel extends BaseModel implements MatchLiveContract.MatchLiveContractModel {
    /**
     * Changing this value changes the page size of every requestLiveMatchList call.
     */
    public static final int USERS_PER_PAGE = 20;

    private Gson mGson;
    private Application mApplication;

    @Inject
    public MatchLiveModel(g repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }


    @Override
    public z<BMBaseResponse> requestLiveMatchList(int pageNum) {
        // Only pageNum varies: the page size is always USERS_PER_PAGE (20), and the passport is
        // the session's at call time.
        return mRepositoryManager.a(CommonService.class).requestLiveMatchList(ApiConfig.getInstance().getBaseUrl() + "GetBMUserLiveMatchList.json?",UserSession.getPassport(), pageNum, USERS_PER_PAGE);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
