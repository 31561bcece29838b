/*
 * View pager that reports its horizontal scroll to a listener together with a page index derived
 * from the offset and the screen width. Each scroll change stores the offset in scrollX. If a
 * listener is set, it also passes the offset, the change since the last call, the page and a
 * second value that is page plus one in every branch.
 */
package cn.solnoto.match.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import app.util2.WindowUtil;

public class WelcomeViewPager extends ViewPager {

    private ScrollListener scrollListener;

    /**
     * Width of one page taken from the screen width at construction; the page mapping depends on
     * it.
     */
    public int pageWidth = 0;
    public int scrollX = 0;

    public WelcomeViewPager(Context context) {
        this(context, null);
    }

    public WelcomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageWidth = WindowUtil.getScreenWidthPixels();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        scrollX = l;
        // Map the scroll offset to the current page, beyond the third page it falls back to the first
        int pos;
        int top;
        // With pageWidth 1080: 500 gives page 0, 1080 up to 2160 give page 1, 2161 up to 3240 give
        // page 2, and anything beyond gives the fallback page 0.
        if (l < pageWidth) {
            pos = 0;
            top = 1;
        } else if (l <= pageWidth * 2) {
            pos = 1;
            top = 2;
        } else if (l <= pageWidth * 3) {
            pos = 2;
            top = 3;
        } else {
            pos = 0;
            top = 1;
        }
        if (scrollListener != null) {
            // The delta is positive when scrolling forward and negative when scrolling back.
            scrollListener.onScrolled(l, l - oldl, pos, top);
        }
    }

    public final void setBMScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    public interface ScrollListener {
        void onScrolled(int scrollX, int scrollXDelta, int page, int percent);
    }

}
