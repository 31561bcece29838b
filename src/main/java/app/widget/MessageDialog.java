/*
 * Builds a two-button confirmation dialog entirely in code. A white rounded RelativeLayout becomes
 * the content view. It holds a bold title, an optional subtitle, and below them a row with cancel
 * on the left and confirm on the right, split by a vertical divider. init must create the
 * container first, because the title and subtitle add themselves to it, and the button row anchors
 * to their generated ids. Constructors without button texts use literal default labels.
 */
package app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ui.widget.PositionDialog;

import app.util2.DrawableUtil;
import app.util2.ValidateUtil;
import app.util2.WindowUtil;

import cn.solnoto.bmbase.R;

/**
 * title粗体，content细体，左按钮灰色，右按钮红色
 */
public class MessageDialog extends PositionDialog {
    public TextView titleView;//标题 甚至内容
    /**
     * Null when the subtitle passed in is empty, in which case the button row anchors to the
     * title.
     */
    public TextView subtitleView;//副标题

    public MessageDialog(@NonNull Context context, CharSequence title, View.OnClickListener dismissListener, View.OnClickListener confirmListener) {
        super(context);
        init(context, title, null, "取消", "确定", dismissListener, confirmListener);
    }

    public MessageDialog(@NonNull Context context, CharSequence title, CharSequence cancelText, String confirmText, View.OnClickListener dismissListener, View.OnClickListener confirmListener) {
        super(context);
        init(context, title, null, cancelText, confirmText, dismissListener, confirmListener);
    }

    public MessageDialog(@NonNull Context context, CharSequence title, CharSequence subtitle, View.OnClickListener dismissListener, View.OnClickListener confirmListener) {
        super(context);
        init(context, title, subtitle, "取消", "确定", dismissListener, confirmListener);
    }

    public MessageDialog(@NonNull Context context, CharSequence title, CharSequence subtitle, CharSequence cancelText, CharSequence confirmText, View.OnClickListener dismissListener, View.OnClickListener confirmListener) {
        super(context);
        init(context, title, subtitle, cancelText, confirmText, dismissListener, confirmListener);
    }

    private void init(@NonNull Context context, CharSequence title, CharSequence subtitle, CharSequence cancelText, CharSequence confirmText, View.OnClickListener dismissListener, View.OnClickListener confirmListener) {
        ViewGroup container = createContainer(context);
        titleView = createTitle(context, container, title);
        subtitleView = ValidateUtil.isEmpty(subtitle) ? null : createSubtitle(context, container, subtitle);
        // The title and subtitle must already exist, because their ids are the anchors for the
        // button row's BELOW rules.
        addButtons(container, context, titleView, subtitleView, cancelText, confirmText, dismissListener, confirmListener);
        setPosition(6, 0f, 0f);
    }

