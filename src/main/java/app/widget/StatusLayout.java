/*
 * FrameLayout that wraps one content view and stacks full-size loading, retry, empty and setting
 * views over it, showing one at a time. Each child is tagged with a type number. showOnly makes
 * the child with the matching type visible and hides every other tagged child. The Builder finds a
 * target child under an activity's content root, a fragment view's parent or a given view's
 * parent, and reuses a StatusLayout already there. Otherwise it swaps the child out for a new
 * StatusLayout at the same index with the same layout params. The first content child added
 * triggers default status views, which a Builder's StatusViews then replace.
 */
package app.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import cn.solnoto.bmbase.R;

/**
 * 用于加载数据的状态页面
 */

public class StatusLayout extends FrameLayout {
    private static final String TAG = "BMStatusLayout";
    /**
     * These type ids are stored under tag_empty_add_type, and showOnly compares each child's tag
     * against them.
     */
    private static int TYPE_LOADING = 1;//加载中
    private static int TYPE_RETRY = 2;//加载错误
    private static int TYPE_CONTENT = 3;//加载完成
    private static int TYPE_SETTING = 4;//设置错误
    private static int TYPE_EMPTY = 5;//数据为空

    private StatusViews statusViews;
    private View loadingView;
    private View retryView;
    private View emptyView;
    private View settingView;
    private View contentView;
    private LayoutParams layoutParams;
    /**
     * This flag makes wrapChild's setup run once, on the first addView. Later adds, including the
     * status views themselves, return early.
     */
    private boolean initialized = false;
    private Context context;

    public StatusLayout(Context context) {
        super(context);
        this.context = context;
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public StatusLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public static StatusLayout attachToView(View view, StatusViews statusViews) {
        return new Builder().fromView(view).statusViews(statusViews).build();
    }

    public static StatusLayout attachToActivity(Activity activity, StatusViews statusViews) {
        return new Builder().fromActivity(activity).statusViews(statusViews).build();
    }

    public static StatusLayout attachToFragment(Fragment fragment, StatusViews statusViews) {
        return new Builder().fromFragment(fragment).statusViews(statusViews).build();
    }

    @SuppressLint("InflateParams")
    private void wrapChild() {
        if (initialized) {
            return;
        }
        initialized = true;
        // If the first add leaves anything other than exactly one child, no content tag or status
        // views are set up. Because initialized is already true, this is not tried again.
        if (getChildCount() != 1) {
            return;
        }
        contentView = getChildAt(0);
        // Tagging the content as TYPE_CONTENT lets showOnly treat it the same way as the status
        // views.
        contentView.setTag(R.id.tag_empty_add_type, TYPE_CONTENT);

        // These params are shared by every status view, so each one fills the layout.
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Default status views are built from the layout's own context. A StatusViews passed to
        // the Builder replaces them afterwards.
        setStatusViews(new StatusViews(context));
    }

    private void showOnly(int type) {
        // Children without a type tag are left as they are.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getTag(R.id.tag_empty_add_type) != null) {
                if (type == ((int)getChildAt(i).getTag(R.id.tag_empty_add_type))) {
                    getChildAt(i).setVisibility(VISIBLE);
                } else {
                    getChildAt(i).setVisibility(GONE);
                }
            }
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A child counts as a status view only when tag_empty_add_view is true. An untagged child
        // or a false tag counts as content, and a second content child throws.
        boolean notStatusView = false;
        if (child.getTag(R.id.tag_empty_add_view) != null) {
            notStatusView = !(boolean) child.getTag(R.id.tag_empty_add_view);
        } else {
            notStatusView = true;
        }
        if (notStatusView && getChildCount() > 0) {
            throw new IllegalStateException("BMStatusLayout can host only one direct child");
        }
        super.addView(child, index, params);
        // wrapChild runs after the child is attached, so getChildCount already includes it.
        wrapChild();
    }

    public StatusLayout addEmptyView() {
        // The previous view is removed first, so calling this again replaces the empty view
        // instead of stacking another one. The tags are set before addView because its
        // single-child check reads them. The other three add methods follow the same steps.
        removeView(emptyView);
        emptyView = statusViews.getEmptyView();
        emptyView.setTag(R.id.tag_empty_add_view, true);
        emptyView.setTag(R.id.tag_empty_add_type, TYPE_EMPTY);
        addView(emptyView, layoutParams);
        emptyView.setVisibility(GONE);
        return this;
    }

