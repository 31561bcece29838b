/*
 * Assigns MainItemHolder's four view fields by looking up each id under the given root view, and
 * unbind clears them again. findRequiredViewAsType fails when an id is absent or has the wrong
 * view type, and its message names the field.
 */
package cn.solnoto.match.mvp.ui.holder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solnoto.match.R;

public class MainItemHolder_ViewBinding implements Unbinder {
  private MainItemHolder holder;

  @UiThread
  public MainItemHolder_ViewBinding(MainItemHolder target, View source) {
    holder = target;

    target.mMatchIcon = Utils.findRequiredViewAsType(source, R.id.iv_match_icon, "field 'mMatchIcon'", ImageView.class);
    target.mMatchName = Utils.findRequiredViewAsType(source, R.id.match_name, "field 'mMatchName'", TextView.class);
    target.mFieldAddress = Utils.findRequiredViewAsType(source, R.id.field_address, "field 'mFieldAddress'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainItemHolder holder = this.holder;
    // A second unbind finds holder already null and throws, so each binding can be cleared only
    // once.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mMatchIcon = null;
    holder.mMatchName = null;
    holder.mFieldAddress = null;
    holder.mDate = null;
  }
}
