/*
 * Runs a baseball live broadcast: it pushes the camera stream with a score board overlay and posts
 * game events as tags. initLiveLayout sets things up in order: it finds the board and base views,
 * registers for base changes, starts the camera, adds the overlay, enters the room and does the
 * first refresh. refreshTags asks the presenter for both the tags and the game status. The status
 * that comes back in showGameLiveStatus redraws the bases and the board. Every event, whether
 * begin, resume or base, is built on buildTagParams and sent through addTag.
 */
package cn.solnoto.match.mvp.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.solnoto.match.R;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.di.component.DaggerLiveFragmentComponent;
import cn.solnoto.match.di.module.LiveFragmentModule;
import cn.solnoto.match.live.ui.adapter.LiveTagAdapter;
import cn.solnoto.match.mvp.contract.LiveBaseFragment2;
import cn.solnoto.match.mvp.model.entity.GameLiveInfo;
import cn.solnoto.match.mvp.model.entity.LiveTag;
import cn.solnoto.match.mvp.model.entity.Tags;
import cn.solnoto.match.network.api.ApiConfig;
import cn.solnoto.match.widget.baseball.BMBaseballBasesBtnsView;
import cn.solnoto.match.widget.baseball.BMBaseballBoard;

import app.util2.ValidateUtil;

import com.jess.arms.di.component.AppComponent;
import com.laifeng.sopcastsdk.overlay.OverlayImage;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 棒球直播: the board of the inning, runs, hits, errors, outs and bases is drawn into the stream from
 * the game's status. The bases are set on the diamond of base buttons, each change sent as a "base"
 * event of the attacking team (the base's number times ten, plus 1 for taken or 0 for cleared).
 */
public class BaseballLiveFragment extends LiveBaseFragment implements LiveBaseFragment2.BallLiveView {

    /**
     * Drawn into by board.bindGame. Because it is added to the live view once in initLiveLayout,
     * each redraw reaches the stream without being added again.
     */
    private final OverlayImage boardOverlay = new OverlayImage();
    private BMBaseballBoard board;
    private BMBaseballBasesBtnsView basesView;

    /**
     * Each broadcast posts one base event. goalScore carries the intent's "change" extra, or 0
     * when the extra is missing. For example, a runner put on third arrives as 31, and 30 when
     * that base is cleared.
     */
    private final BroadcastReceiver baseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Map<String, Object> params = buildTagParams();
            params.put("eventType", "base");
            params.put("goalScore", intent.getIntExtra("change", 0));
            // The team is read from the latest status at the time the broadcast arrives, not from
            // the sender.
            params.put("teamId", gameLiveInfo.getBaseBall().getAttackTeamId());
            addTag(params);
        }
    };

    public static BaseballLiveFragment newInstance() {
        return new BaseballLiveFragment();
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerLiveFragmentComponent.builder().appComponent(appComponent).liveFragmentModule(new LiveFragmentModule(this)).build().inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_baseball_live, container, false);
    }

    @Override
    protected void initLiveLayout() {
        board = getView().findViewById(R.id.baseball_board);
        basesView = getView().findViewById(R.id.baseball_bases);
        // Fills the bases from the status the fragment already holds, before any refresh answers.
        basesView.updateBases(gameLiveInfo);
        tvGameBegin.setOnClickListener(v -> beginGame());
        // The begin button stays visible for every clock status except "running". That includes
        // "halt", where it serves as resume.
        tvGameBegin.setVisibility("running".equals(gameLiveInfo.getClock().getStatus()) ? View.GONE : View.VISIBLE);
        // Registered here and unregistered in onDestroyView, so base changes are only taken while
        // this view exists.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(baseReceiver, new IntentFilter("UPDATE_BASEBALL_GAME"));
        setupCamera();
        mLFLiveView.addOverlay(2, boardOverlay);
        // The trailing 1 goes to the presenter together with the room URL and the game id.
        presenter.enterLiveRoom(ApiConfig.getInstance().getBaseUrl() + "EnterBMGameLiveBroadcastRoom.json?", gameLiveInfo.getId(), 1);
        refreshTags();
    }

    /** Begins the game, or goes on with it after a pause. */
    private void beginGame() {
        Map<String, Object> params = buildTagParams();
        // A "halt" clock turns the tap into "resume". Any other status, such as a game not yet
        // started, sends "begin".
        params.put("eventType", "halt".equals(gameLiveInfo.getClock().getStatus()) ? "resume" : "begin");
        addTag(params);
        // Hidden at once, without waiting for the server to accept the tag.
        tvGameBegin.setVisibility(View.GONE);
    }

    @Override
    public Map<String, Object> buildTagParams() {
        // LinkedHashMap keeps the four common keys first, in this order. Callers then append
        // eventType and any other fields after them.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("passport", UserSession.getPassport());
        params.put("gameId", gameLiveInfo.getId());
        // Whole seconds, truncated: 12,345 ms gives 12.
        params.put("utcSeconds", Calendar.getInstance().getTimeInMillis() / 1000);
        params.put("gameClockSeconds", liveSeconds);
        return params;
    }

    @Override
    public void showLiveTags(Tags tags) {
        this.tags = tags;
        if (tagAdapter == null) {
            // Made only on the first reply. Later replies reuse it, swap its data and redraw the
            // whole list.
            tagAdapter = new LiveTagAdapter(6);
            mRecyclerView.setAdapter(tagAdapter);
        }
        tagAdapter.setData(tags.getTags());
        tagAdapter.notifyDataSetChanged();
    }

    /** The board and the base buttons show the game as the server counts it. */
    @Override
    public void showGameLiveStatus(GameLiveInfo gameLiveInfo) {
        // All three fields point at the same new status, so whichever one the shared base code
        // reads sees the latest game.
        this.gameLiveInfo = liveInfo = gameInfo = gameLiveInfo;
        basesView.updateBases(gameLiveInfo);
        board.bindGame(gameLiveInfo, boardOverlay);
    }

    @Override
    public void refreshTags() {
        presenter.getGameLiveTags(ApiConfig.getInstance().getBaseUrl() + "GetBMGameLiveTags.json?", gameLiveInfo.getId());
        Map<String, String> params = new HashMap<>();
        params.put("passport", UserSession.getPassport());
        params.put("gameId", gameLiveInfo.getId());
        // "0" when the game has no match id (null or empty by ValidateUtil), otherwise "1".
        params.put("asMatchGame", ValidateUtil.isEmpty(gameLiveInfo.getMatchId()) ? "0" : "1");
        presenter.getBMGameLiveStatus(ApiConfig.getInstance().getBaseUrl() + "GetBMGameLiveStatus.json?", params);
    }

    @Override
    public void leaveLiveRoom() {
        presenter.leaveLiveRoom(ApiConfig.getInstance().getBaseUrl() + "LeaveBMGameLiveBroadcastRoom.json?", gameLiveInfo.getId());
    }

    @Override
    public void onTagClick(LiveTag tag, int position, View view, ImageView teamUniform, FrameLayout teamLayout,
                           ImageView event, FrameLayout eventLayout) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the base tears the view down, while requireContext still has a
        // context.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(baseReceiver);
        super.onDestroyView();
    }
}
