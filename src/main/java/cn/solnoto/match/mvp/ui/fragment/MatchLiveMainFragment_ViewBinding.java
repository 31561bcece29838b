/*
 * Connects this fragment's mRecyclerView field to the view with id recycler_view in the inflated
 * layout, and clears it again on unbind. The lookup requires the view to exist and to be an
 * XRecyclerView.
 */
package cn.solnoto.match.mvp.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solnoto.match.R;

import com.example.xrecyclerview.XRecyclerView;

public class MatchLiveMainFragment_ViewBinding implements Unbinder {
    private MatchLiveMainFragment target;

    @UiThread
    public MatchLiveMainFragment_ViewBinding(MatchLiveMainFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MatchLiveMainFragment target = this.target;
        // Clearing target makes a second unbind throw, so bindings are released exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
