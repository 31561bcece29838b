/*
 * Builds in code a dialog that edits one team's score and sends the change to the streaming
 * activity. setTeam stores the team id and starting score and shows them; the six step buttons
 * rewrite only the displayed number, never going below 0. Confirm parses the displayed number,
 * subtracts the stored starting score and passes that difference to sendScoreEvent, so callers
 * should run setTeam before each show.
 */
package app.live.ui;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static app.util2.ColorUtil.blendColors;
import static app.util2.DrawableUtil.TRANSLUCENT_BLACK;
import static app.util2.DrawableUtil.createDrawableSelector;
import static app.util2.DrawableUtil.createRoundRectShape;
import static app.util2.DrawableUtil.createTransparentSelector;
import static app.util2.ValidateUtil.isBlank;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.solnoto.qiniu.ui.BMFinalAVStreamingActivity;

import app.util2.WindowUtil;
import app.ui.widget.PositionDialog;

public class ScoreAdjustDialog extends PositionDialog implements View.OnClickListener{
    private BMFinalAVStreamingActivity activity;

    private TextView cancelButton;
    private TextView confirmButton;
    private TextView teamNameView;
    private TextView scoreView;
    private TextView plusOneButton;
    private TextView plusTwoButton;
    private TextView plusSixButton;
    private TextView minusOneButton;
    private TextView minusTwoButton;
    private TextView minusSixButton;

    /**
     * Score given to setTeam; it stays unchanged while the buttons edit the display, so confirm
     * can send the difference from it.
     */
    private String teamId;
    private int score;

    /**
     * setTextSize with one argument uses sp. The second drawable blends TRANSLUCENT_BLACK over the
     * button colour, giving a darker variant for the selector's other state.
     */
    private static TextView createScoreButton(Context context, String text, int color) {
        int cornerRadius = WindowUtil.dpToPx(4);
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(20);
        button.setGravity(Gravity.CENTER);
        button.setBackground(createDrawableSelector(createRoundRectShape(cornerRadius, color, 0, 0),
                createRoundRectShape(cornerRadius, blendColors(TRANSLUCENT_BLACK.getColor(), color), 0, 0)));

        return button;
    }

    /**
     * Unlike the down dialog, the position is set once here, before the dialog is first shown.
     */
    public ScoreAdjustDialog(@NonNull BMFinalAVStreamingActivity activity) {
        super(activity);

        this.activity = activity;

        buildLayout(activity);

        bindListeners();

        setPosition(6, 0, 0);
    }

    private void bindListeners() {
        this.cancelButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.plusOneButton.setOnClickListener(this);
        this.plusTwoButton.setOnClickListener(this);
        this.plusSixButton.setOnClickListener(this);
        this.minusOneButton.setOnClickListener(this);
        this.minusTwoButton.setOnClickListener(this);
        this.minusSixButton.setOnClickListener(this);
    }

