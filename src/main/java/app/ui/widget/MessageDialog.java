/*
 * Builds a confirmation dialog in code: a rounded RelativeLayout holding a title, an optional
 * subtitle and two text buttons. Every constructor funnels into initDialog. initDialog creates the
 * layout, adds the title, adds the subtitle only when it is not blank, then lays out the buttons
 * below the lowest text view. Each button runs its listener and then dismisses the dialog. The
 * padding fields and setPosition come from PositionDialog.
 */
package app.ui.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util2.DrawableUtil;
import app.util2.ValidateUtil;
import app.util2.WindowUtil;

public class MessageDialog extends PositionDialog {
    /**
     * The root RelativeLayout, assigned in createLayout during construction.
     */
    public View contentView;

    /**
     * Uses the default left and right button labels and shows no subtitle.
     */
    public MessageDialog(@NonNull Context context, String title, View.OnClickListener left, View.OnClickListener right) {
        super(context);
        initDialog(context, title, null, "取消", "确定", left, right);
    }

    public MessageDialog(@NonNull Context context, String title, String subtitle, View.OnClickListener left, View.OnClickListener right) {
        super(context);
        initDialog(context, title, subtitle, "取消", "确定", left, right);
    }

    public MessageDialog(@NonNull Context context, String title, String leftStr, String rightStr, View.OnClickListener left, View.OnClickListener right) {
        super(context);
        initDialog(context, title, null, leftStr, rightStr, left, right);
    }

    public MessageDialog(@NonNull Context context, String title, String subtitle, String leftStr, String rightStr, View.OnClickListener left, View.OnClickListener right) {
        super(context);
        initDialog(context, title, subtitle, leftStr, rightStr, left, right);
    }

    /**
     * The width is the shorter screen side minus four padding15 units, so the dialog keeps the
     * same width in portrait and landscape.
     */
    public int getContentWidth() {
        return Math.min(WindowUtil.getScreenWidthPixels(), WindowUtil.getScreenHeightPixels()) - padding15 * 4;
    }

    private View createTitleView(Context context, ViewGroup contentView, String title) {
        TextView titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleView.setTextColor(0xff232323);
        titleView.setText(title);
        titleView.setPadding(0, 0, 0, padding10);
        // A generated id is needed because the subtitle and buttons are placed relative to this
        // view through RelativeLayout rules.
        titleView.setId(View.generateViewId());
        contentView.addView(titleView);
        return titleView;
    }

    private View createSubtitleView(Context context, ViewGroup contentView, String subtitle) {
        TextView subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        subtitleView.setTextColor(0xff232323);
        subtitleView.setText(subtitle);
        subtitleView.setId(View.generateViewId());
        contentView.addView(subtitleView);
        return subtitleView;
    }

    private ViewGroup createLayout(Context context) {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setPadding(padding10 << 1, padding15, padding10, padding10);
        layout.setBackground(DrawableUtil.createRoundRectShape(12, -1, 0, 0));
        // Passing explicit params fixes the width from getContentWidth, while the height wraps the
        // children.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(getContentWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView = layout;
        setContentView(layout, params);
        return layout;
    }

    private void addButtons(ViewGroup contentView, Context context, View titleView, View subtitleView, String leftStr, String rightStr, final View.OnClickListener left, final View.OnClickListener right) {
        View mostBottomView;
        if (subtitleView != null) {
            mostBottomView = subtitleView;
            // The cast holds because addView on a RelativeLayout gives the child
            // RelativeLayout.LayoutParams. Without the BELOW rule the subtitle would sit on top of
            // the title.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mostBottomView.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, titleView.getId());
            // When a subtitle is present, the title's bottom padding shrinks to half of padding5,
            // replacing the padding10 set in createTitleView.
            titleView.setPadding(0, 0, 0, this.padding5 >> 1);
        } else
            mostBottomView = titleView;
        // Whichever view is lowest gets the gap that separates the text from the buttons.
        mostBottomView.setPadding(0, 0, 0, this.padding15);

        TextView rightBtn = new TextView(context);
        rightBtn.setOnClickListener((v) -> handleRightClick(right, v));
        rightBtn.setBackground(DrawableUtil.createRoundColorSelector(-1, DrawableUtil.TRANSLUCENT_BLACK.getColor(), 8));
        rightBtn.setText(rightStr);
        rightBtn.setTextColor(0xff0a8879);
        rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        rightBtn.setPadding(this.padding10, this.padding5, this.padding10, this.padding5);
        // The right button is added first and given an id so the left button can anchor to it.
        rightBtn.setId(View.generateViewId());
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params2.addRule(RelativeLayout.BELOW, mostBottomView.getId());
        contentView.addView(rightBtn, params2);

        TextView leftBtn = new TextView(context);
        leftBtn.setOnClickListener((v) -> handleLeftClick(left, v));
        leftBtn.setBackground(DrawableUtil.createRoundColorSelector(-1, DrawableUtil.TRANSLUCENT_BLACK.getColor(), 8));
        leftBtn.setText(leftStr);
        leftBtn.setTextColor(0xff0a8879);
        leftBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        leftBtn.setPadding(this.padding10, this.padding5, this.padding10, this.padding5);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The left button sits to the left of the right one, bottom-aligned, with padding10
        // between them. Both buttons end up at the right edge.
        params.addRule(RelativeLayout.LEFT_OF, rightBtn.getId());
        params.addRule(RelativeLayout.ALIGN_BOTTOM, rightBtn.getId());
        params.rightMargin = this.padding10;
        contentView.addView(leftBtn, params);
    }

    private void initDialog(@NonNull Context context, String title, String subtitle, String leftStr, String rightStr, View.OnClickListener left, View.OnClickListener right) {
        ViewGroup contentView = createLayout(context);
        View titleView = createTitleView(context, contentView, title);
        View subtitleView = null;
        // When ValidateUtil.isBlank reports the subtitle blank, no subtitle view is made and
        // addButtons anchors the buttons below the title.
        if (!ValidateUtil.isBlank(subtitle))
            subtitleView = createSubtitleView(context, contentView, subtitle);
        addButtons(contentView, context, titleView, subtitleView, leftStr, rightStr, left, right);
        setPosition(6, 0, 0);
    }

    /**
     * The listener is called without a null check, so it must be non-null. The dialog is dismissed
     * only after the listener returns.
     */
    private void handleLeftClick(View.OnClickListener left, View v) {
        left.onClick(v);
        dismiss();
    }

    private void handleRightClick(View.OnClickListener right, View v) {
        right.onClick(v);
        dismiss();
    }
}
