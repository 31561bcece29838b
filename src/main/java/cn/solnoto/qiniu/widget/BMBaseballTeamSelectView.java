/*
 * Lets the operator pick which team attacks, then shows the current half-inning and the attacking
 * team. updateTeams fills the header, puts the attacking team in the first row and sizes the view.
 * The height is 110dp while no attacking team is set (a 30dp header plus two 40dp rows) and 70dp
 * once one is set (header plus one row). Tapping a team row asks the activity for confirmation; on
 * confirm it sends a "teamExchange" section-end event and locks both rows. A small arrow box at
 * the right of the first row appears after three outs and opens the activity's change-team dialog.
 */
package cn.solnoto.qiniu.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.live.ui.TeamNameView;

import cn.solnoto.qiniu.model.BMBaseball;
import cn.solnoto.qiniu.model.BMGameLiveInfo;
import cn.solnoto.qiniu.ui.BMFinalAVStreamingActivity;

import app.util2.WindowUtil;
import app.util2.DrawableUtil;
import app.util2.ValidateUtil;
import app.ui.widget.TriangleView;

public class BMBaseballTeamSelectView extends RelativeLayout implements View.OnClickListener {
    private TextView headerText;
    private TeamNameView firstTeamView;
    /**
     * These ids match the two rows as bound by updateTeams. The exchange methods send them, so
     * updateTeams must have run before a row is tapped.
     */
    private String firstTeamId;
    private TeamNameView secondTeamView;
    private String secondTeamId;

    private BMGameLiveInfo gameInfo;
    private FrameLayout outContainer;

    public BMBaseballTeamSelectView(Context context) {
        this(context, null);
    }

