/*
 * Pull-to-refresh wrapper around a LiveListView that can be pulled only from the top. The list
 * built in createRefreshableView is kept in a field so that isReadyForPullStart can test its
 * scroll position and vertical offset. Pulling from the end is always refused.
 */
package cn.solnoto.match.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullRefreshCoordLayout extends PullToRefreshBase<LiveListView> {
    private LiveListView refreshableView;

    public PullRefreshCoordLayout(Context context) {
        super(context);
    }

    public PullRefreshCoordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected LiveListView createRefreshableView(Context context, AttributeSet attrs) {
        // Kept in a field because isReadyForPullStart reads its scroll state on every check.
        refreshableView = new LiveListView(context);
        return refreshableView;
    }

    // ready to pull from the start when scrolled to the top and fully expanded
    @Override
    protected boolean isReadyForPullStart() {
        return refreshableView.getScrollY() == 0 && refreshableView.getVerticalOffset() >= 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // Returning false disables the pull-up gesture completely.
        return false;
    }
}
