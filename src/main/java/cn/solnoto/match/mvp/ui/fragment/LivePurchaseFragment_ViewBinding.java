/*
 * Binds the purchase fragment's list field from the inflated view and clears it in unbind. The
 * lookup is required, so the layout must contain R.id.recycler_view as an XRecyclerView or the
 * constructor throws.
 */
package cn.solnoto.match.mvp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solnoto.match.R;

import com.example.xrecyclerview.XRecyclerView;

/**
 * Written by hand as ButterKnife would generate it: binds the purchase log's list.
 */
public class LivePurchaseFragment_ViewBinding implements Unbinder {
    private LivePurchaseFragment target;

    @UiThread
    public LivePurchaseFragment_ViewBinding(LivePurchaseFragment target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LivePurchaseFragment target = this.target;
        // A second unbind throws here, because the local copy has already been cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecyclerView = null;
    }
}
