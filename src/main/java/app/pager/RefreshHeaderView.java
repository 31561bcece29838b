/*
 * Base for the pull-to-refresh header. Subclasses draw each pull state and set height, the pull
 * distance at which a release starts a refresh.
 */
package app.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The pull-to-refresh header RefreshLayout moves with the pulled child: height is its pull distance,
 * and RefreshLayout calls the four states as the pull goes on.
 */
public abstract class RefreshHeaderView extends RelativeLayout {

    public int height;

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Pulled past the height: releasing now refreshes. */
    public abstract void onReleaseToRefresh();

    /**
     * Called when the refresh starts running.
     */
    public abstract void onRefreshing();

    /** The refresh has ended and the header goes back. */
    public abstract void onRefreshComplete();

    /** Idle, or pulled less than the height. */
    public abstract void onPullToRefresh();
}
