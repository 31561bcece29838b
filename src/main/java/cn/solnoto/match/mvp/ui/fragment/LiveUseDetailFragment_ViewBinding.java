/*
 * Binds the list view of LiveUseDetailFragment to its layout and clears it again. The constructor
 * looks the view up by id and fails if it is missing or of another type; unbind nulls the field
 * and may run only once.
 */
package cn.solnoto.match.mvp.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solnoto.match.R;

import com.example.xrecyclerview.XRecyclerView;

public class LiveUseDetailFragment_ViewBinding implements Unbinder {
    private LiveUseDetailFragment target;

    @UiThread
    public LiveUseDetailFragment_ViewBinding(LiveUseDetailFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view,
                "field 'mRecyclerView'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveUseDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
