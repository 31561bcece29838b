/*
 * Assigns the loading dialog straight into the screen's field, so that field must stay visible
 * within this package. The private constructor means no instances exist.
 */
package cn.solnoto.match.mvp.ui.activity;

import cn.solnoto.match.widget.dialog.loading.LoadingDialog;

/**
 * Written by hand as Dagger would generate it: sets the screen's injected fields.
 */
public final class LoginAccountActivity_MembersInjector {

  private LoginAccountActivity_MembersInjector() {
  }

  public static void injectMLoadingDialog(LoginAccountActivity instance, LoadingDialog mLoadingDialog) {
    instance.mLoadingDialog = mLoadingDialog;
  }
}
