/*
 * Dialog for recording a score by the attacking team, reporting its result to the streaming
 * activity. setTeamId chooses the attacking team and loads it into the TeamScorePanel, and show
 * refuses to open without one. The header buttons and confirmScore end the dialog through
 * finishWith. It passes the event type, chosen team and score (both -1 when none was chosen) to
 * activity.recordEvent and then dismisses.
 */
package app.live.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.ToastUtil;
import app.util2.DrawableUtil;
import app.util2.ValidateUtil;
import app.util2.WindowUtil;
import app.ui.widget.PositionDialog;

import cn.solnoto.qiniu.model.BMGameLiveInfo;
import cn.solnoto.qiniu.ui.BMFinalAVStreamingActivity;

public class ScoreRecordDialog extends PositionDialog implements View.OnClickListener {
    private TeamScorePanel teamList;
    private TextView scoreButton, closeButton, titleText;

    private BMFinalAVStreamingActivity activity;

    /**
     * Id of the attacking team; blank means no attacker is set, and show will not open.
     */
    private String targetTeamId;
    /**
     * -1 means no team or score has been picked; confirmScore sets both, and show and reset clear
     * them.
     */
    private int changedTeam = -1;
    private int changedScore = -1;

        public ScoreRecordDialog(@NonNull BMFinalAVStreamingActivity context) {
            super(context);
            this.activity = context;
            buildLayout(context);
            bindClicks();
            setPosition(6, 0f, 0f);
    }

    private void bindClicks() {
        scoreButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    private void buildLayout(Context context) {
        final int pad = WindowUtil.dpToPx(10);
        final int unit = WindowUtil.dpToPx(4);
        // The title row and both buttons share this height of ten 4 dp units.
        final int btnHeight = unit * 10;
        setCanceledOnTouchOutside(false);
        RelativeLayout root = new RelativeLayout(context);
        // Width is 55% of the screen and height keeps a 544:350 ratio. For example, a 1920 px wide
        // screen gives 1056 by 679 px (1056 / 544 * 350 = 679.4, truncated).
        int width = (int) (WindowUtil.getScreenWidthPixels() * 0.55f);
        int height = (int) (width / 544f * 350) ;
        root.setBackground(DrawableUtil.createRoundRectShape(unit * 2, 0xFFffffff, 0, 0));
        setContentView(root, new ViewGroup.LayoutParams(width, height));

        titleText = new TextView(context);
        titleText.setId(View.generateViewId());
        titleText.setText("记录得分");
        titleText.setGravity(Gravity.CENTER);
        root.addView(titleText, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, btnHeight));

        scoreButton = new TextView(context);
        scoreButton.setText("未得分");
        scoreButton.setBackground(DrawableUtil.createTransparentSelector());
        scoreButton.setTextColor(0xFF1565FC);
        scoreButton.setPadding(pad * 2, 0, pad * 2, 0);
        scoreButton.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, btnHeight);
        // The score button sits at the right end of the title row and the cancel button, with no
        // rule, at the left; both overlap the centred title.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        root.addView(scoreButton, lp);

        closeButton = new TextView(context);
        closeButton.setText("取消");
        closeButton.setBackground(DrawableUtil.createTransparentSelector());
        closeButton.setTextColor(0xFF1565FC);
        closeButton.setPadding(pad * 2, 0, pad * 2, 0);
        closeButton.setGravity(Gravity.CENTER);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, btnHeight);
        root.addView(closeButton, lp);

        View split = new View(context);
        split.setId(View.generateViewId());
        split.setBackgroundColor(0xFFEEEEEE);
        // A 1 px divider under the title; the team panel is laid out below it and fills the rest
        // of the dialog.
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        lp.leftMargin = pad;
        lp.rightMargin = pad;
        lp.addRule(RelativeLayout.BELOW, titleText.getId());
        root.addView(split, lp);

        teamList = new TeamScorePanel(context, this);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, split.getId());
        lp.rightMargin = pad;
        lp.leftMargin = pad;
        lp.topMargin = pad;
        lp.bottomMargin = pad;
        root.addView(teamList, lp);
    }

    @Override
    public void onClick(View view) {
        if (view == scoreButton) {
            // Both buttons finish with no highlight and no player. The score button finishes as
            // type 0 with whatever team and score are stored (-1 unless set), and cancel finishes
            // as type 1.
            finishWith(0, -1, null);
        } else if (view == closeButton) {
            finishWith(1, -1, null);
        }
    }

    public final void finishWith(int type, int highlightIdx, String playerId) {
        activity.recordEvent(type, changedTeam, changedScore, highlightIdx, playerId);
        dismiss();
    }

    public final String getTeamId() {
        return targetTeamId;
    }

    /**
     * 得分
     */
    public final void confirmScore(int changeTeam, int score) {
        changedTeam = changeTeam;
        changedScore = score;
        finishWith(0, -1, null);
    }

    /**
     * 重置
     */
    public final void reset() {
        teamList.setVisibility(View.VISIBLE);
        scoreButton.setText("未得分");
        closeButton.setText("取消");
        titleText.setText("记录得分");
        changedTeam = -1;
        changedScore = -1;
    }

    /**
     * 刷新进攻队伍数据
     */
    public final void refreshTeams() {
        BMGameLiveInfo gameLiveInfo = activity.getLiveInfo();
        // Panel index 0 is the home team and 1 is away; an id matching neither leaves the panel as
        // it was. This needs non-null live info with a non-null homeTeamId.
        if (gameLiveInfo.homeTeamId.equals(targetTeamId)) {
            teamList.updateTeams(0, gameLiveInfo);
        } else if (gameLiveInfo.awayTeamId.equals(targetTeamId)) {
            teamList.updateTeams(1, gameLiveInfo);
        }
    }

    public final void setTeamId(String tid) {
        targetTeamId = tid;
        refreshTeams();
    }

    @Override
    public void show() {
        //队伍ID为空，视为没有进攻方
        if (ValidateUtil.isBlank(targetTeamId)) {
            ToastUtil.showToast("请先设置进攻方");
            return;
        } else {
            super.show();
        }
        // Cleared after opening, so a score picked in an earlier showing is not reused.
        changedTeam = -1;
        changedScore = -1;
    }
}
