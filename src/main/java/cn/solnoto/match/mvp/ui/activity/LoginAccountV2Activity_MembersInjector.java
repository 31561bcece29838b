/*
 * Sets the V2 sign-in screen's loading dialog by direct field assignment. The private constructor
 * leaves only the static method.
 */
package cn.solnoto.match.mvp.ui.activity;

import cn.solnoto.match.widget.dialog.loading.LoadingDialog;

/**
 * Written by hand as Dagger would generate it: sets the screen's injected fields.
 */
public final class LoginAccountV2Activity_MembersInjector {

  private LoginAccountV2Activity_MembersInjector() {
  }

  public static void injectMLoadingDialog(LoginAccountV2Activity instance, LoadingDialog mLoadingDialog) {
    instance.mLoadingDialog = mLoadingDialog;
  }
}