    /**
     * Header layout matches the down dialog: title with cancel on the left, confirm on the right
     * and a divider. Below it sit the team name and a score area, with the number centred between
     * a column of minus buttons and a column of plus buttons.
     */
    private void buildLayout(Context context) {
        int padding = WindowUtil.dpToPx(10);

        int smallUnit = WindowUtil.dpToPx(4); // 4dp

        int scoreViewWidth = smallUnit << 3; // 32dp
        int nameViewHeight = 10 * smallUnit; // 40dp
        int buttonWidth = 15 * smallUnit; // 60dp

        setCanceledOnTouchOutside(false);

        /*      外层布局                               */

        RelativeLayout contentContainer = new RelativeLayout(context);

        int dialogWidthPx = (int) (WindowUtil.getScreenWidthPixels() * 0.55f);
        int dialogHeightPx = (int) (dialogWidthPx / 544.0f * 350.0f);

        contentContainer.setBackground(createRoundRectShape(smallUnit<<1, Color.WHITE, 0, 0));

        setContentView(contentContainer, new ViewGroup.LayoutParams(dialogWidthPx, dialogHeightPx));

        /*      主要布局                               */

        // 得分布局高度
        int differenceHeight = dialogHeightPx - nameViewHeight;

        int buttonHeight = differenceHeight / 4;
        int marginInButton;
        if (buttonHeight > scoreViewWidth) {
            buttonHeight = scoreViewWidth;
            marginInButton = smallUnit * 6;
        } else {
            marginInButton = (differenceHeight - (buttonHeight * 3)) / 5;
        }

        /*
         ----------------- 标题栏 -----------------
         */

        /* 标题 */

        TextView titleView = new TextView(context);
        titleView.setId(View.generateViewId());
        titleView.setText("调整比分");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        // LinearLayout params inside a RelativeLayout carry only the size, so the title sits at
        // the top-left and spans the width at the header height.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                MATCH_PARENT, nameViewHeight);

        titleView.setLayoutParams(titleParams);

        titleView.setGravity(Gravity.CENTER);

        contentContainer.addView(titleView);

        /* 取消 */

        cancelButton = new TextView(context);
        cancelButton.setText("取消");
        cancelButton.setTextColor(0xFF1565FC);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setBackground(createTransparentSelector());
        cancelButton.setPadding(padding << 1, 0, padding << 1, 0);
        RelativeLayout.LayoutParams cancelLayoutParams = new RelativeLayout.LayoutParams(
                WRAP_CONTENT, nameViewHeight);
        contentContainer.addView(cancelButton, cancelLayoutParams);

        /* 确定 */

        confirmButton = new TextView(context);
        confirmButton.setText("确定");
        confirmButton.setTextColor(0xFF1565FC);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setBackground(createTransparentSelector());
        confirmButton.setPadding(padding << 1, 0, padding << 1, 0);
        RelativeLayout.LayoutParams confirmLayoutParams = new RelativeLayout.LayoutParams(
                WRAP_CONTENT, nameViewHeight);
        confirmLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        contentContainer.addView(confirmButton, confirmLayoutParams);

        // 标题栏分割线
        View splitLineView = new View(context);
        splitLineView.setId(View.generateViewId());
        splitLineView.setBackgroundColor(0xFFEEEEEE);
        RelativeLayout.LayoutParams splitLineParams = new RelativeLayout.LayoutParams(
                MATCH_PARENT, 1);
        splitLineParams.addRule(RelativeLayout.BELOW, titleView.getId());
        splitLineParams.leftMargin = padding;
        splitLineParams.rightMargin = padding;
        contentContainer.addView(splitLineView, splitLineParams);

        /*
         ----------------- 球队名字 -----------------
         */

        teamNameView = new TextView(context);
        teamNameView.setId(View.generateViewId());
        teamNameView.setTextColor(0xFF333333);
        teamNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        teamNameView.setGravity(Gravity.CENTER);
        // Wrap-content height, so the score area placed below it takes whatever height the name
        // text leaves.
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(
                MATCH_PARENT, WRAP_CONTENT);
        nameParams.addRule(RelativeLayout.BELOW, splitLineView.getId());

        contentContainer.addView(teamNameView, nameParams);

        /*
         ----------------- 分数部分布局 -----------------
         */

        RelativeLayout scoreLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams scoreLayoutParams = new RelativeLayout.LayoutParams(
                MATCH_PARENT, MATCH_PARENT);
        scoreLayoutParams.addRule(RelativeLayout.BELOW, teamNameView.getId());
        contentContainer.addView(scoreLayout, scoreLayoutParams);

        // 显示分数
        scoreView = new TextView(context);
        scoreView.setId(View.generateViewId());
        // Only the text matters here; setTeam replaces it before the operator sees the dialog.
        scoreView.setText("18");
        scoreView.setTextSize(24);
        scoreView.setTextColor(0xFF000000);
        RelativeLayout.LayoutParams scoreViewParams = new RelativeLayout.LayoutParams(
                scoreViewWidth, WRAP_CONTENT);
        // Centred in the score area with 64dp (smallUnit << 4) margins on each side, which set the
        // gap to the button columns anchored beside it.
        scoreViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        scoreViewParams.leftMargin = scoreViewParams.rightMargin = smallUnit << 4;
        scoreLayout.addView(scoreView, scoreViewParams);

        // -2
        minusTwoButton = createScoreButton(context, "-2", 0xFFEA9999);
        minusTwoButton.setId(View.generateViewId());
        RelativeLayout.LayoutParams minusTwoButtonParams = new RelativeLayout.LayoutParams(
                buttonWidth, buttonHeight);
        minusTwoButtonParams.addRule(RelativeLayout.LEFT_OF, scoreView.getId());
        minusTwoButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        scoreLayout.addView(minusTwoButton, minusTwoButtonParams);

        // -1
        minusOneButton = createScoreButton(context, "-1", 0xFFEA9999);
        minusOneButton.setId(View.generateViewId());
        RelativeLayout.LayoutParams minusOneButtonParams = new RelativeLayout.LayoutParams(
                buttonWidth, buttonHeight);
        minusOneButtonParams.addRule(RelativeLayout.LEFT_OF, scoreView.getId());
        minusOneButtonParams.addRule(RelativeLayout.ABOVE, minusTwoButton.getId());
        minusOneButtonParams.bottomMargin = marginInButton;
        scoreLayout.addView(minusOneButton, minusOneButtonParams);

        // -6
        minusSixButton = createScoreButton(context, "-6", 0xFFEA9999);
        RelativeLayout.LayoutParams minusSixButtonParams = new RelativeLayout.LayoutParams(
                buttonWidth, buttonHeight);
        minusSixButtonParams.addRule(RelativeLayout.BELOW, minusTwoButton.getId());
        minusSixButtonParams.addRule(RelativeLayout.LEFT_OF, scoreView.getId());
        minusSixButtonParams.topMargin = marginInButton;
        scoreLayout.addView(minusSixButton, minusSixButtonParams);

        // +2
        plusTwoButton = createScoreButton(context, "+2", 0xFFB6D7A8);
        plusTwoButton.setId(View.generateViewId());
        RelativeLayout.LayoutParams plusTwoButtonParams = new RelativeLayout.LayoutParams(
                buttonWidth, buttonHeight);
        plusTwoButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        plusTwoButtonParams.addRule(RelativeLayout.RIGHT_OF, scoreView.getId());
        scoreLayout.addView(plusTwoButton, plusTwoButtonParams);

        // +1
        plusOneButton = createScoreButton(context, "+1", 0xFFB6D7A8);
        plusOneButton.setId(View.generateViewId());
        RelativeLayout.LayoutParams plusOneButtonParams = new RelativeLayout.LayoutParams(
                buttonWidth, buttonHeight);
        plusOneButtonParams.addRule(RelativeLayout.ABOVE, plusTwoButton.getId());
        plusOneButtonParams.addRule(RelativeLayout.RIGHT_OF, scoreView.getId());
        plusOneButtonParams.bottomMargin = marginInButton;
        scoreLayout.addView(plusOneButton, plusOneButtonParams);

        // +6
        plusSixButton = createScoreButton(context, "+6", 0xFFB6D7A8);
        RelativeLayout.LayoutParams plusSixButtonParams = new RelativeLayout.LayoutParams(
                buttonWidth, buttonHeight);
        plusSixButtonParams.addRule(RelativeLayout.BELOW, plusTwoButton.getId());
        plusSixButtonParams.addRule(RelativeLayout.RIGHT_OF, scoreView.getId());
        plusSixButtonParams.topMargin = marginInButton;
        scoreLayout.addView(plusSixButton, plusSixButtonParams);
    }

