/*
 * Lets the user move live-stream quota between their unassigned pool (leftQuota) and one match
 * (leftMatchQuota), then submits the net change. showForMatch loads the counts from the match
 * model and records the match's starting count. The plus and minus buttons and the number field
 * each move units between the two pools, and the sum of the two pools never changes. refreshUi
 * redraws the hint, the field and the button states after every change. Confirm sends
 * leftMatchQuota minus the starting value to LiveApi.addUserLiveAccount and keeps the button
 * disabled while the request runs. On success it asks the owning schedule activity to reload, then
 * dismisses.
 */
package app.live.ui;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.ToastUtil;
import app.util.HttpUtil;
import app.live.api.LiveApi;

import cn.solnoto.bmbase.model.BMError;
import cn.solnoto.bmbase.model.BMLiveAccount;
import cn.solnoto.bmbase.model.BMMatchGameListModel;
import cn.solnoto.qiniu.R;
import cn.solnoto.qiniu.ui.BMMatchLiveScheduleListActivity;

import okhttp3.Call;

import app.util2.ColorUtil;
import app.util2.DrawableUtil;
import app.util2.WindowUtil;
import app.ui.widget.PositionDialog;

/**
 * Every quota field is zero until showForMatch fills it. totalQuota moves in step with
 * leftMatchQuota, so the hint's totalQuota - usedQuota tracks what the match can use.
 */
public class LiveAllocateDialog extends PositionDialog implements View.OnClickListener {
    private EditText countInput;
    private TextView hintText;
    private TextView minusButton;
    private TextView plusButton;
    private TextView confirmButton;
    private TextView cancelButton;

    /**
     * Units the user has not assigned to any match. It shrinks when units move into this match and
     * grows when they move back.
     */
    private int leftQuota;
    /**
     * Adjusted by the same delta as leftMatchQuota, so the hint's totalQuota - usedQuota rises and
     * falls with the match's allocation.
     */
    private int totalQuota;
    /**
     * Units assigned to this match in the dialog's working state; the field text mirrors it.
     */
    private int leftMatchQuota;
    private int usedQuota;
    /**
     * leftMatchQuota as loaded by showForMatch. Confirm sends the difference from it: 2 loaded and
     * 5 now sends +3, and 5 loaded and 2 now sends -3.
     */
    private int originalLeftMatchQuota;
    /**
     * Match id passed to the API on confirm; set by showForMatch.
     */
    private String matchId;

    /**
     * buildLayout must run before bindListeners, because the listeners attach to views that
     * buildLayout creates; until then every view field is null.
     */
    public LiveAllocateDialog(@NonNull final Context owner) {
        super(owner);
        ownerContext = owner;
        buildLayout();
        bindListeners();
        setPosition(6, 0f, 0f);
    }

