/*
 * Lays out an action bar as a RelativeLayout with a row of views chained rightward from the left
 * edge, a row chained leftward from the right edge, and one content view centred in the bar. Every
 * add method gives the view a generated id, appends it to leftViews or rightViews, and reruns the
 * matching relayout so each view sits beside the one added before it. Views added straight through
 * addView are not in the lists and take no part in the chaining.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util2.DrawableUtil;
import app.util2.LogUtil;
import app.util2.WindowUtil;

import java.util.ArrayList;
import java.util.List;

public class ActionBarLayout extends RelativeLayout {
    private static final String TAG = "SkyActionBar";
    /**
     * 45dp in pixels, computed once when the class loads; reported by getActionBarHeight and used
     * as the minimum width of every left and right view.
     */
    private static final int actionBarHeight = WindowUtil.dpToPx(45f);

    /**
     * Right-side views in add order: index 0 is aligned to the right edge and index i is placed
     * LEFT_OF index i − 1, so later views stack leftward.
     */
    private List<View> rightViews;
    /**
     * Left-side views in add order: index i is placed RIGHT_OF index i − 1, so later views stack
     * rightward.
     */
    private List<View> leftViews;
    /**
     * The single centred view, null when none is set.
     */
    private View contentView;

    public ActionBarLayout(Context context) {
        this(context, null);
    }

    public ActionBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        rightViews = new ArrayList<>(2);
        leftViews = new ArrayList<>(2);
        contentView = null;
    }

    public static int getActionBarHeight() {
        return actionBarHeight;
    }

    /**
     * Starts at index 1 because the first view keeps the ALIGN_PARENT_LEFT rule it got when added;
     * each later view drops its edge and old neighbour rules and is pinned RIGHT_OF its current
     * predecessor. With views A, B, C, removing B leaves C placed RIGHT_OF A.
     */
    private void relayoutLeftViews() {
        int size = leftViews.size();
        for (int i = 1; i < size; i++) {
            @SuppressWarnings("deprecation") RelativeLayout.LayoutParams params
                    = (RelativeLayout.LayoutParams) leftViews.get(i).getLayoutParams();
            params.removeRule(RelativeLayout.RIGHT_OF);
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.RIGHT_OF, leftViews.get(i - 1).getId());
        }
    }

    /**
     * Unlike the left side, index 0 is reset here and realigned to the right edge, so after the
     * first view is removed the next one moves up to the edge. With A, B, C, removing A makes B
     * edge-aligned and C LEFT_OF B.
     */
    private void relayoutRightViews() {
        int size = rightViews.size();
        if (size > 0) {
            @SuppressWarnings("deprecation") RelativeLayout.LayoutParams first
                    = (RelativeLayout.LayoutParams) rightViews.get(0).getLayoutParams();
            first.removeRule(RelativeLayout.LEFT_OF);
            first.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        for (int i = 1; i < size; i++) {
            @SuppressWarnings("deprecation") RelativeLayout.LayoutParams params
                    = (RelativeLayout.LayoutParams) rightViews.get(i).getLayoutParams();
            params.removeRule(RelativeLayout.LEFT_OF);
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.LEFT_OF, rightViews.get(i - 1).getId());
        }
    }

    public final void addLeftView(View view) {
        addLeftViewWithPress(view, true);
    }

    /**
     * The pressed-state background is set only when needPress is true and the view has no
     * background yet, so a caller's own background is kept.
     */
    public final void addLeftViewWithPress(View view, boolean needPress) {
        @SuppressWarnings("deprecation") LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        view.setMinimumWidth(actionBarHeight);
        if (view.getBackground() == null && needPress) {
            view.setBackground(DrawableUtil.createColorSelector(Color.TRANSPARENT,
                    0xFF2B2B2B));
        }
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The neighbour rules refer to views by id, so each view gets a fresh generated id,
        // overwriting any the caller set.
        view.setId(View.generateViewId());

        addView(view, params);
        leftViews.add(view);
        relayoutLeftViews();
    }

    public final void addRightView(View view) {
        addRightViewWithMargins(view, 0, 0, 0, 0);
    }

    public final void addRightViewWithMargins(View view, int marginTop, int marginBottom,
                                              int marginLeft, int marginRight) {
        addRightViewWithMarginsAndPress(view, marginTop, marginBottom, marginLeft, marginRight, true);
    }

    /**
     * Margins are taken in the order top, bottom, left, right, not the usual left, top, right,
     * bottom.
     */
    public final void addRightViewWithMarginsAndPress(View view, int marginTop, int marginBottom,
                                                      int marginLeft, int marginRight, boolean needPress) {
        @SuppressWarnings("deprecation") LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        params.topMargin = marginTop;
        params.bottomMargin = marginBottom;
        params.leftMargin = marginLeft;
        params.rightMargin = marginRight;
        view.setMinimumWidth(ActionBarLayout.actionBarHeight);
        if (view.getBackground() == null && needPress)
            view.setBackground(DrawableUtil.createDarkSelector());
        // Every new view starts edge-aligned; relayoutRightViews then switches this to LEFT_OF for
        // all but the first.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        view.setId(View.generateViewId());

        addView(view, params);
        rightViews.add(view);
        relayoutRightViews();
    }

    /**
     * Builds a single-line, centred TextView with 16dip text and 10dp side padding and adds it
     * through addLeftView or addRightView, so it gets the default pressed background and minimum
     * width.
     */
    public final void addTextButton(String content, int textColor,
                                    OnClickListener onClickListener, boolean addToLeft) {
        TextView confirm = new TextView(getContext());
        confirm.setText(content);
        confirm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        confirm.setTextColor(textColor);
        confirm.setGravity(Gravity.CENTER);
        confirm.setSingleLine(true);
        confirm.setOnClickListener(onClickListener);
        int padding = WindowUtil.dpToPx(10f);
        confirm.setPadding(padding, 0, padding, 0);
        confirm.setOnClickListener(onClickListener);
        if (addToLeft) addLeftView(confirm);
        else addRightView(confirm);
    }

    /**
     * No relayout is needed because no left view remains to chain.
     */
    public final void removeAllLeftViews() {
        for (View view : leftViews) removeView(view);
        leftViews.clear();
    }

    public final void removeAllRightViews() {
        for (View view : rightViews) removeView(view);
        rightViews.clear();
    }

    /**
     * Only the upper bound is checked, so seq is expected to be non-negative; an index past the
     * end just logs a debug message.
     */
    public final void removeLeftViewAt(int seq) {
        if (seq < leftViews.size()) removeLeftView(leftViews.get(seq));
        else LogUtil.debug(TAG, "找不到要移除的按钮");
    }

    /**
     * The view leaves the list before the relayout so the remaining views are rechained over the
     * gap.
     */
    public final void removeLeftView(View view) {
        if (leftViews.contains(view)) {
            leftViews.remove(view);
            removeView(view);
            relayoutLeftViews();
        } else LogUtil.debug(TAG, "找不到要移除的按钮");
    }

    public final void removeRightViewAt(int seq) {
        if (seq < rightViews.size()) removeRightView(rightViews.get(seq));
        else LogUtil.debug(TAG, "找不到要移除的按钮");
    }

    public final void removeRightView(View view) {
        if (rightViews.contains(view)) {
            rightViews.remove(view);
            removeView(view);
            relayoutRightViews();
        } else LogUtil.debug(TAG, "找不到要移除的按钮");
    }

    /**
     * Replaces any earlier content view; null just clears it. A view that already has layout
     * params is added with them, so the margins and centring here apply only to a view without
     * params.
     */
    public final void setContentViewWithMargins(View view, int marginLeft, int marginTop,
                                                int marginRight, int marginBottom) {
        if (contentView != null) {
            removeView(contentView);
            contentView = null;
        }
        if (view != null) {
            contentView = view;
            if (view.getLayoutParams() == null) {
                @SuppressWarnings("deprecation") LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.MATCH_PARENT);
                params.leftMargin = marginLeft;
                params.topMargin = marginTop;
                params.rightMargin = marginRight;
                params.bottomMargin = marginBottom;
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                addView(view, params);
            }else addView(view);
        }

    }

    public final void setContentView(View view) {
        setContentViewWithMargins(view,0,0,0,0);
    }

    /**
     * Hides the back button, the first left view (the activity adds it before any other).
     */
    public final void hideBackButton() {
        if (!leftViews.isEmpty()) leftViews.get(0).setVisibility(View.GONE);
    }

    /**
     * An action at the right end, such as a close button.
     */
    public final void addActionView(View view) {
        addRightView(view);
    }

    public final void addMenuView(View view, boolean needPress) {
        addRightViewWithMarginsAndPress(view, 0, 0, 0, 0, needPress);
    }

    /**
     * Style 0 is the dark bar (black, light title); any other style is the light bar (white, dark
     * title).
     */
    public final void setStyle(int style) {
        // The title colour is applied only to the content view present now and only if it is a
        // TextView.
        setBackgroundColor(style == 0 ? Color.BLACK : Color.WHITE);
        if (contentView instanceof TextView) {
            ((TextView) contentView).setTextColor(style == 0 ? 0xFFE2E2E2 : 0xFF212121);
        }
    }

    /**
     * The bar's visibility: View.VISIBLE (0), INVISIBLE or GONE.
     */
    public final void setVisibilityMode(int mode) {
        setVisibility(mode);
    }
}
