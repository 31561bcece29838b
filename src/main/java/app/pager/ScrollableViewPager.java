/*
 * A ViewPager that exposes its currently shown page, so an enclosing SkyScrollViewPagerLayout can
 * query and drive that page's vertical scrolling. getCurrentView finds the page by its horizontal
 * position, and canScrollVertically and fling both forward to that page. A page-change listener
 * installed at construction tells the parent to stop intercepting touches as soon as a page drag
 * begins, so the direct parent must be a SkyScrollViewPagerLayout.
 */
package app.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import p.chuaxian.tan.widget.SkyScrollViewPagerLayout;

public class ScrollableViewPager extends ViewPager
{

    public ScrollableViewPager( @NonNull Context context )
    {
        this(context, null);
    }

    public ScrollableViewPager( @NonNull Context context, @Nullable AttributeSet attrs )
    {
        super(context, attrs);
        setupView();

        initListener();
    }

    private void setupView()
    {
    }

    private void initListener()
    {

        this.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels )
            {

            }

            @Override
            public void onPageSelected( int position )
            {

            }

            @Override
            public void onPageScrollStateChanged( int state )
            {
                //有页面滑动时，让自己 拦截事件
                if (state == SCROLL_STATE_DRAGGING)
                {
                    // The cast requires the direct parent to be a SkyScrollViewPagerLayout; any
                    // other parent throws ClassCastException on the first page drag. The flag
                    // stays set until that layout clears it on the next up or cancel event, so a
                    // sideways swipe is not turned into a header drag.
                    SkyScrollViewPagerLayout parent = (SkyScrollViewPagerLayout) getParent();
                    parent.setDisallowIntercept(true);
                }
            }
        });
    }

    /**
     * 重写 下面的方法，使事件预先传递
     */
    @Override
    public boolean canScrollVertically( int direction )
    {
        // The parent uses the current page's answer, for example in computeScroll with direction
        // -1, to decide whether the page still has content above before the header may move back
        // down; with no matching page this reports false.
        final View currentView = getCurrentView();

        if (currentView != null)
        {
            return currentView.canScrollVertically(direction);
        }
        return false;
    }

    /**
     * 实现 当前页 的 fling滑动
     */
    public void fling( int velocityY )
    {
        View currentView = getCurrentView();
        // Only RecyclerView, ScrollView, NestedFlingScrollView and StickyLoadMoreLayout pages
        // receive the velocity; any other page type, or no page at all, drops it. The parent calls
        // this with the speed left over when an upward fling reaches the collapsed header limit.
        if (currentView instanceof RecyclerView)
        {
            ((RecyclerView) currentView).fling(0, velocityY);
        }
        else if (currentView instanceof ScrollView)
        {
            ((ScrollView) currentView).fling(velocityY);
        }
        else if (currentView instanceof NestedFlingScrollView)
        {
            ((NestedFlingScrollView) currentView).fling(0, velocityY);
        }
        else if (currentView instanceof StickyLoadMoreLayout)
        {
            ((StickyLoadMoreLayout) currentView).fling(0, velocityY);
        }
    }

    /**
     * 获取 当前 选中 页
     *
     * @return 子 View
     */
    public final View getCurrentView()
    {
        // Pages are matched by left edge, not child index: with a width of 1080 and current item
        // 2, the child whose left is 2160 is returned, and null is returned if no child starts
        // exactly there.
        int        currentX = getCurrentItem() * getWidth();
        View       outView  = null;
        final int  childNum = getChildCount();

        for (int i = 0; i < childNum; i++)
        {
            View otherView = getChildAt(i);
            if (otherView.getLeft() == currentX)
            {
                outView = otherView;
                break;
            }
        }
        return outView;
    }
}
