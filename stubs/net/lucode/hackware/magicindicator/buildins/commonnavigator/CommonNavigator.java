/*
 * Stand-in for MagicIndicator's CommonNavigator (the library is not served here): a row of the adapter's
 * titles with its indicator drawn over them. In adjust mode the titles share the width; otherwise they
 * keep their own width and the row scrolls to the selected title. As the pager scrolls, each title is
 * told how far it has come into or gone out of the selected state.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private int leftPadding;
    private int rightPadding;
    private final List<View> titles = new ArrayList<>();
    private IPagerIndicator indicator;
    private HorizontalScrollView scroller;
    /** How far each title is in the selected state, 0 to 1. */
    private float[] entered = new float[0];
    private float lastPosition;
    private int selected;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void notifyDataSetChanged() {
        removeAllViews();
        titles.clear();
        scroller = null;
        int count = adapter == null ? 0 : adapter.getCount();
        LinearLayout row = new LinearLayout(getContext());
        row.setPadding(leftPadding, 0, rightPadding, 0);
        for (int i = 0; i < count; i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            row.addView(title, adjustMode ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            titles.add(title);
        }
        FrameLayout layer = new FrameLayout(getContext());
        layer.addView(row, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        indicator = adapter == null ? null : adapter.getIndicator(getContext());
        if (indicator != null) {
            layer.addView((View) indicator, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        if (adjustMode) {
            addView(layer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            scroller = new HorizontalScrollView(getContext());
            scroller.setHorizontalScrollBarEnabled(false);
            scroller.setFillViewport(true);
            scroller.addView(layer, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            addView(scroller, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        selected = Math.max(0, Math.min(selected, count - 1));
        // Every title starts out as if selected, so the first pass sets each one's state.
        entered = new float[count];
        Arrays.fill(entered, 1f);
        show(selected);
        if (indicator != null) {
            indicator.onPageScrolled(selected, 0, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (indicator != null) {
            indicator.onPositionDataProvide(titles);
        }
        scrollToSelected();
    }

    /** Moves every title to its state at a pager position such as 1.25 (a quarter of the way to page 2). */
    private void show(float position) {
        boolean leftToRight = position >= lastPosition;
        lastPosition = position;
        for (int i = 0; i < titles.size(); i++) {
            float state = Math.max(0f, 1f - Math.abs(i - position));
            IPagerTitleView title = (IPagerTitleView) titles.get(i);
            if (state > entered[i]) {
                title.onEnter(i, titles.size(), state, leftToRight);
            } else if (state < entered[i]) {
                title.onLeave(i, titles.size(), 1f - state, leftToRight);
            }
            entered[i] = state;
        }
    }

    private void scrollToSelected() {
        if (scroller != null && selected < titles.size()) {
            View title = titles.get(selected);
            scroller.smoothScrollTo(title.getLeft() + title.getWidth() / 2 - scroller.getWidth() / 2, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (position >= titles.size()) {
            return;
        }
        show(position + positionOffset);
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        // While the pager settles or is dragged, its scroll events move the titles there.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE && position < titles.size()) {
            show(position);
            if (indicator != null) {
                indicator.onPageScrolled(position, 0, 0);
            }
        }
        scrollToSelected();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }
}