    private ViewGroup createContainer(Context context) {
        RelativeLayout container = new RelativeLayout(context);
        container.setBackground(DrawableUtil.createRoundRectShape(WindowUtil.dpToPx(2.0F), Color.WHITE, 0, 0));
        // Fixes the dialog width from getDialogWidth, while the height wraps the content.
        setContentView(container, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        return container;
    }

    //如果有副标题，则按钮“下方”显示
    private void addButtons(ViewGroup container, Context context, View titleView, View subtitleView, CharSequence cancelText, CharSequence confirmText, View.OnClickListener dissmisListener, View.OnClickListener confirmListener) {
        // The view the button row sits below: the subtitle when present, otherwise the title.
        View buttonPreView = titleView;

        if (subtitleView != null) {
            // The subtitle's params were created as RelativeLayout.LayoutParams in createSubtitle,
            // so the cast holds. The rule takes effect on the next layout pass, even though the
            // view is already added.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) subtitleView.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, titleView.getId());
            buttonPreView = subtitleView;
        }

        int radius = WindowUtil.dpToPx(2.0F);

        View dividerView = new View(context);
        // A generated id lets both buttons refer to the divider in their RIGHT_OF, LEFT_OF and
        // ALIGN rules.
        dividerView.setId(View.generateViewId());
        dividerView.setBackgroundColor(context.getResources().getColor(R.color.background_line_gray));

        // A 1 dp by 55 dp centred divider sets the row height. Each button aligns top and bottom
        // to it, so both are 55 dp tall and split the width on either side.
        RelativeLayout.LayoutParams dividerLp = new RelativeLayout.LayoutParams(WindowUtil.dpToPx(1.0F), WindowUtil.dpToPx(55.0F));
        dividerLp.addRule(RelativeLayout.BELOW, buttonPreView.getId());
        dividerLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.addView(dividerView, dividerLp);

        TextView confirmButton = new TextView(context);
        confirmButton.setText(confirmText);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        // The background is a selector of two corner shapes with the same radius, one transparent
        // and one translucent black.
        confirmButton.setBackground(DrawableUtil.createDrawableSelector(
                DrawableUtil.createCornerShape(0, 0, 0, radius, Color.TRANSPARENT, 0, 0),
                DrawableUtil.createCornerShape(0, 0, 0, radius, DrawableUtil.TRANSLUCENT_BLACK.getColor(), 0, 0)));
        confirmButton.setTextColor(context.getResources().getColor(R.color.bkt_red_4));
        confirmButton.setOnClickListener(confirmListener);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.RIGHT_OF, dividerView.getId());
        lp2.addRule(RelativeLayout.BELOW, buttonPreView.getId());
        lp2.addRule(RelativeLayout.ALIGN_TOP, dividerView.getId());
        lp2.addRule(RelativeLayout.ALIGN_BOTTOM, dividerView.getId());
        container.addView(confirmButton, lp2);

        TextView cancelButton = new TextView(context);
        cancelButton.setText(cancelText);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setBackground(DrawableUtil.createDrawableSelector(
                DrawableUtil.createCornerShape(0, 0, 0, radius, Color.TRANSPARENT, 0, 0),
                DrawableUtil.createCornerShape(0, 0, 0, radius, DrawableUtil.TRANSLUCENT_BLACK.getColor(), 0, 0)));
        cancelButton.setTextColor(context.getResources().getColor(R.color.text_color_gray));
        cancelButton.setOnClickListener(dissmisListener);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.LEFT_OF, dividerView.getId());
        lp.addRule(RelativeLayout.BELOW, buttonPreView.getId());
        lp.addRule(RelativeLayout.ALIGN_TOP, dividerView.getId());
        lp.addRule(RelativeLayout.ALIGN_BOTTOM, dividerView.getId());
        container.addView(cancelButton, lp);

        View bottomLine = new View(context);
        bottomLine.setBackgroundColor(context.getResources().getColor(R.color.background_line_gray));
        // Anchored below the same view as the buttons, so this 1 dp line lies along the top edge
        // of the button row. Being added last, it draws over the buttons.
        RelativeLayout.LayoutParams lpr = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, WindowUtil.dpToPx(1.0F));
        lpr.addRule(RelativeLayout.BELOW, buttonPreView.getId());
        container.addView(bottomLine, lpr);
    }

    //粗体
    private TextView createTitle(Context context, ViewGroup container, CharSequence title) {
        TextView titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleView.setTextColor(context.getResources().getColor(R.color.text_color_dark));
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.getPaint().setFakeBoldText(true);
        int titlePadding = WindowUtil.dpToPx(15.0F);
        titleView.setPadding(titlePadding, 0, titlePadding, 0);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Equal 20 dp top and bottom margins. The subtitle, when present, sits below this bottom
        // margin.
        lp.topMargin = lp.bottomMargin = WindowUtil.dpToPx(20.0F);
        titleView.setLayoutParams(lp);
        // The id is needed for the BELOW rules set in addButtons.
        titleView.setId(View.generateViewId());
        container.addView(titleView);
        return titleView;
    }

    //细体
    private TextView createSubtitle(Context context, ViewGroup container, CharSequence content) {
        TextView contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        contentView.setTextColor(context.getResources().getColor(R.color.text_color_dark));
        contentView.setText(content);
        contentView.setGravity(Gravity.CENTER_HORIZONTAL);
        int contentPadding = WindowUtil.dpToPx(15.0F);
        contentView.setPadding(contentPadding, 0, contentPadding, 0);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Only a bottom margin, spacing the subtitle from the button row.
        lp.bottomMargin = WindowUtil.dpToPx(10.0F);
        contentView.setLayoutParams(lp);
        contentView.setId(View.generateViewId());
        container.addView(contentView);
        return contentView;
    }

    public int getDialogWidth() {
        // Uses the shorter screen side, so the width is the same in either orientation. Example:
        // on a 1080×1920 px screen where 30 dp is 90 px, the width is 1080 − 90 = 990 px.
        return Math.min(WindowUtil.getScreenWidthPixels(), WindowUtil.getScreenHeightPixels()) - WindowUtil.dpToPx(30.0F);
    }

}
