/*
 * Binds LiveMemberLimitActivity's title, recycler list and live-code label from a root view, and
 * sends clicks on the share view to onViewClick through a debouncing listener. The one-argument
 * constructor uses the window's decor view as root. A missing id or wrong view type throws during
 * lookup. unbind nulls the fields, detaches the click listener and throws if called a second time.
 */
package cn.solnoto.match.mvp.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solnoto.match.R;

import com.example.xrecyclerview.XRecyclerView;

public class LiveMemberLimitActivity_ViewBinding implements Unbinder {
    private LiveMemberLimitActivity target;

    private View shareLiveCodeView;

    @UiThread
    public LiveMemberLimitActivity_ViewBinding(LiveMemberLimitActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveMemberLimitActivity_ViewBinding(final LiveMemberLimitActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
        target.tvLiveCode = Utils.findRequiredViewAsType(source, R.id.tv_liveCode, "field 'tvLiveCode'", TextView.class);
        // The share view has no field in the activity; it is kept here only so unbind can remove
        // its listener.
        view = Utils.findRequiredView(source, R.id.tv_share_live_code, "method 'onViewClick'");
        shareLiveCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveMemberLimitActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.mRecyclerView = null;
        target.tvLiveCode = null;

        shareLiveCodeView.setOnClickListener(null);
        shareLiveCodeView = null;
    }
}
