/*
 * Builds in code a dialog where the operator picks the attacking team and the next down, and hands
 * the confirmed choice back to the streaming activity. Two pending values, teamId and
 * selectedDownButton, change as the operator taps the switch and down buttons. Only the confirm
 * button copies them into confirmedTeamId and defaultDownButton, stamps confirmedTime and calls
 * the activity's resumeAfterEvent. Callers should run setGameInfo before each show so the pending
 * values restart from the last confirmed ones, while getConfirmedTeamId, getConfirmedTime and
 * getDownText read only the confirmed side. The eight down buttons act as one single-choice group
 * through their selected state.
 */
package app.live.ui;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static app.util2.ColorUtil.blendColors;
import static app.util2.DrawableUtil.TRANSLUCENT_BLACK;
import static app.util2.DrawableUtil.createDrawableSelector;
import static app.util2.DrawableUtil.createRoundRectShape;
import static app.util2.DrawableUtil.createSelectedDrawableSelector;
import static app.util2.DrawableUtil.createTransparentSelector;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.common.AppConfig;

import cn.solnoto.qiniu.R;
import cn.solnoto.qiniu.model.BMGameLiveInfo;
import cn.solnoto.qiniu.ui.BMFinalAVStreamingActivity;

import app.util2.ValidateUtil;
import app.util2.WindowUtil;
import app.ui.widget.PositionDialog;

import java.util.Calendar;

public class NextDownDialog extends PositionDialog implements View.OnClickListener {
    /**
     * Kept as the concrete streaming activity rather than a plain Context because onClick reads
     * its live info for the switch button and calls resumeAfterEvent on confirm.
     */
    private BMFinalAVStreamingActivity activity;

    // 取消
    private TextView cancelButton;
    // 确定
    private TextView confirmButton;
    // 文字前球衣
    private ImageView jerseyImage;
    // 攻防交换
    private TextView switchButton;
    // 1st & Mid
    private TextView firstMidButton;
    // 2nd & Mid
    private TextView secondMidButton;
    // 3rd & Mid
    private TextView thirdMidButton;
    // 4th & Mid
    private TextView fourthMidButton;
    // 1st & goal
    private TextView firstGoalButton;
    // 2nd & goal
    private TextView secondGoalButton;
    // 3rd & goal
    private TextView thirdGoalButton;
    // PAT
    private TextView patButton;
    // 进攻方队名
    private TextView opponentNameView;

    /**
     * Down button chosen but not yet confirmed; null until the first setGameInfo or down-button
     * click, and each click branch clears all eight buttons before marking the one it stores here.
     */
    private TextView selectedDownButton;
    /**
     * Last confirmed down button; starts as firstMidButton, is replaced only in the confirm
     * branch, and is what setGameInfo reselects and getDownText reports.
     */
    private TextView defaultDownButton;

    /**
     * Pending attacking team id, flipped by the switch button; confirmedTeamId stays null until
     * the first confirm, which makes setGameInfo fall back to the home team.
     */
    private String teamId; // 当前设置的进攻方id
    private String confirmedTeamId; // 确认过的上次进攻方id
    /**
     * Confirmation time in whole seconds, 0 until the first confirm.
     */
    private long confirmedTime;

    /**
     * Gives every down button the same selected-state background, so the selection shows only
     * through setSelected; the last two drawables are identical, so those two states look the
     * same, and their third argument is cornerRadius>>2, for example 12 >> 2 = 3 when dpToPx(4)
     * returns 12.
     */
    private static TextView createDownButton(Context context, String text) {
        int cornerRadius = WindowUtil.dpToPx(4);
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setBackground(createSelectedDrawableSelector(
                createRoundRectShape(cornerRadius, Color.WHITE, 0, 0),
                createRoundRectShape(cornerRadius, 0xFFD5F4EB, cornerRadius>>2, 0xFF8FD2B9),
                createRoundRectShape(cornerRadius, 0xFFD5F4EB, cornerRadius>>2, 0xFF8FD2B9)));
        return button;
    }

