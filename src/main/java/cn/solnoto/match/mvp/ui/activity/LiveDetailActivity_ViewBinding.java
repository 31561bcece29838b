/*
 * Binds LiveDetailActivity's five amount labels, tab layout and pager from the given root view
 * into its package-private fields; there are no listeners to wire. The one-argument constructor
 * uses the window's decor view as root. Each lookup throws if its id is absent or the view has
 * another type. unbind nulls every field.
 */
package cn.solnoto.match.mvp.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solnoto.match.R;

public class LiveDetailActivity_ViewBinding implements Unbinder {
    private LiveDetailActivity target;

    @UiThread
    public LiveDetailActivity_ViewBinding(LiveDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveDetailActivity_ViewBinding(LiveDetailActivity target, View source) {
        this.target = target;

        target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_totalAmount, "field 'tvTotalAmount'", TextView.class);
        target.tvUsedAmount = Utils.findRequiredViewAsType(source, R.id.tv_used_amount, "field 'tvUsedAmount'", TextView.class);
        target.tvAllotAmount = Utils.findRequiredViewAsType(source, R.id.tv_allot_amount, "field 'tvAllotAmount'", TextView.class);
        target.tvLeftLiveAmount = Utils.findRequiredViewAsType(source, R.id.tv_left_live_amount, "field 'tvLeftLiveAmount'", TextView.class);
        target.tvLeftAllotAmount = Utils.findRequiredViewAsType(source, R.id.tv_left_allot_amount, "field 'tvLeftAllotAmount'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveDetailActivity target = this.target;
        // target is cleared on the first call, so a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTotalAmount = null;
        target.tvUsedAmount = null;
        target.tvAllotAmount = null;
        target.tvLeftLiveAmount = null;
        target.tvLeftAllotAmount = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
