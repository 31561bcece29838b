/*
 * Puts the loading dialog into the home screen's field by direct assignment; nothing checks the
 * dialog for null.
 */
package cn.solnoto.match.mvp.ui.activity;

import cn.solnoto.match.widget.dialog.loading.LoadingDialog;

/**
 * Written by hand as Dagger would generate it: sets the home screen's injected fields.
 */
public final class MainActivity_MembersInjector {

  private MainActivity_MembersInjector() {
  }

  public static void injectLoadingDialog(MainActivity instance, LoadingDialog loadingDialog) {
    instance.loadingDialog = loadingDialog;
  }
}
