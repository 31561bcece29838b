/*
 * Looks up the views that every live screen shares and stores them in the fragment's fields, then
 * hooks whichever of the six click ids are present to onClick. unbind reverses all of it. Required
 * lookups throw when the layout lacks the view, while optional ones leave the field null, so the
 * fragment has to null-check those. The sport bindings extend this class: their constructors call
 * it first, and their unbind calls it last, after clearing their own views.
 */
package cn.solnoto.match.mvp.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solnoto.match.R;

import com.laifeng.sopcastsdk.ui.CameraLivingView;

/**
 * Binds the views every live screen shares, as ButterKnife generates it: the ones the base fragment
 * marks @Nullable may be missing from a sport's layout. The click ids are the literal ones of its
 * @OnClick (pinned in values/public.xml); whichever of them the layout holds calls onClick.
 */
public class LiveBaseFragment_ViewBinding implements Unbinder {
  /**
   * Indexes line up with clickViews: slot i holds the view found for CLICK_IDS[i], or stays null
   * when the layout has no such view.
   */
  private static final int[] CLICK_IDS = {2131296659, 2131296525, 2131296507, 2131296818, 2131296464, 2131296518};

  private LiveBaseFragment target;

  /**
   * Keeps the exact views that got listeners, so unbind clears only those.
   */
  private final View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public LiveBaseFragment_ViewBinding(final LiveBaseFragment target, View source) {
    this.target = target;

    // Optional lookups return null instead of throwing. The required ones below (guideLayout, the
    // three guides, tvGameBegin, ivShareLive, the seek bar, the live view and the push views) make
    // this constructor throw for any layout without them.
    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.guideLayout = Utils.findRequiredView(source, R.id.guide_layout, "field 'guideLayout'");
    target.guide1 = Utils.findRequiredViewAsType(source, R.id.guide_01, "field 'guide1'", TextView.class);
    target.guide2 = Utils.findRequiredViewAsType(source, R.id.guide_02, "field 'guide2'", TextView.class);
    target.guide3 = Utils.findRequiredViewAsType(source, R.id.guide_03, "field 'guide3'", TextView.class);
    target.ivMoreEvent = Utils.findOptionalViewAsType(source, R.id.iv_more_event, "field 'ivMoreEvent'", ImageView.class);
    target.llRightTopView = Utils.findOptionalViewAsType(source, R.id.ll_right_top_view, "field 'llRightTopView'", LinearLayout.class);
    // Required here, so every sport layout must contain the begin button.
    target.tvGameBegin = Utils.findRequiredViewAsType(source, R.id.tv_game_begin, "field 'tvGameBegin'", TextView.class);
    target.tvLeftTeamScore = Utils.findOptionalViewAsType(source, R.id.tv_left_team_score, "field 'tvLeftTeamScore'", TextView.class);
    target.tvLeftPenaltyScore = Utils.findOptionalViewAsType(source, R.id.tv_left_penalty_score, "field 'tvLeftPenaltyScore'", TextView.class);
    target.tvRightTeamScore = Utils.findOptionalViewAsType(source, R.id.tv_right_team_score, "field 'tvRightTeamScore'", TextView.class);
    target.tvRightPenaltyScore = Utils.findOptionalViewAsType(source, R.id.tv_right_penalty_score, "field 'tvRightPenaltyScore'", TextView.class);
    target.tvLeftTeamName = Utils.findOptionalViewAsType(source, R.id.tv_left_team_name, "field 'tvLeftTeamName'", TextView.class);
    target.tvRightTeamName = Utils.findOptionalViewAsType(source, R.id.tv_right_team_name, "field 'tvRightTeamName'", TextView.class);
    target.ivGoal = Utils.findOptionalViewAsType(source, R.id.iv_goal, "field 'ivGoal'", ImageView.class);
    target.ivLeftTeamUniform = Utils.findOptionalViewAsType(source, R.id.iv_left_team_uniform, "field 'ivLeftTeamUniform'", ImageView.class);
    target.ivRightTeamUniform = Utils.findOptionalViewAsType(source, R.id.iv_right_team_uniform, "field 'ivRightTeamUniform'", ImageView.class);
    target.tvPenaltyTitle = Utils.findOptionalViewAsType(source, R.id.tv_penalty_title, "field 'tvPenaltyTitle'", TextView.class);
    target.ivShareLive = Utils.findRequiredViewAsType(source, R.id.iv_share_live, "field 'ivShareLive'", ImageView.class);
    target.llWonderful = Utils.findOptionalViewAsType(source, R.id.iv_wonderful, "field 'llWonderful'", ImageView.class);
    target.tvPause = Utils.findOptionalViewAsType(source, R.id.tv_pause, "field 'tvPause'", TextView.class);
    target.goalEventRecord = Utils.findOptionalViewAsType(source, R.id.goal_event_record, "field 'goalEventRecord'", LinearLayout.class);
    target.bottomGoalAction = Utils.findOptionalViewAsType(source, R.id.bottom_goal_action, "field 'bottomGoalAction'", ViewGroup.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mLivingDot = Utils.findRequiredView(source, R.id.living_dot, "field 'mLivingDot'");
    // The camera view must exist in every layout, since the live screens add overlays and stream
    // through it.
    target.mLFLiveView = Utils.findRequiredViewAsType(source, R.id.liveView, "field 'mLFLiveView'", CameraLivingView.class);
    target.mPushBegin = Utils.findRequiredView(source, R.id.pushBegin, "field 'mPushBegin'");
    target.mPushBeginDesc = Utils.findRequiredView(source, R.id.pushBeginDesc, "field 'mPushBeginDesc'");
    target.mPushBeginDescLayout = Utils.findRequiredViewAsType(source, R.id.pushBeginDescLayout, "field 'mPushBeginDescLayout'", ViewGroup.class);
    target.tvRecordTime = Utils.findOptionalViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    target.tvNetSpeed = Utils.findOptionalViewAsType(source, R.id.tv_net_speed, "field 'tvNetSpeed'", TextView.class);

    for (int i = 0; i < CLICK_IDS.length; i++) {
      // Plain findViewById instead of a required lookup. An id missing from a sport layout is
      // simply skipped, and its null slot is what unbind tests.
      View view = source.findViewById(CLICK_IDS[i]);
      if (view != null) {
        clickViews[i] = view;
        // The anonymous listener captures the final target, so it holds the fragment until unbind
        // removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
      }
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the field be cleared first. A second unbind then finds null and
    // throws, while the nulling below still reaches the fragment.
    LiveBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.guideLayout = null;
    target.guide1 = null;
    target.guide2 = null;
    target.guide3 = null;
    target.ivMoreEvent = null;
    target.llRightTopView = null;
    target.tvGameBegin = null;
    target.tvLeftTeamScore = null;
    target.tvLeftPenaltyScore = null;
    target.tvRightTeamScore = null;
    target.tvRightPenaltyScore = null;
    target.tvLeftTeamName = null;
    target.tvRightTeamName = null;
    target.ivGoal = null;
    target.ivLeftTeamUniform = null;
    target.ivRightTeamUniform = null;
    target.tvPenaltyTitle = null;
    target.ivShareLive = null;
    target.llWonderful = null;
    target.tvPause = null;
    target.goalEventRecord = null;
    target.bottomGoalAction = null;
    target.mSeekBar = null;
    target.mLivingDot = null;
    target.mLFLiveView = null;
    target.mPushBegin = null;
    target.mPushBeginDesc = null;
    target.mPushBeginDescLayout = null;
    target.tvRecordTime = null;
    target.tvNetSpeed = null;

    // Only views that were found got listeners. Removing them drops the listeners' captured
    // reference to the fragment.
    for (int i = 0; i < clickViews.length; i++) {
      if (clickViews[i] != null) {
        clickViews[i].setOnClickListener(null);
        clickViews[i] = null;
      }
    }
  }
}