    /**
     * buildLayout must run before bindListeners, because bindListeners dereferences the button
     * fields that buildLayout assigns; swapping the two calls would throw a NullPointerException.
     */
    public NextDownDialog(@NonNull BMFinalAVStreamingActivity activity) {
        super(activity);

        this.activity = activity;

        buildLayout(activity);

        bindListeners();
    }

    /**
     * All eleven tappable views share the one onClick below, which tells them apart by reference,
     * so a new button needs both a listener here and a branch there.
     */
    private void bindListeners() {
        this.firstMidButton.setOnClickListener(this);
        this.secondMidButton.setOnClickListener(this);
        this.thirdMidButton.setOnClickListener(this);
        this.fourthMidButton.setOnClickListener(this);

        this.firstGoalButton.setOnClickListener(this);
        this.secondGoalButton.setOnClickListener(this);
        this.thirdGoalButton.setOnClickListener(this);
        this.patButton.setOnClickListener(this);

        this.switchButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
    }

    /**
     * Lays out a RelativeLayout header (title, cancel on the left, confirm on the right, divider)
     * above a vertical LinearLayout holding three rounded rows: the attacking team row and two
     * rows of four down buttons.
     */
    private void buildLayout(Context context) {
        int padding = WindowUtil.dpToPx(10);

        int smallUnit = WindowUtil.dpToPx(4); // 4dp

        int buttonHeight = 4 * padding; // 40dp

        /*
        外层布局
         */

        setCanceledOnTouchOutside(false);

        RelativeLayout contentContainer = new RelativeLayout(context);

        // The dialog is 55% of the screen width with a 544:350 aspect; a 1000px-wide screen gives
        // 550px wide and 550 / 544 * 350 = 353.86, truncated to 353px tall.
        int dialogWidthPx = (int) (WindowUtil.getScreenWidthPixels() * 0.55f);
        int dialogHeightPx = (int) (dialogWidthPx / 544.0f * 350.0f);

        // Outer corner radius is smallUnit<<1, that is 8dp, twice the 4dp radius of the inner
        // rows.
        contentContainer.setBackground(createRoundRectShape(smallUnit<<1, Color.WHITE, 0, 0));

        setContentView(contentContainer, new ViewGroup.LayoutParams(dialogWidthPx, dialogHeightPx));

        /*
        标题栏
         */

        // 标题
        TextView titleView = new TextView(context);
        titleView.setId(View.generateViewId());
        titleView.setText("设置下一档");
        // The 40dp title height matches the cancel and confirm heights, so all three share one
        // strip along the top.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                MATCH_PARENT, smallUnit * 10); // 40dp
        titleView.setLayoutParams(titleParams);
        titleView.setGravity(Gravity.CENTER);
        contentContainer.addView(titleView);

        // 取消
        cancelButton = new TextView(context);
        cancelButton.setText("取消");
        cancelButton.setTextColor(0xFF1565FC);
        cancelButton.setBackground(createTransparentSelector());
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setPadding(padding << 1, 0, padding << 1, 0);

        // With no position rule the cancel button sits at the top-left corner, drawn over the left
        // end of the title.
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(
                WRAP_CONTENT, smallUnit * 10); // 40dp
        contentContainer.addView(cancelButton, cancelParams);

        // 确定
        confirmButton = new TextView(context);
        confirmButton.setText("确定");
        confirmButton.setTextColor(0xFF1565FC);
        confirmButton.setBackground(createTransparentSelector());
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setPadding(padding << 1, 0, padding << 1, 0);

        RelativeLayout.LayoutParams confirmParams = new RelativeLayout.LayoutParams(
                WRAP_CONTENT, smallUnit * 10); // 40dp
        confirmParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        contentContainer.addView(confirmButton, confirmParams);

        // 分割线
        View splitLine = new View(context);
        // The generated id lets mainParams place the content below this divider; titleView gets
        // one for the same reason, so the divider can sit under the title.
        splitLine.setId(View.generateViewId());
        splitLine.setBackgroundColor(0xFFEEEEEE);
        RelativeLayout.LayoutParams splitParams = new RelativeLayout.LayoutParams(
                MATCH_PARENT, 1);
        splitParams.addRule(RelativeLayout.BELOW, titleView.getId());
        splitParams.leftMargin = padding;
        splitParams.rightMargin = padding;
        contentContainer.addView(splitLine, splitParams);

        /*
        主要内容
         */

        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        mainParams.addRule(RelativeLayout.BELOW, splitLine.getId());
        contentContainer.addView(mainLayout, mainParams);

        /*
        进攻方
         */

        LinearLayout attackLayout;
        {
            attackLayout = new LinearLayout(context);
            attackLayout.setPadding(padding, 0, padding, 0);
            attackLayout.setBackground(createRoundRectShape(smallUnit, 0xFFf9f9f9, 0, 0));
            attackLayout.setGravity(Gravity.CENTER_VERTICAL);

            // Height 0 with weights 0.8, 1 and 1 shares the space left after margins, so this row
            // gets 0.8 / 2.8, about 29%, and each down row about 36%.
            LinearLayout.LayoutParams attackParams = new LinearLayout.LayoutParams(MATCH_PARENT,
                    0, 0.8f);
            attackParams.topMargin = padding;
            attackParams.rightMargin = padding;
            attackParams.leftMargin = padding;

            mainLayout.addView(attackLayout, attackParams);

            // 进攻方标题
            TextView attackTitle = new TextView(context);
            attackTitle.setText("进攻方");
            attackTitle.setTextColor(0xFF191919);
            attackTitle.getPaint().setFakeBoldText(true);
            attackTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

            LinearLayout.LayoutParams attackTitleParams = new LinearLayout.LayoutParams(
                    WRAP_CONTENT, WRAP_CONTENT);
            attackLayout.addView(attackTitle, attackTitleParams);

            jerseyImage = new ImageView(context);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            imageParams.leftMargin = smallUnit << 1;
            imageParams.rightMargin = smallUnit;
            jerseyImage.setImageResource(R.drawable.qy_lan);
            attackLayout.addView(jerseyImage, imageParams);

            opponentNameView = new TextView(context);
            opponentNameView.setTextColor(0xFF333333);
            opponentNameView.setText("蓝天飞鹰");
            opponentNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            // Weight 1 lets the team name take all spare width, which pushes the switch button to
            // the right end of the row.
            attackLayout.addView(opponentNameView, new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, 1));

            switchButton = new TextView(context);
            switchButton.setText("交换攻防");
            switchButton.setTextColor(0xFFffffff);
            switchButton.setCompoundDrawablePadding(smallUnit);
            switchButton.setPadding(smallUnit<<2, 0, smallUnit<<2, 0);
            switchButton.setGravity(Gravity.CENTER_VERTICAL);
            // A 9999px radius is far above half the 30dp button height, so the ends come out fully
            // rounded at any density.
            GradientDrawable normalBack = createRoundRectShape(9999, 0xFF34D793, 0, 0);
            // The second drawable blends TRANSLUCENT_BLACK over the same fill, giving a darker
            // variant for the selector's other state.
            switchButton.setBackground(createDrawableSelector(normalBack,
                    createRoundRectShape(9999, blendColors(TRANSLUCENT_BLACK.getColor(), 0xFF34D793), 0, 0)));
            LinearLayout.LayoutParams switchParams = new LinearLayout.LayoutParams(
                    WRAP_CONTENT, padding * 3);
            attackLayout.addView(switchButton, switchParams);
        }

