/*
 * Sets SplashActivity's mSchemaDialog from the schema_dialog view of the given root, or of the
 * window's decor view when only the activity is passed, and unbind clears it. A missing or wrongly
 * typed view fails at construction, and a second unbind throws.
 */
package cn.solnoto.match.mvp.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solnoto.match.R;
import cn.solnoto.match.mvp.ui.dialog.BMSchemaDialog;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.mSchemaDialog = Utils.findRequiredViewAsType(source, R.id.schema_dialog, "field 'mSchemaDialog'", BMSchemaDialog.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSchemaDialog = null;
  }
}
