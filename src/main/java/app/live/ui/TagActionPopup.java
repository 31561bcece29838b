/*
 * Shows a small row of three action buttons next to a live event tag: swap team, a goal/highlight
 * toggle, and delete. The chosen action goes to that tag's LiveEventView. buildLayout creates the
 * buttons in code and the constructor wires them to onClick. showForTag opens the popup, stores
 * the view that onClick acts on, fits the buttons to the tag's event type and moves the dialog to
 * the view. Each click forwards its action and then dismisses the popup.
 */
package app.live.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.solnoto.qiniu.R;
import cn.solnoto.qiniu.model.BMLiveTag;

import app.util2.DrawableUtil;
import app.util2.WindowUtil;
import app.ui.widget.PositionDialog;

public class TagActionPopup extends PositionDialog implements View.OnClickListener {
    private TextView swapTeamButton;
    private TextView highlightButton;
    private TextView deleteButton;
    /**
     * The event view that the last showForTag call anchored to; all three actions are applied to
     * it.
     */
    private LiveEventView targetEventView;

    public TagActionPopup(@NonNull Context context) {
        super(context);
        buildLayout();
        bindClickListeners();
    }

    private void bindClickListeners() {
        swapTeamButton.setOnClickListener(this);
        highlightButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    /**
     * The row is three 50dp buttons wide and 40dp high (2dp times 20). Each button has width 0 and
     * weight 1, so they split the width equally, with 4dp gaps after the first two.
     */
    private void buildLayout() {
        Context context = getContext();
        Resources resources = context.getResources();
        int i = WindowUtil.dpToPx(2);
        int buttonWidth = WindowUtil.dpToPx(50);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        setContentView(linearLayout, new ViewGroup.LayoutParams(buttonWidth * 3, i * 20));
        swapTeamButton = new TextView(context);
        swapTeamButton.setText("换队");
        swapTeamButton.setTextColor(resources.getColor(R.color.text_color_dark));
        swapTeamButton.setGravity(Gravity.CENTER);
        swapTeamButton.setBackground(DrawableUtil.createRoundColorSelector(Color.WHITE, DrawableUtil.TRANSLUCENT_BLACK.getColor(), i));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1, 1);
        layoutParams.rightMargin = i << 1;
        linearLayout.addView(swapTeamButton, layoutParams);
        // Its text is set per tag in showForTag.
        highlightButton = new TextView(context);
        highlightButton.setTextColor(resources.getColor(R.color.text_color_dark));
        highlightButton.setGravity(Gravity.CENTER);
        highlightButton.setBackground(DrawableUtil.createRoundColorSelector(Color.WHITE, DrawableUtil.TRANSLUCENT_BLACK.getColor(), i));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, -1, 1);
        layoutParams2.rightMargin = i << 1;
        linearLayout.addView(highlightButton, layoutParams2);
        deleteButton = new TextView(context);
        deleteButton.setText("删除");
        deleteButton.setTextColor(resources.getColor(R.color.bkt_red_4));
        deleteButton.setGravity(Gravity.CENTER);
        deleteButton.setBackground(DrawableUtil.createRoundColorSelector(Color.WHITE, DrawableUtil.TRANSLUCENT_BLACK.getColor(), i));
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(0, -1, 1);
        linearLayout.addView(deleteButton, layoutParams3);
    }

    public final void showForTag(BMLiveTag tag, LiveEventView view) {
        // The popup is shown before the anchor is stored and positioned. onClick relies on
        // targetEventView being set here.
        super.show();
        targetEventView = view;
        // For td, pat and safety events, only delete is offered. INVISIBLE keeps the empty slots,
        // so delete stays in the right-hand position.
        if ("td".equals(tag.getEventType()) || "pat".equals(tag.getEventType()) || "safety".equals(tag.getEventType())) {
            highlightButton.setVisibility(View.INVISIBLE);
            highlightButton.setEnabled(false);
            swapTeamButton.setVisibility(View.INVISIBLE);
            swapTeamButton.setEnabled(false);
        } else {
            highlightButton.setVisibility(View.VISIBLE);
            highlightButton.setEnabled(true);
            swapTeamButton.setVisibility(View.VISIBLE);
            swapTeamButton.setEnabled(true);
            // The label offers the other type: a goal tag shows the highlight label, and any other
            // tag shows the goal label, which matches toggleGoalHighlight.
            if ("goal".equals(tag.getEventType())) {
                highlightButton.setText("精彩");
            } else {
                highlightButton.setText("进球");
            }
        }
        // The popup is placed at the view's window coordinates, with y reduced by the value of
        // WindowUtil.getStatusBarHeight(0).
        int[] location = new int[2];
        view.getLocationInWindow(location);
        setPosition(location[0], location[1] - WindowUtil.getStatusBarHeight(0));
    }

    @Override
    public void onClick(View v) {
        if (v == swapTeamButton) {
            targetEventView.toggleTeam();
        } else if (v == highlightButton) {
            targetEventView.toggleGoalHighlight();
        } else if (v == deleteButton) {
            targetEventView.deleteEvent();
        }
        dismiss();
    }
}