    public BMBaseballTeamSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
        this.bindClickListeners();
    }

    private void bindClickListeners() {
        this.firstTeamView.setOnClickListener(this);
        this.secondTeamView.setOnClickListener(this);
        this.outContainer.setOnClickListener(this);
    }

    private void exchangeFirstTeam(BMFinalAVStreamingActivity baHost, View view) {
        // The view must already have layout params from its parent. Shrinking to 70dp leaves only
        // the header and the first row visible.
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        layoutParams.height = WindowUtil.dpToPx(70);
        this.setLayoutParams(layoutParams);
        // Clearing the listeners and disabling both rows makes the choice one-shot within this
        // view.
        this.firstTeamView.setOnClickListener(null);
        this.firstTeamView.setEnabled(false);
        this.secondTeamView.setOnClickListener(null);
        this.secondTeamView.setEnabled(false);
        // 隐藏出局容器
        outContainer.setVisibility(GONE);
        BMGameLiveInfo info = baHost.getLiveInfo();
        // Only the team id and the clock's penalty-shootout and overtime flags come from live
        // data; the other arguments are fixed.
        baHost.sendSectionEndEvent("teamExchange",
                firstTeamId,
                0,
                1,
                info.clock.getIsPenaltyShootout(),
                0,
                info.clock.getIsOverTime(),
                0);
    }

    private void exchangeSecondTeam(BMFinalAVStreamingActivity baHost, View view) {
        // Same steps as exchangeFirstTeam, but reports the second row's team id.
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        layoutParams.height = WindowUtil.dpToPx(70);
        this.setLayoutParams(layoutParams);
        this.firstTeamView.setOnClickListener(null);
        this.firstTeamView.setEnabled(false);
        this.secondTeamView.setOnClickListener(null);
        this.secondTeamView.setEnabled(false);
        // 隐藏出局容器
        outContainer.setVisibility(GONE);
        BMGameLiveInfo info = baHost.getLiveInfo();
        baHost.sendSectionEndEvent("teamExchange",
                secondTeamId,
                0,
                1,
                info.clock.getIsPenaltyShootout(),
                0,
                info.clock.getIsOverTime(),
                0);
    }

    private void initViews() {
        Context context = this.getContext();

        int dp10 = WindowUtil.dpToPx(10);
        // Shifting dp10 left by two gives four times dp10, the height of each team row; the header
        // is three times dp10.
        int dp40 = dp10 << 2;

        this.headerText = new TextView(context);
        this.headerText.setId(View.generateViewId());
        this.headerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        this.headerText.setTextColor(Color.WHITE);
        this.headerText.setBackgroundColor(0xff000000);
        this.headerText.setGravity(Gravity.CENTER_VERTICAL);
        this.headerText.setPadding(dp10, 0, 0, 0);

        RelativeLayout.LayoutParams headerTextParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, dp10 * 3);
        this.addView(this.headerText, headerTextParams);

        this.firstTeamView = new TeamNameView(context);
        this.firstTeamView.setId(View.generateViewId());
        this.firstTeamView.setBackground(DrawableUtil.createColorSelector(0xaa000000,
                0xaa50e1e3));

        RelativeLayout.LayoutParams firstTeamViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, dp40);
        firstTeamViewParams.addRule(RelativeLayout.BELOW,
                this.headerText.getId());
        this.addView(this.firstTeamView, firstTeamViewParams);

        this.secondTeamView = new TeamNameView(context);
        this.secondTeamView.setBackground(DrawableUtil.createColorSelector(0xaa000000,
                0xaa50e1e3));

        RelativeLayout.LayoutParams secondTeamViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, dp40);
        secondTeamViewParams.addRule(RelativeLayout.BELOW,
                this.firstTeamView.getId());
        this.addView(this.secondTeamView, secondTeamViewParams);

        this.outContainer = new FrameLayout(context);
        this.outContainer.setBackground(DrawableUtil.createColorSelector(0xaa50e1e3, 0xaa000000));

        // The out container is a 40dp square aligned right, directly under the header, so it
        // overlaps the right end of the first team row.
        RelativeLayout.LayoutParams oc = new RelativeLayout.LayoutParams(
                dp40,
                dp40
        );
        oc.addRule(RelativeLayout.BELOW, this.headerText.getId());
        oc.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.addView(this.outContainer, oc);

        TriangleView leftArrowView = new TriangleView(context, -1);
        leftArrowView.setRotation(180);
        FrameLayout.LayoutParams leftArrowViewParams = new FrameLayout.LayoutParams(dp10, dp10);
        leftArrowViewParams.gravity = Gravity.CENTER;
        this.outContainer.addView(leftArrowView, leftArrowViewParams);
    }

    public final void updateTeams(BMGameLiveInfo data) {
        this.gameInfo = data;
        BMBaseball baseball = this.gameInfo.baseBall;

        int sectionInt = baseball.section;
        // An odd section value is a top half. For example, 3 gives half 1 and section 2 (shown as
        // inning 2, top), 4 gives half 0 and section 2 (inning 2, bottom), and 0 gives section 0,
        // which shows the prompt to choose the attacking team.
        int half = sectionInt%2>0?1:0;
        int section = sectionInt/2+(half>0?1:0);

        if (section==0) {
            this.headerText.setText("请选择进攻方球队");
        } else {
            this.headerText.setText(String.format("%d局%s  进攻方", section, half>0?"上":"下"));
        }

        // A blank attacking team means nothing has been chosen yet. Both rows stay tappable and
        // the view grows to 110dp to show them.
        if (ValidateUtil.isBlank(baseball.attackTeamId)) {
            // 未设置攻防 二选一
            int height = WindowUtil.dpToPx(110);
            ViewGroup.LayoutParams params = this.getLayoutParams();
            params.height = height;
            this.setLayoutParams(params);
        } else {
            // 已设置攻防
            this.firstTeamView.setOnClickListener(null);
            this.firstTeamView.setEnabled(false);
            this.secondTeamView.setOnClickListener(null);
            this.secondTeamView.setEnabled(false);
            // 隐藏出局容器
            outContainer.setVisibility(GONE);
        }

        // homeTeamId must be non-null. When the attacking team is home, home fills the first row
        // and firstTeamId; for any other attackTeamId value the away team goes first.
        if (this.gameInfo.homeTeamId.equals(baseball.attackTeamId)) {
            // 主队为攻
            this.firstTeamView.bind(this.gameInfo.homeTeamName,
                    this.gameInfo.homeTeamBadge);
            this.firstTeamId = this.gameInfo.homeTeamId;
            this.secondTeamView.bind(this.gameInfo.awayTeamName,
                    this.gameInfo.awayTeamBadge);
            this.secondTeamId = this.gameInfo.awayTeamId;
        } else {
            // 主队为守
            this.firstTeamView.bind(this.gameInfo.awayTeamName,
                    this.gameInfo.awayTeamBadge);
            this.firstTeamId = this.gameInfo.awayTeamId;
            this.secondTeamView.bind(this.gameInfo.homeTeamName,
                    this.gameInfo.homeTeamBadge);
            this.secondTeamId = this.gameInfo.homeTeamId;
        }

        // This step runs last, so it overrides the earlier hide: the arrow box shows exactly when
        // the attacking team has three or more outs.
        if (baseball.attackTeamOut>2) {
            // 展示出局容器
            outContainer.setVisibility(VISIBLE);
        } else {
            // 隐藏出局容器
            outContainer.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (!(getContext() instanceof BMFinalAVStreamingActivity)) {
            return;
        }
        BMFinalAVStreamingActivity baHost = (BMFinalAVStreamingActivity) getContext();
        if (view == this.firstTeamView) {
            // The second callback runs the exchange; the first does nothing.
            baHost.showPointDialog("确认进攻球队", this.firstTeamView.getTeamName(), v -> {}, v -> exchangeFirstTeam(baHost, v));
        } else if (view == this.secondTeamView) {
            baHost.showPointDialog("确认进攻球队", this.secondTeamView.getTeamName(), v -> {}, v -> exchangeSecondTeam(baHost, v));
        } else {
            // The only other view with this listener is the out container.
            baHost.showChangeTeamDialog();
        }
    }
}
