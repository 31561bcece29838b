/*
 * Builds a StatusLayout around an existing content view, paired with StatusViews that carry a
 * message text and an optional retry listener. The three methods differ only in these two inputs;
 * "暂无数据" is the default message, and all three use the same builder chain.
 */
package app.util;

import android.content.Context;
import android.view.View;

import app.widget.StatusLayout;
import app.widget.StatusViews;

public class EmptyViewFactory {

    public static StatusLayout createEmptyView(Context context, View contentView) {
        final StatusViews statusViews = StatusViews.create(context, "暂无数据", null);
        StatusLayout statusLayout = new StatusLayout.Builder().fromView(contentView).statusViews(statusViews).build();
        return statusLayout;
    }

    /**
     * Same default message as createEmptyView, but the given listener is handed to StatusViews
     * instead of null.
     */
    public static StatusLayout createEmptyViewWithRetry(Context context, View contentView, StatusViews.RetryListener retryClickLister) {
        final StatusViews statusViews = StatusViews.create(context, "暂无数据", retryClickLister);
        StatusLayout statusLayout = new StatusLayout.Builder().fromView(contentView).statusViews(statusViews).build();
        return statusLayout;
    }

    public static StatusLayout createEmptyViewWithText(Context context, String emptyStr, View contentView) {
        final StatusViews statusViews = StatusViews.create(context, emptyStr, null);
        StatusLayout statusLayout = new StatusLayout.Builder().fromView(contentView).statusViews(statusViews).build();
        return statusLayout;
    }
}
