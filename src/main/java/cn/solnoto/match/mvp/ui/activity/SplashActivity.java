/*
 * Entry screen that checks a stored agreement flag before sending the user to the login screen or
 * the main screen. initData reads the "agree" boolean from the "scheme" preferences. When the flag
 * is set, third-party setup runs at once; otherwise the schema dialog appears, and its agree
 * button stores the flag before running the same steps. checkLoginAndEnter then either asks the
 * injected presenter to check the stored passport against the SSO endpoint or goes straight to the
 * login screen.
 */
package cn.solnoto.match.mvp.ui.activity;

import static com.jess.arms.utils.Preconditions.checkNotNull;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.View;

import butterknife.BindView;

import cn.solnoto.match.R;
import cn.solnoto.match.base.BMApplication;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.mvp.presenter.SplashPresenter;
import cn.solnoto.match.mvp.ui.dialog.BMSchemaDialog;
import cn.solnoto.match.di.component.DaggerSplashComponent;
import cn.solnoto.match.di.module.SplashModule;
import cn.solnoto.match.network.api.ApiConfig;
import cn.solnoto.match.mvp.contract.SplashContract;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashContract.SplashView {

  @BindView(R.id.schema_dialog)
  BMSchemaDialog mSchemaDialog;

  @Override
  public void showLoading() {

  }

  @Override
  public void hideLoading() {

  }

  @Override
  public void showMessage(@NonNull String message) {
    checkNotNull(message);
    ArmsUtils.snackbarText(message);
  }

  @Override
  public void launchActivity(@NonNull Intent intent) {
    checkNotNull(intent);
    ArmsUtils.startActivity(intent);
  }

  @Override
  public void setupActivityComponent(AppComponent appComponent) {
    DaggerSplashComponent.builder().appComponent(appComponent).splashModule(new SplashModule(this)).build().inject(this);
  }

  @Override
  public void navigateToMain() {
    startActivity(new Intent(this, MainActivity.class));
    // Finishing here and in navigateToLogin keeps the splash screen off the back stack.
    finish();
  }

  @Override
  public void killMyself() {
    finish();
  }

  @Override
  public void navigateToLogin() {
    startActivity(new Intent(this, LoginAccountV2Activity.class));
    finish();
  }

  @Override
  public void initData(Bundle savedInstanceState) {

    SharedPreferences preferences = getSharedPreferences("scheme", MODE_PRIVATE);

    // The flag defaults to false, so a first launch or cleared app data always shows the dialog.
    if (preferences.getBoolean("agree", false)) {
      ((BMApplication) getApplication()).initThird();
      checkLoginAndEnter();
    } else {
      showAgreementDialog();
    }
  }

  private void onAgreeClick(View v) {
    SharedPreferences preferences = getSharedPreferences("scheme", MODE_PRIVATE);
    SharedPreferences.Editor edit = preferences.edit();
    edit.putBoolean("agree", true);
    // commit writes synchronously, so the flag is stored before third-party setup starts.
    edit.commit();
    mSchemaDialog.hide();
    ((BMApplication) getApplication()).initThird();
    checkLoginAndEnter();
  }

  private void onDisagreeClick(View v) {
    // Declining only closes the dialog and the activity; nothing is stored, so the dialog appears
    // again on the next launch.
    mSchemaDialog.hide();
    finish();
  }

  private void checkLoginAndEnter() {
    // Both the login flag and a stored user are needed; if either is missing, no network check is
    // made and the login screen opens.
    if (UserSession.isLogin() && UserSession.getUser() != null) {
      mPresenter.checkLogin(
              ApiConfig.getInstance().getSsoUrl() + "checkSSO.do?",
              UserSession.getPassport()
      );
    } else {
      startActivity(new Intent(this, LoginAccountV2Activity.class));
      finish();
    }
  }

  private void showAgreementDialog() {
    mSchemaDialog.setButtonListeners(this::onAgreeClick, this::onDisagreeClick);
    mSchemaDialog.show();
  }

  @Override
  public int initView(Bundle savedInstanceState) {
    return R.layout.activity_splash;
  }

}
