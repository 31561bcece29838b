/*
 * Runs the live screen of a match activity on top of TeamActivityLiveFragment. Room entry, status,
 * tags and leaving all go through the injected ceremony presenter and its URLs. Its callbacks feed
 * back into the base screen: a status loaded goes to showGameLiveStatus, an added tag triggers
 * refreshTags, and leaving the room closes the screen. enterLiveRoom joins the room and then loads
 * the status right away.
 */
package cn.solnoto.match.mvp.ui.fragment;

import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.di.component.DaggerOpenCeremonyLiveComponent;
import cn.solnoto.match.di.module.OpenCeremonyLiveModule;
import cn.solnoto.match.mvp.contract.OpenCeremonyLiveContract;
import cn.solnoto.match.mvp.model.entity.GameLiveInfo;
import cn.solnoto.match.mvp.presenter.OpenCeremonyLivePresenter;
import cn.solnoto.match.network.api.ApiConfig;

import com.jess.arms.di.component.AppComponent;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Live broadcast of a match's activity (opening or closing ceremony): the team activity's screen
 * (the ceremony banner and a "begin" event) under the match's icon, over the ceremony presenter.
 */
public class OpenCeremonyLiveFragment extends TeamActivityLiveFragment implements OpenCeremonyLiveContract.OpenCeremonyLiveView {

    /**
     * Set by the injection in setupFragmentComponent, and held in its own field beside the base
     * class's presenter.
     */
    @Inject
    OpenCeremonyLivePresenter ceremonyPresenter;

    public static OpenCeremonyLiveFragment newInstance() {
        return new OpenCeremonyLiveFragment();
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerOpenCeremonyLiveComponent.builder().appComponent(appComponent)
                .openCeremonyLiveModule(new OpenCeremonyLiveModule(this)).build().inject(this);
    }

    @Override
    protected String getMatchIconUrl() {
        // The icon is taken from gameInfo, the game the base screen holds.
        return gameInfo.getMatchIcon();
    }

    @Override
    protected void enterLiveRoom() {
        ceremonyPresenter.joinLiveRoom(ApiConfig.getInstance().getBaseUrl() + "EnterBMGameLiveBroadcastRoom.json?", gameInfo.getId());
        loadGameLiveStatus();
    }

    @Override
    protected void loadGameLiveStatus() {
        Map<String, String> params = new HashMap<>();
        params.put("passport", UserSession.getPassport());
        params.put("gameId", gameInfo.getId());
        // Always "1": this screen always reports the game as a match game.
        params.put("asMatchGame", "1");
        ceremonyPresenter.loadGameLiveStatus(ApiConfig.getInstance().getBaseUrl() + "GetBMGameLiveStatus.json?", params);
    }

    @Override
    public void addTag(Map tagParams) {
        // Tags go to the ceremony presenter. Success comes back through onLiveTagAdded, which
        // refreshes the tag list.
        ceremonyPresenter.addLiveTag(ApiConfig.getInstance().getBaseUrl() + "AddBMGameLiveTag.json?", tagParams);
    }

    @Override
    public void leaveLiveRoom() {
        ceremonyPresenter.leaveLiveRoom(ApiConfig.getInstance().getBaseUrl() + "LeaveBMGameLiveBroadcastRoom.json?", gameInfo.getId());
    }

    @Override
    public void onLiveTagAdded() {
        refreshTags();
    }

    @Override
    public void onGameLiveStatusLoaded(GameLiveInfo gameLiveInfo) {
        showGameLiveStatus(gameLiveInfo);
    }

    @Override
    public void onLiveRoomLeft() {
        // The screen closes only after the server confirms the leave.
        killMyself();
    }

    @Override
    public void onDestroy() {
        // After the base teardown, the ceremony presenter is destroyed and nulled, so a repeated
        // onDestroy skips it.
        super.onDestroy();
        if (ceremonyPresenter != null) {
            ceremonyPresenter.onDestroy();
            ceremonyPresenter = null;
        }
    }
}