    /**
     * Sends all four buttons to onClick. The watcher on the count field makes a typed number move
     * quota the same way the plus and minus buttons do.
     */
    private void bindListeners() {
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        countInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is ignored, so clearing the text leaves the quotas at their last
                // values until a number is typed.
                if (s.toString().length() > 0) {
                    int count;
                    try {
                        count = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        // Too long for int, so it is treated as above the cap.
                        count = Integer.MAX_VALUE;
                    }
                    // The cap is everything the user could assign here, both pools combined. With
                    // leftQuota 3 and leftMatchQuota 2 the cap is 5; typing 7 shows the toast with
                    // 5 and puts 2 back in the field.
                    if (count > leftQuota + leftMatchQuota) {
                        ToastUtil.show(String.format("最多分配%d场", leftQuota + leftMatchQuota));
                        // Resetting the text runs this watcher again with the current
                        // leftMatchQuota, which gives delta 0 and changes nothing.
                        countInput.setText(String.valueOf(leftMatchQuota));
                    } else if (count < 0) {
                        // 小于0
                        countInput.setText(String.valueOf(leftMatchQuota));
                    } else {
                        // delta is the number of units returned to the unassigned pool. With
                        // leftQuota 3, leftMatchQuota 2 and 4 typed, delta is -2: leftQuota
                        // becomes 1, leftMatchQuota becomes 4 and totalQuota rises by 2.
                        int delta = leftMatchQuota - count;
                        // The zero check stops recursion. refreshUi writes leftMatchQuota back
                        // into the field, which calls this watcher again with an equal value.
                        if (delta != 0) {
                            leftQuota += delta;
                            leftMatchQuota -= delta;
                            totalQuota -= delta;
                            refreshUi();
                        }
                    }
                }
            }
        });
    }

    /**
     * 刷新ui
     */
    private void refreshUi() {
        // The hint shows the match's usable count (totalQuota - usedQuota), the user's assignable
        // total and its two parts. With totalQuota 10, usedQuota 4, leftMatchQuota 2 and leftQuota
        // 3 it reads 6, 5, 2 and 3.
        hintText.setText(String.format("本赛事可用直播%d场.\n本人可分配直播%d场(已分配给赛事的%d场+未分配%d场),调整分配给赛事的场次:",
                totalQuota - usedQuota, leftQuota + leftMatchQuota, leftMatchQuota, leftQuota));
        // Writing the text fires the watcher, and the delta check there leaves the state
        // untouched.
        countInput.setText(String.valueOf(leftMatchQuota));
        // Moves the cursor after the last digit so that typing appends to the number.
        countInput.setSelection(countInput.length());
        // Minus is enabled only while the match holds a unit, and plus only while unassigned units
        // remain. This keeps the buttons from pushing either pool below zero.
        minusButton.setEnabled(leftMatchQuota > 0);
        plusButton.setEnabled(leftQuota > 0);
    }

    /**
     * Kept so that a successful confirm can ask the owner to reload when it is a
     * BMMatchLiveScheduleListActivity.
     */
    private Context ownerContext;

    /**
     * 构建布局
     */
    private void buildLayout() {
        Context context = getContext();
        // Sizes derive from 4dp. paddingSize4 is half of it (2dp, used as a small corner radius),
        // actionSize is 40dp (button side and input height), and half or a quarter of actionSize
        // gives the 20dp and 10dp margins.
        int cornerSize4 = WindowUtil.dpToPx(4f);
        int paddingSize4 = cornerSize4 >> 1;
        int actionWidth = WindowUtil.dpToPx(50);
        int actionSize = cornerSize4 * 10;
        // The dialog takes 85% of the screen width; its height wraps the content.
        int dialogWidth = (int) (WindowUtil.getScreenWidthPixels() * 0.85f);
        Resources resources = context.getResources();
        int titleTextColor = resources.getColor(R.color.text_color_dark);
        int buttonBorderColor = resources.getColor(R.color.text_color_gray);
        int buttonPlainColor = resources.getColor(R.color.bkt_gray_8);
        RelativeLayout rootView = new RelativeLayout(context);
        rootView.setBackground(DrawableUtil.createRoundRectShape(cornerSize4, 0xffffffff, 0, 0));
        setContentView(rootView, new ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        // title
        TextView titleView = new TextView(context);
        // RelativeLayout rules refer to siblings by id, so each view that a later rule positions
        // against gets a generated id first.
        titleView.setId(View.generateViewId());
        titleView.setText("分配直播场次");
        titleView.setTextColor(titleTextColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.getPaint().setFakeBoldText(true);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParams.topMargin = actionSize >> 1;
        titleParams.bottomMargin = actionSize >> 2;
        rootView.addView(titleView, titleParams);
        // hint
        hintText = new TextView(context);
        hintText.setId(View.generateViewId());
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        hintText.setTextColor(titleTextColor);
        RelativeLayout.LayoutParams summaryParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        summaryParams.addRule(RelativeLayout.BELOW, titleView.getId());

        summaryParams.rightMargin = actionSize >> 1;
        summaryParams.leftMargin = actionSize >> 1;
        rootView.addView(hintText, summaryParams);
        // count input
        countInput = new EditText(context);
        // Number input accepts digits only, with no sign.
        countInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        countInput.setId(View.generateViewId());
        countInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        countInput.setTextColor(titleTextColor);
        countInput.setGravity(Gravity.CENTER);
        countInput.setBackground(
                DrawableUtil.createRoundRectShape(paddingSize4, 0, 2, buttonBorderColor)
        );
        RelativeLayout.LayoutParams inputParams = new RelativeLayout.LayoutParams(
                actionWidth,
                actionSize
        );
        inputParams.rightMargin = actionSize >> 1;
        inputParams.leftMargin = actionSize >> 1;
        inputParams.topMargin = actionSize >> 1;
        inputParams.bottomMargin = actionSize >> 1;

        inputParams.addRule(RelativeLayout.BELOW, hintText.getId());
        inputParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rootView.addView(countInput, inputParams);
        // minus button
        minusButton = new TextView(context);
        minusButton.setText("-");
        minusButton.setGravity(Gravity.CENTER);
        minusButton.setTextColor(ColorUtil.createDisabledStateList(
                titleTextColor,
                titleTextColor,
                buttonBorderColor
        ));
        minusButton.setBackground(
                DrawableUtil.createRoundSelector(
                        buttonPlainColor,
                        paddingSize4
                )
        );
        RelativeLayout.LayoutParams minusButtonParams = new RelativeLayout.LayoutParams(
                actionSize,
                actionSize
        );
        // Placed left of the input and aligned to its bottom; with equal 40dp heights, minus,
        // input and plus form one row.
        minusButtonParams.addRule(RelativeLayout.LEFT_OF, countInput.getId());
        minusButtonParams.addRule(RelativeLayout.ALIGN_BOTTOM, countInput.getId());
        rootView.addView(minusButton, minusButtonParams);
        // plus button
        plusButton = new TextView(context);
        plusButton.setText("+");
        plusButton.setGravity(Gravity.CENTER);
        plusButton.setTextColor(ColorUtil.createDisabledStateList(
                titleTextColor,
                titleTextColor,
                buttonBorderColor
        ));
        plusButton.setBackground(
                DrawableUtil.createRoundSelector(
                        buttonPlainColor,
                        paddingSize4
                )
        );
        RelativeLayout.LayoutParams plusButtonParams = new RelativeLayout.LayoutParams(
                actionSize,
                actionSize
        );
        plusButtonParams.addRule(RelativeLayout.RIGHT_OF, countInput.getId());
        plusButtonParams.addRule(RelativeLayout.ALIGN_BOTTOM, countInput.getId());
        rootView.addView(plusButton, plusButtonParams);
        // action line vertical
        View lineVertical = new View(context);
        // The 1dp by 55dp vertical divider is centred below the input. Cancel and confirm fill the
        // space on either side of it and align their tops and bottoms to it, so the button row is
        // 55dp high.
        lineVertical.setId(View.generateViewId());
        lineVertical.setBackgroundColor(context.getResources().getColor(cn.solnoto.bmbase.R.color.background_line_gray));
        RelativeLayout.LayoutParams lineVerticalParams = new RelativeLayout.LayoutParams(
                WindowUtil.dpToPx(1), WindowUtil.dpToPx(55)
        );
        lineVerticalParams.addRule(RelativeLayout.BELOW, countInput.getId());
        lineVerticalParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rootView.addView(lineVertical, lineVerticalParams);

        confirmButton = new TextView(context);
        confirmButton.setText("确认");
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        confirmButton.setBackground(DrawableUtil.createDrawableSelector(
                DrawableUtil.createCornerShape(0, 0, 0, paddingSize4, 0, 0, 0),
                DrawableUtil.createCornerShape(0, 0, 0, paddingSize4, DrawableUtil.TRANSLUCENT_BLACK.getColor(), 0, 0)
        ));
        confirmButton.setTextColor(context.getResources().getColor(cn.solnoto.bmbase.R.color.bkt_red_4));
        RelativeLayout.LayoutParams confirmButtonParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        confirmButtonParams.addRule(RelativeLayout.RIGHT_OF, lineVertical.getId());
        confirmButtonParams.addRule(RelativeLayout.BELOW, countInput.getId());
        confirmButtonParams.addRule(RelativeLayout.ALIGN_TOP, lineVertical.getId());
        confirmButtonParams.addRule(RelativeLayout.ALIGN_BOTTOM, lineVertical.getId());
        rootView.addView(confirmButton, confirmButtonParams);

        cancelButton = new TextView(context);
        cancelButton.setText("取消");
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setBackground(DrawableUtil.createDrawableSelector(
                DrawableUtil.createCornerShape(0, 0, 0, paddingSize4, 0, 0, 0),
                DrawableUtil.createCornerShape(0, 0, 0, paddingSize4, DrawableUtil.TRANSLUCENT_BLACK.getColor(), 0, 0)
        ));
        cancelButton.setTextColor(context.getResources().getColor(cn.solnoto.bmbase.R.color.text_color_gray));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        RelativeLayout.LayoutParams cancelButtonParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        cancelButtonParams.addRule(RelativeLayout.LEFT_OF, lineVertical.getId());
        cancelButtonParams.addRule(RelativeLayout.BELOW, countInput.getId());
        cancelButtonParams.addRule(RelativeLayout.ALIGN_TOP, lineVertical.getId());
        cancelButtonParams.addRule(RelativeLayout.ALIGN_BOTTOM, lineVertical.getId());
        rootView.addView(cancelButton, cancelButtonParams);

        // Full-width 1dp line, also placed directly below the input, so it runs along the top edge
        // of the button row.
        View line_horizontal = new View(context);
        line_horizontal.setBackgroundColor(context.getResources().getColor(cn.solnoto.bmbase.R.color.background_line_gray));
        RelativeLayout.LayoutParams itemBottomLineParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, WindowUtil.dpToPx(1)
        );
        itemBottomLineParams.addRule(RelativeLayout.BELOW, countInput.getId());
        rootView.addView(line_horizontal, itemBottomLineParams);
    }

    /**
     * 展示Dialog
     *
     * @param data 比赛信息
     */
    public final void showForMatch(BMMatchGameListModel data) {
        // The dialog is shown before the fields are filled; refreshUi at the end is what puts real
        // values on screen. data, its live info and its match must be non-null.
        super.show();
        BMLiveAccount info = data.getLiveInfo();
        totalQuota = info.getTotalAmount();
        usedQuota = info.getUsedAmount();
        leftMatchQuota = info.getLeftMatchPersonAmount();
        leftQuota = info.getLeftAmount();
        // Snapshot for the net change sent on confirm; calling showForMatch again resets it.
        originalLeftMatchQuota = leftMatchQuota;
        matchId = data.getMatch().getId();
        refreshUi();
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            dismiss();
        } else if (v == confirmButton) {
            // Disabled until the request finishes so that repeated taps do not send the change
            // twice; both callbacks enable it again.
            confirmButton.setEnabled(false);
            // Sends the net change. It is zero when the count is back at its start and negative
            // when units were taken from the match.
            LiveApi.addUserLiveAccount(
                    matchId,
                    leftMatchQuota - originalLeftMatchQuota,
                    new HttpUtil.SkyCallback<Object>() {
                        @Override
                        public void onFailure(Call call, BMError e, Object cache) {
                            // On failure the dialog stays open with the edited counts, so the user
                            // can try again.
                            ToastUtil.show(e.getMessage());
                            confirmButton.setEnabled(true);
                        }

                        @Override
                        public void onResponse(Call call, Object data) {
                            // Only this owner type is told to reload; for any other context the
                            // dialog just closes.
                            if (ownerContext instanceof BMMatchLiveScheduleListActivity) {
                                ((BMMatchLiveScheduleListActivity) ownerContext).getData();
                            }
                            confirmButton.setEnabled(true);
                            dismiss();
                        }
                    }
            );
        } else if (v == plusButton) {
            // Moves one unit from the unassigned pool into the match.
            if (leftQuota > 0) {
                leftQuota--;
                leftMatchQuota++;
                totalQuota++;
                refreshUi();
            } else {
                ToastUtil.show(String.format("最多分配%d场", leftQuota + leftMatchQuota));
            }
        } else if (v == minusButton) {
            // Moves one unit back to the unassigned pool; the guard keeps leftMatchQuota from
            // going negative.
            if (leftMatchQuota > 0) {
                leftQuota++;
                leftMatchQuota--;
                totalQuota--;
                refreshUi();
            }
        }
    }
}
