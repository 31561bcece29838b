/*
 * Base for the list's load-more footer row, which subclasses draw.
 */
package app.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The load-more footer row of StickyLoadMoreLayout and NestedFlingScrollView. They create it by
 * reflection through a public (Context) constructor, call onLoadMore when the row is bound and the
 * next page is asked for, and onComplete when loading stops.
 */
public abstract class LoadMoreListener extends RelativeLayout {

    /**
     * Subclasses also need a public (Context) constructor, because the footer is built by
     * reflection through that signature.
     */
    public LoadMoreListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void onLoadMore();

    /**
     * Can come twice in a row, because both setHasMore(false) and stopLoading call it.
     */
    public abstract void onComplete();
}