        /*
        开球后第
         */

        LinearLayout afterKickoffLayout;
        {
            afterKickoffLayout = new LinearLayout(context);
            afterKickoffLayout.setId(View.generateViewId());
            afterKickoffLayout.setBackground(createRoundRectShape(smallUnit, 0xFFf9f9f9, 0, 0));
            afterKickoffLayout.setPadding(padding, 0, padding, 0);
            afterKickoffLayout.setGravity(Gravity.CENTER_VERTICAL);

            LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(MATCH_PARENT,
                    0, 1);
            mainLayoutParams.topMargin = padding;
            mainLayoutParams.rightMargin = padding;
            mainLayoutParams.leftMargin = padding;

            mainLayout.addView(afterKickoffLayout, mainLayoutParams);

            // 默认显示1st & Mid
            firstMidButton = createDownButton(context, "1st & Mid");
            // Width 0 with weight 1 splits the row into four equal buttons; only the first three
            // carry a right margin, so gaps fall between buttons and not after the last one.
            LinearLayout.LayoutParams firstMidParams = new LinearLayout.LayoutParams(0,
                    buttonHeight, 1.0f);
            firstMidParams.rightMargin = padding;
            afterKickoffLayout.addView(firstMidButton, firstMidParams);
            // The first button starts selected and is the confirmed default, so getDownText
            // returns "1st & Mid" before any confirm.
            defaultDownButton = firstMidButton;
            defaultDownButton.setSelected(true);

            secondMidButton = createDownButton(context, "2nd & Mid");
            LinearLayout.LayoutParams secondMidParams = new LinearLayout.LayoutParams(0,
                    buttonHeight, 1.0f);
            secondMidParams.rightMargin = padding;
            afterKickoffLayout.addView(secondMidButton, secondMidParams);

            thirdMidButton = createDownButton(context, "3rd & Mid");
            LinearLayout.LayoutParams thirdMidParams = new LinearLayout.LayoutParams(0,
                    buttonHeight, 1.0f);
            thirdMidParams.rightMargin = padding;
            afterKickoffLayout.addView(thirdMidButton, thirdMidParams);

            fourthMidButton = createDownButton(context, "4th & Mid");
            LinearLayout.LayoutParams fourthMidParams = new LinearLayout.LayoutParams(0,
                    buttonHeight, 1.0f);
            afterKickoffLayout.addView(fourthMidButton, fourthMidParams);
        }

