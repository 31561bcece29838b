/*
 * Binds MatchListActivity's view fields and click handlers through ButterKnife's Utils lookups,
 * and releases them in unbind. The constructor looks up each view under source, which is the
 * window's decor view by default, stores it in the activity's field, and sends clicks on iv_right,
 * tv_share_live_code and iv_manager to target.onClick. unbind nulls those fields, detaches the
 * listeners, and may run only once.
 */
package cn.solnoto.match.mvp.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solnoto.match.R;

public class MatchListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a second unbind call detect that it already ran.
   */
  private MatchListActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View ivRightView;
  private View shareCodeView;
  private View managerView;

  @UiThread
  public MatchListActivity_ViewBinding(MatchListActivity target) {
    // Binds against the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchListActivity_ViewBinding(final MatchListActivity target, View source) {
    this.target = target;

    // A required lookup fails when the id is absent or the view has another type, and the message
    // names the field.
    target.llMatchList = Utils.findRequiredViewAsType(source, R.id.ll_match_list, "field 'llMatchList'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.match_list_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still being
    // released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.inviteLayout = Utils.findRequiredViewAsType(source, R.id.invite_layout, "field 'inviteLayout'", LinearLayout.class);
    target.tvLiveCode = Utils.findRequiredViewAsType(source, R.id.tv_liveCode, "field 'tvLiveCode'", TextView.class);
    target.tvMatchAmount = Utils.findRequiredViewAsType(source, R.id.tv_match_amount, "field 'tvMatchAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_share_live_code, "method 'onClick'");
    shareCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_manager, "method 'onClick'");
    managerView = view;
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
    MatchListActivity target = this.target;
    // A second call throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMatchList = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.tvNoData = null;
    target.ivRight = null;
    target.tvToolbarTitle = null;
    target.inviteLayout = null;
    target.tvLiveCode = null;
    target.tvMatchAmount = null;

    // Removing the listeners keeps the views from calling into the activity after unbind.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    shareCodeView.setOnClickListener(null);
    shareCodeView = null;
    managerView.setOnClickListener(null);
    managerView = null;
  }
}