    /**
     * Resets the baseline and the display together, dropping any unconfirmed edits from an earlier
     * showing.
     */
    public final void setTeam(String teamId, String teamName, int score) {
        this.teamId = teamId;
        this.score = score;
        teamNameView.setText(teamName);
        scoreView.setText(String.valueOf(score));
    }

    /**
     * Confirm sends only the change: a starting score of 14 raised to 20 with +6 sends 6. Step
     * buttons clamp at 0, so 3 then -6 shows 0, and confirm sends -3.
     */
    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            dismiss();
        } else if (v == confirmButton) { // 计算分差并发送
            String scoreText = scoreView.getText().toString();
            // A blank display counts as 0, so a blank score with a baseline of 7 sends -7.
            int decScore = Integer.parseInt(isBlank(scoreText) ? "0" : scoreText) - this.score;
            // The event name is "adjustScore", followed by the team id from setTeam, the signed
            // difference and a fixed 1; a zero difference is still sent.
            activity.sendScoreEvent("adjustScore", this.teamId, decScore, 1);
            dismiss();
        } else { // 调整显示的分数
            String scoreText = scoreView.getText().toString();
            // Reads the current display each time, so repeated taps build up: 10 goes to 12 after
            // +2 and to 18 after +6.
            int score = Integer.parseInt(isBlank(scoreText) ? "0" : scoreText);
            if (v == plusOneButton) {
                score++;
            } else if (v == plusTwoButton) {
                score += 2;
            } else if (v == plusSixButton) {
                score += 6;
            } else if (v == minusOneButton) {
                score -= 1;
            } else if (v == minusTwoButton) {
                score -= 2;
            } else if (v == minusSixButton) {
                score -= 6;
            }
            // The displayed score never goes below 0, even when the baseline from setTeam is
            // negative.
            if (score < 0) {
                score = 0;
            }
            scoreView.setText(String.valueOf(score));
        }
    }
}
