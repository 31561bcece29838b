/*
 * Binds SettingsFragment's two TitleDescView rows and its sign-out view to the fragment, and sends
 * taps on all three to target.onClick through debouncing listeners. The constructor must run on
 * the UI thread after the views exist. unbind may be called only once; after it, the target's view
 * fields are null.
 */
package cn.solnoto.match.mvp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solnoto.match.R;
import cn.solnoto.match.ui.TitleDescView;

/**
 * Written by hand as ButterKnife would generate it: binds the settings rows and their clicks.
 */
public class SettingsFragment_ViewBinding implements Unbinder {
    private SettingsFragment target;
    private View[] clickViews;

    @UiThread
    public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
        this.target = target;
        target.nickView = Utils.findRequiredViewAsType(source, R.id.nick_view, "field 'nickView' and method 'onClick'", TitleDescView.class);
        target.checkVersionView = Utils.findRequiredViewAsType(source, R.id.check_version_view, "field 'checkVersionView' and method 'onClick'", TitleDescView.class);
        // The sign-out view is found only to receive clicks. Keeping it in this array, rather than
        // in a field, lets unbind detach its listener too.
        clickViews = new View[]{target.nickView, target.checkVersionView,
                Utils.findRequiredView(source, R.id.sign_out_view, "method 'onClick'")};
        for (View view : clickViews) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsFragment target = this.target;
        // A second unbind fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.nickView = null;
        target.checkVersionView = null;
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