        /*
        ...Goal
         */

        LinearLayout goalLayout;
        {
            goalLayout = new LinearLayout(context);
            goalLayout.setBackground(createRoundRectShape(smallUnit, 0xFFf9f9f9, 0, 0));
            goalLayout.setPadding(padding, 0, padding, 0);
            goalLayout.setGravity(Gravity.CENTER_VERTICAL);

            LinearLayout.LayoutParams goalParams = new LinearLayout.LayoutParams(MATCH_PARENT,
                    0, 1);
            // Only the goal row has a bottom margin, leaving a gap between the last row and the
            // dialog edge.
            goalParams.bottomMargin = padding;
            goalParams.topMargin = padding;
            goalParams.rightMargin = padding;
            goalParams.leftMargin = padding;
            mainLayout.addView(goalLayout, goalParams);

            firstGoalButton = createDownButton(context, "1st & Goal");
            LinearLayout.LayoutParams firstGoalParams = new LinearLayout.LayoutParams(0,
                    buttonHeight, 1.0f);
            firstGoalParams.rightMargin = padding;
            goalLayout.addView(firstGoalButton, firstGoalParams);

            secondGoalButton = createDownButton(context, "2nd & Goal");
            LinearLayout.LayoutParams secondGoalParams = new LinearLayout.LayoutParams(0,
                    buttonHeight, 1.0f);
            secondGoalParams.rightMargin = padding;
            goalLayout.addView(secondGoalButton, secondGoalParams);

            thirdGoalButton = createDownButton(context, "3rd & Goal");
            LinearLayout.LayoutParams thirdGoalParams = new LinearLayout.LayoutParams(0,
                    buttonHeight, 1.0f);
            thirdGoalParams.rightMargin = padding;
            goalLayout.addView(thirdGoalButton, thirdGoalParams);

            patButton = createDownButton(context, "Pat");
            LinearLayout.LayoutParams patParams = new LinearLayout.LayoutParams(0,
                    buttonHeight, 1.0f);
            goalLayout.addView(patButton, patParams);
        }
    }

    public final String getConfirmedTeamId() {
        return this.confirmedTeamId;
    }

    public final long getConfirmedTime() {
        return confirmedTime;
    }

    /**
     * Returns the label of the last confirmed down, not the pending selection, so taps that were
     * cancelled never show up here.
     */
    public final String getDownText() {
        return defaultDownButton.getText().toString();
    }

    /**
     * Discards unconfirmed changes: teamId goes back to the confirmed id and the selection back to
     * defaultDownButton. A blank id (before any confirm) picks the home team. gameInfo.homeTeamId
     * must be non-null, since equals is called on it.
     */
    public final void setGameInfo(BMGameLiveInfo gameInfo) {
        teamId = confirmedTeamId;
        if (selectedDownButton != null) {
            selectedDownButton.setSelected(false);
        }
        selectedDownButton = defaultDownButton;
        if (selectedDownButton != null) {
            selectedDownButton.setSelected(true);
        }

        if (ValidateUtil.isBlank(teamId)) {
            teamId = gameInfo.homeTeamId;
        }

        // When teamId equals neither team id, the else branch shows the away team, so an id from
        // another game displays as the away side.
        if (gameInfo.homeTeamId.equals(teamId)) {
            opponentNameView.setText(gameInfo.homeTeamName);
            // A colour with no entry in qyIconResIds leaves whatever jersey image was shown
            // before.
            Integer iconId = AppConfig.qyIconResIds.get(gameInfo.homeLiveClothesColor);
            if (iconId != null) {
                jerseyImage.setImageResource(iconId);
            }
        } else {
            opponentNameView.setText(gameInfo.awayTeamName);
            Integer iconId = AppConfig.qyIconResIds.get(gameInfo.awayLiveClothesColor);
            if (iconId != null) {
                jerseyImage.setImageResource(iconId);
            }
        }
    }

    /**
     * Dispatches by view identity. Switch and down buttons only change pending state, cancel just
     * closes, and confirm commits the pending state and then closes.
     */
    @Override
    public void onClick(View v) {
        if (v == switchButton) {
            // 全部都需要不选中
            firstMidButton.setSelected(false);
            secondMidButton.setSelected(false);
            thirdMidButton.setSelected(false);
            fourthMidButton.setSelected(false);
            firstGoalButton.setSelected(false);
            secondGoalButton.setSelected(false);
            thirdGoalButton.setSelected(false);
            patButton.setSelected(false);
            // Switching sides resets the pending down to 1st & Mid rather than to the confirmed
            // default.
            firstMidButton.setSelected(true);
            selectedDownButton = firstMidButton;

            // Reads the activity's current live info instead of the gameInfo last passed to
            // setGameInfo.
            BMGameLiveInfo gameInfo = activity.getLiveInfo();
            // Toggles between the two teams: when teamId is the home id it becomes the away id;
            // any other value, including null, becomes the home id.
            teamId = gameInfo.homeTeamId.equals(teamId)?gameInfo.awayTeamId:gameInfo.homeTeamId;
            if (gameInfo.homeTeamId.equals(teamId)) {
                opponentNameView.setText(gameInfo.homeTeamName);
                Integer iconId = AppConfig.qyIconResIds.get(gameInfo.homeLiveClothesColor);
                if (iconId != null) {
                    jerseyImage.setImageResource(iconId);
                }
            } else {
                opponentNameView.setText(gameInfo.awayTeamName);
                Integer iconId = AppConfig.qyIconResIds.get(gameInfo.awayLiveClothesColor);
                if (iconId != null) {
                    jerseyImage.setImageResource(iconId);
                }
            }
        } else if (v == cancelButton) { // 关闭对话框
            dismiss();
        } else if (v == confirmButton) { // 提交数据
            confirmedTeamId = teamId;
            defaultDownButton = selectedDownButton;
            // Milliseconds divided by 1000 with integer division, so 12,345 ms becomes 12.
            confirmedTime = Calendar.getInstance().getTimeInMillis()/1000;
            // The confirmed fields are set before resumeAfterEvent runs, so the activity can read
            // them through the getters during that call.
            activity.resumeAfterEvent();
            dismiss();
        } else { // 改变选择的单选框
            // 全部都需要不选中
            firstMidButton.setSelected(false);
            secondMidButton.setSelected(false);
            thirdMidButton.setSelected(false);
            fourthMidButton.setSelected(false);
            firstGoalButton.setSelected(false);
            secondGoalButton.setSelected(false);
            thirdGoalButton.setSelected(false);
            patButton.setSelected(false);
            v.setSelected(true);
            selectedDownButton = (TextView) v;
        }
    }

    /**
     * The position is applied on every show, just before the superclass shows the dialog.
     */
    @Override
    public void show() {
        setPosition(6, 0, 0);
        super.show();
    }
}
