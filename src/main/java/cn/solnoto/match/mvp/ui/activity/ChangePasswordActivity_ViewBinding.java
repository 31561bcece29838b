/*
 * Binds ChangePasswordActivity's three password fields and its submit button from a view
 * hierarchy, and clears those references again in unbind.
 */
package cn.solnoto.match.mvp.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solnoto.match.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View submitBtnView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequired lookups throw if the id is absent, naming the field or method in the message.
    target.originalPassword = Utils.findRequiredViewAsType(source, R.id.original_password, "field 'originalPassword'", EditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'", EditText.class);
    target.newConfirmPassword = Utils.findRequiredViewAsType(source, R.id.new_confirm_password, "field 'newConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onViewClicked'");
    submitBtnView = view;
    // Rapid repeated clicks are debounced before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // Unbinding works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.originalPassword = null;
    target.newPassword = null;
    target.newConfirmPassword = null;

    // Removing the listener drops the button's reference to the activity.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
