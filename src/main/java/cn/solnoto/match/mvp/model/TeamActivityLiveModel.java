package cn.solnoto.match.mvp.model;

import android.app.Application;

import cn.solnoto.match.account.model.BMBaseResponse;
import cn.solnoto.match.data.session.UserSession;
import cn.solnoto.match.mvp.model.api.service.CommonService;
import cn.solnoto.match.ui.contract.TeamActivityLiveContract;

import com.google.gson.Gson;
import com.jess.arms.b.c.a_2;
import com.jess.arms.c.g;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.z;

import java.util.Map;

import javax.inject.Inject;

/**
 * Mirrors OpeningCeremonyLiveModel method for method. The code is not shared, so a change to one
 * leaves the other as it was.
 */
@a_2
public class TeamActivityLiveModel extends BaseModel implements TeamActivityLiveContract.Model {

    private Gson mGson;
    private Application mApplication;

    @Inject
    public TeamActivityLiveModel(g repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * Fields are cleared after the base cleanup and must not be read afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * 标记直播
     */
    @Override
    public z<BMBaseResponse> addGameLiveTag(String url, Map<String, Object> params) {
        return mRepositoryManager.a(CommonService.class).addGameLiveTag(url, params);
    }

    /**
     * 进入比赛
     */
    @Override
    public z<BMBaseResponse> enterLiveRoom(String url, String battleId) {
        // The passport is taken from UserSession at call time. The final 1 is fixed and cannot be
        // set by callers.
        return mRepositoryManager.a(CommonService.class).enterLiveRoom(url,
                UserSession.getPassport(), battleId, 1);
    }

    /**
     * 获取直播流状态
     */
    @Override
    public z<BMBaseResponse> getLiveStreamStatus(String url, Map<String, String> params) {
        return mRepositoryManager.a(CommonService.class).getLiveStreamStatus(url, params);
    }

    /**
     * 更新比赛球衣颜色
     */
    @Override
    public z<BMBaseResponse> getBMGameLiveStatus(String url, Map<String, String> params) {
        // This forwards to updateBMGameClothesColor, so calling it sends that request.
        return mRepositoryManager.a(CommonService.class).updateBMGameClothesColor(url, params);
    }

    /**
     * 离开比赛
     */
    @Override
    public z<BMBaseResponse> leaveLiveRoom(String url, String battleId) {
        // The passport is read at call time, the same as in enterLiveRoom.
        return mRepositoryManager.a(CommonService.class).leaveLiveRoom(url,
                UserSession.getPassport(), battleId);
    }
}
