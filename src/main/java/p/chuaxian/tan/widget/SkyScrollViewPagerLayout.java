/*
 * A container that collapses a header above a ScrollableViewPager by scrolling itself with
 * scrollTo between 0 and maxScrollY. dispatchTouchEvent sees every gesture and, through
 * shouldInterceptDrag, decides on each move whether to drag the layout itself or pass the event on
 * to the pages. On release it starts a Scroller fling that computeScroll plays out, handing
 * leftover upward speed to the pager, or waiting until the current page reaches its top before
 * moving the header back down. onMeasure makes the layout taller than its container by maxScrollY,
 * and scrollTo reports progress to an optional listener. The pager can suspend dragging and
 * flinging through setDisallowIntercept.
 */
package p.chuaxian.tan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util2.WindowUtil;
import app.pager.ScrollableViewPager;

public class SkyScrollViewPagerLayout
        extends RelativeLayout
{

    /**
     * Receives scrollY divided by maxScrollY after each scrollTo, so 0 means the header is fully
     * shown and 1 means it is collapsed down to offset.
     */
    public interface ScrollPercentListener
    {
        /**
         * 监听内部滑动， 回调滑动百分比
         */
        void onMyScrollPercent( float scrollPercent );
    }

    private static final String TAG = "SkyScrollViewPagerLayout";
    /** header */
    private ViewGroup              header;

    /** 数据 容器 */
    private ScrollableViewPager    pager;

    /** 数据 容器的 顶部距 顶部要留一些像素*/
    private int                    offset;
    /**
     * Largest scrollY, the header height minus offset, recomputed in onMeasure and setOffset; for
     * example 600 - 100 = 500 leaves 100 px of header visible when collapsed.
     */
    private int                    maxScrollY;

    /** 滚动辅助 */
    private Scroller               scroller = new Scroller(getContext());
    /**
     * Set by the pager when a page drag starts; while true, no header drag starts and no fling
     * runs on release. It is reset at every up or cancel.
     */
    private boolean                disallowIntercept;
    /**
     * Obtained once here and reused for every gesture, cleared after each up or cancel.
     */
    private VelocityTracker        velocityTracker;
    /**
     * Finger raw Y and layout scrollY from which the current drag is measured; both are
     * re-anchored when a drag starts, so the header does not jump by the slop distance.
     */
    private float                  downY;
    private float                  startScrollY;

    /** 事件分发 滚动触摸监听*/
    private ScrollPercentListener  scrollPercentListener;
    /**
     * lastY is the previous event's raw Y; scrollingUp is true when the finger moved up since
     * then, and it also selects the branch computeScroll uses for the fling that follows.
     */
    private float                  lastY;
    private boolean                scrollingUp;
    /**
     * Scroller Y at the previous frame; downward flings move the layout by the difference between
     * frames rather than to the scroller's absolute position.
     */
    private int                    lastFlingY;

    /**
     * True while this layout, rather than the pages, consumes move events.
     */
    private boolean                dragging;
    private int                    touchSlop;

    public SkyScrollViewPagerLayout( @NonNull Context context )
    {
        this(context, null);
    }

    public SkyScrollViewPagerLayout( @NonNull Context context, @Nullable AttributeSet attrs )
    {
        super(context, attrs);
        velocityTracker = VelocityTracker.obtain();
        // Pixel distance the finger must travel from downY before a new header drag may start.
        touchSlop = WindowUtil.dpToPx(15.0F);
    }

    /**
     * Upward finger movement takes over only while the header is not fully collapsed; downward
     * movement does so only while it is partly collapsed and the current page is already at its
     * top. Either way a drag already running continues, and a new one needs the finger more than
     * touchSlop from downY, e.g. 41 px away when touchSlop is 40.
     */
    private boolean shouldInterceptDrag( MotionEvent ev, boolean scrollingUp )
    {
        boolean intercept;
        if (disallowIntercept)
        {
            intercept = false;
        }
        else
        {
            if (scrollingUp)
            {
                final int scrollY = getScrollY();
                if (scrollY < maxScrollY)
                {
                    if (dragging)
                    {
                        return true;
                    }
                    if (Math.abs(ev.getRawY() - downY) > touchSlop)
                    {
                        return true;
                    }
                }
            }
            else
            {
                if (getScrollY() > 0)
                {
                    final View currentView = pager.getCurrentView();
                    // With no matching page, downward moves are never intercepted.
                    if (currentView != null && !currentView.canScrollVertically(-1))
                    {
                        if (dragging)
                        {
                            return true;
                        }
                        if (Math.abs(ev.getRawY() - downY) > touchSlop)
                        {
                            return true;
                        }
                    }
                }
            }
            intercept = false;
        }
        return intercept;
    }

    public final void setDisallowIntercept( boolean disallowIntercept )
    {
        // Forwards the request to this layout's own parent through super, because the override
        // below ignores requests from children, and stores it for shouldInterceptDrag and release
        // handling.
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        this.disallowIntercept = disallowIntercept;
    }

    @Override
    public void computeScroll()
    {
        // Runs each frame while the fling started in dispatchTouchEvent is active; each branch
        // that continues calls invalidate to schedule the next frame.
        if (scroller.computeScrollOffset())
        {
            final int currY = scroller.getCurrY();
            // header slide 部分
            if (scrollingUp)
            {
                // When the fling passes the collapsed limit, the header stops there and the
                // scroller's current speed goes to the current page instead, so a single fling
                // carries on into the list.
                if (currY > maxScrollY)
                {
                    final float speed = scroller.getCurrVelocity();
                    scroller.abortAnimation();
                    pager.fling(speed > 0 ? (int) speed : 0);
                    scrollTo(0, maxScrollY);
                    invalidate();
                    return;
                }

                scrollTo(0, currY);
                invalidate();
            }
            // data 区域 slide
            else
            {
                // While the page can still scroll toward its top, the layout holds still and only
                // updates lastFlingY, so when the page reaches its top the header moves from that
                // frame on instead of jumping.
                if (pager.canScrollVertically(-1))
                {
                    invalidate();
                    lastFlingY = currY;
                    return;
                }

                // Example: scrollY 300, lastFlingY 1000 and currY 960 give dy 40 and targetY 260;
                // a target below 0 ends the fling at scrollY 0.
                final int dy      = lastFlingY - currY;
                final int targetY = getScrollY() - dy;
                if (targetY < 0)
                {
                    scroller.abortAnimation();
                    scrollTo(0, 0);
                    invalidate();
                    lastFlingY = currY;
                    return;
                }
                scrollTo(0, targetY);
                invalidate();
                lastFlingY = currY;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent( MotionEvent ev )
    {
        final int action = ev.getAction();
        velocityTracker.addMovement(ev);
        if (action == MotionEvent.ACTION_DOWN)
        {
            // A new touch stops any running fling and anchors downY, lastY and startScrollY at the
            // current finger and scroll positions.
            scroller.abortAnimation();
            downY = ev.getRawY();
            lastY = downY;
            startScrollY = getScrollY();
        }
        else if (action == MotionEvent.ACTION_MOVE)
        {
            if (ev.getRawY() < lastY)
            {
                scrollingUp = true;
            }
            else
            {
                scrollingUp = false;
            }
            final boolean shouldInterceptDrag =  shouldInterceptDrag(ev, scrollingUp);
            // Dropping the drag once its conditions fail, such as the header reaching maxScrollY,
            // lets the following moves reach the pages.
            if (dragging && !shouldInterceptDrag)
            {
                dragging = false;
            }

            if (shouldInterceptDrag && !dragging)
            {
                dragging = true;
                downY = ev.getRawY();
                startScrollY = getScrollY();
            }
            lastY = ev.getRawY();


            if (this.dragging)
            {
                // Example: startScrollY 100, downY 800 and the finger at 700 give targetY 200,
                // which is clamped to 0..maxScrollY. Returning true without calling super keeps
                // these moves from the pages.
                int targetY = (int) (startScrollY - (ev.getRawY() - downY));
                if (targetY > maxScrollY)
                {
                    targetY = maxScrollY;
                }
                else if (targetY < 0)
                {
                    targetY = 0;
                }
                scrollTo(0, targetY);
                return true;
            }
            else
            {
                return super.dispatchTouchEvent(ev);
            }
        }
        else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP)
        {
            if (!disallowIntercept)
            {
                // Velocity is in pixels per second; the scroller gets its negation because an
                // upward finger has negative Y velocity but should raise scrollY. The bounds are
                // left open so that computeScroll applies the limits.
                velocityTracker.computeCurrentVelocity(1000);
                final float yVelocity = velocityTracker.getYVelocity();
                lastFlingY = getScrollY();

                scroller.fling(0, lastFlingY, 0, (int) -yVelocity, 0, 0,
                        -Integer.MAX_VALUE, Integer.MAX_VALUE
                );
                invalidate();
            }
            if (this.dragging)
            {
                ev.setAction(3);
            }
            // Per-gesture state is reset here, so the next gesture starts with no drag and no
            // pending disallow request.
            velocityTracker.clear();
            this.dragging = false;
            this.disallowIntercept = false;
            return super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        // 第一个为 header
        header = (ViewGroup) getChildAt(0);
        // 第二个为 ViewPager
        pager = (ScrollableViewPager) getChildAt(1);
    }

    @Override
    public void onMeasure( int widthMeasureSpec, int heightMeasureSpec )
    {
        // Example: a header 600 tall with offset 100 gives maxScrollY 500, so a container height
        // of 1920 is measured as 2420, letting the pager fill the view once the header is
        // collapsed.
        maxScrollY = header.getMeasuredHeight() - offset;
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec)
                + maxScrollY,
                MeasureSpec.EXACTLY
        );
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void scrollTo( int x, int y )
    {
        super.scrollTo(x, y);
        if (scrollPercentListener != null)
        {
            // Example: y 250 with maxScrollY 500 reports 0.5.
            scrollPercentListener.onMyScrollPercent(1f * y / maxScrollY);
        }
    }

    public final void setOffset( int offset )
    {
        this.offset = offset;

        // Recomputes the limit from the header's current measured height; onMeasure computes it
        // again on the next measure pass.
        maxScrollY = header.getMeasuredHeight() - this.offset;
    }

    public final void setOnMyScrollPercentListener( ScrollPercentListener scrollPercentListener )
    {
        this.scrollPercentListener = scrollPercentListener;
    }

    /**
     * Requests from children are ignored, so a page cannot stop this layout from intercepting;
     * only setDisallowIntercept changes that.
     */
    @Override
    public void requestDisallowInterceptTouchEvent( boolean disallowIntercept )
    {
    }
}