    public StatusLayout addLoadingView() {
        removeView(loadingView);
        loadingView = statusViews.getLoadingView();
        loadingView.setTag(R.id.tag_empty_add_view, true);
        loadingView.setTag(R.id.tag_empty_add_type, TYPE_LOADING);
        addView(loadingView, layoutParams);
        loadingView.setVisibility(GONE);
        return this;
    }

    public StatusLayout addRetryView() {
        removeView(retryView);
        retryView = statusViews.getRetryView();
        retryView.setTag(R.id.tag_empty_add_view, true);
        retryView.setTag(R.id.tag_empty_add_type, TYPE_RETRY);
        addView(retryView, layoutParams);
        retryView.setVisibility(GONE);
        return this;
    }

    public StatusLayout addSettingView() {
        removeView(settingView);
        settingView = statusViews.getSettingView();
        settingView.setTag(R.id.tag_empty_add_view, true);
        settingView.setTag(R.id.tag_empty_add_type, TYPE_SETTING);
        addView(settingView, layoutParams);
        settingView.setVisibility(GONE);
        return this;
    }

    /**
     * All four status views are replaced from the given set, then the content is shown. The add
     * methods use the layoutParams that wrapChild creates.
     */
    public StatusLayout setStatusViews(StatusViews mStatusView) {
        statusViews = mStatusView;
        addLoadingView();
        addRetryView();
        addEmptyView();
        addSettingView();
        showContent();
        return this;
    }

    public void showContent() {
        showOnly(TYPE_CONTENT);
    }

    public void showEmpty() {
        showOnly(TYPE_EMPTY);
    }

    public void showLoading() {
        showOnly(TYPE_LOADING);
    }

    public void showRetry() {
        showOnly(TYPE_RETRY);
    }

    public void showSetting() {
        showOnly(TYPE_SETTING);
    }

    /**
     * Collects a parent and a child index. build then either reuses an existing StatusLayout or
     * inserts a new one in place of the child.
     */
    public final static class Builder {
        private int index;
        private StatusLayout layout;
        private StatusViews statusViews;
        private View child;
        private ViewGroup parent;
        private boolean done = false;

        public StatusLayout build() {
            View currentChild = parent.getChildAt(index);
            // If the parent already is a StatusLayout, or the child at index is one, that layout
            // is reused and no second layer is nested.
            if (parent != null && parent instanceof StatusLayout) {
                layout = (StatusLayout) parent;
            } else if (currentChild != null && currentChild instanceof StatusLayout) {
                layout = (StatusLayout) currentChild;
            } else {
                child = currentChild;
                layout = new StatusLayout(parent.getContext());
                // insertLayout needs child and layout, which the two lines above have just set.
                insertLayout();
            }
            if (statusViews != null) {
                layout.setStatusViews(statusViews);
            }
            return layout;
        }

        public void insertLayout() {
            // done stops the swap from running twice for one Builder.
            if (done) {
                return;
            }
            if (parent == null || child == null || layout == null) {
                return;
            }

            // The child must leave its parent before it can be added to the new layout. Its old
            // params are given to the layout, so the layout takes the child's place and size.
            parent.removeView(child);
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            // This addView runs the first wrapChild, which tags the child as content and adds the
            // default status views.
            layout.addView(child);
            parent.addView(layout, index, layoutParams);
            done = true;
        }

        public Builder fromActivity(Activity activity) {
            // Wraps the child at index 0 of the activity's content root.
            parent = (ViewGroup) activity.findViewById(android.R.id.content);
            index = 0;
            return this;
        }

        public Builder fromView(View view) {
            parent = (ViewGroup) view.getParent();
            // Finds the view's position among its siblings. If it is not found, index keeps its
            // default of 0.
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i) == view) {
                    index = i;
                    break;
                }
            }
            return this;
        }

        public Builder fromFragment(Fragment fragment) {
            // getView must be non-null here, so the fragment's view has to exist. The child at
            // index 0 of that view's parent is the one wrapped.
            parent = (ViewGroup) fragment.getView().getParent();
            index = 0;
            return this;
        }

        public Builder statusViews(StatusViews statusViews) {
            this.statusViews = statusViews;
            return this;
        }
    }
}
