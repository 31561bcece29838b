/*
 * Looks up the tab layout, pager, title and back icon by id, stores them in the screen's fields,
 * and clears them again on unbind.
 */
package cn.solnoto.match.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solnoto.match.R;

import com.google.android.material.tabs.TabLayout;

/**
 * Binds the sign-in screen's tabs, pager and title bar.
 */
public class LoginAccountV2Activity_ViewBinding implements Unbinder {
  private LoginAccountV2Activity target;

  @UiThread
  public LoginAccountV2Activity_ViewBinding(LoginAccountV2Activity target) {
    // When no root view is given, the lookup searches the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginAccountV2Activity_ViewBinding(LoginAccountV2Activity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has another type; the quoted text names the
    // field in that error.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.login_tab_layout, "field 'tabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginAccountV2Activity target = this.target;
    // A second unbind throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.viewPager = null;
    target.title = null;
    target.ivLeft = null;
  }
}
