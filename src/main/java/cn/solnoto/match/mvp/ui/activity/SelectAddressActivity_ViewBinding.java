/*
 * Binds SelectAddressActivity's list, toolbar and search field by id and sends clicks on the title
 * menu view to onClick(View). unbind releases them once, and a view missing from the layout fails
 * at bind time.
 */
package cn.solnoto.match.mvp.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solnoto.match.R;

import com.example.xrecyclerview.XRecyclerView;

public class SelectAddressActivity_ViewBinding implements Unbinder {
    private SelectAddressActivity target;

    /**
     * Kept only so unbind can detach the title menu listener.
     */
    private View view2131296431;

    @UiThread
    public SelectAddressActivity_ViewBinding(SelectAddressActivity target) {
        // Binds against the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectAddressActivity_ViewBinding(final SelectAddressActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
        target.etEnterAddress = Utils.findRequiredViewAsType(source, R.id.et_enter_address, "field 'etEnterAddress'", EditText.class);
        view = Utils.findRequiredView(source, R.id.fl_title_menu, "method 'onClick'");
        view2131296431 = view;
        // The debouncing listener drops a repeat tap delivered before the first one is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectAddressActivity target = this.target;
        // The first unbind nulls target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.toolbar = null;
        target.etEnterAddress = null;

        view2131296431.setOnClickListener(null);
        view2131296431 = null;
    }
}
