/*
 * Drives a phone sign-in screen that switches between password login and a security-code
 * registration flow, handing each network request to the injected presenter as a parameter map
 * plus an endpoint URL. setupActivityComponent injects the presenter and loading dialog, and
 * initData then configures the two LoginEditTextView fields and a code button built in code. The
 * mSecurityCodeMode flag, flipped by toggleSignInMode, decides whether submit sends a code check
 * or a login request. Contract callbacks such as sendSmsCode, navigateToSetPassword and
 * navigateToMain carry the flow on, and a set-password screen that returns RESULT_OK also ends in
 * navigateToMain.
 */
package cn.solnoto.match.mvp.ui.activity;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.solnoto.match.widget.dialog.loading.LoadingDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solnoto.match.R;
import cn.solnoto.match.mvp.contract.LoginAccountContract;
import cn.solnoto.match.di.component.DaggerLoginAccountComponent;
import cn.solnoto.match.di.module.LoginAccountModule;
import cn.solnoto.match.mvp.presenter.LoginAccountPresenter;
import cn.solnoto.match.network.api.ApiConfig;
import cn.solnoto.match.ui.LoginEditTextView;
import cn.solnoto.match.util.ActivityCleaner;
import cn.solnoto.match.util.CountDownUtils;
import app.util.ToastUtil;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import app.util2.ValidateUtil;
import com.jess.arms.utils.ArmsUtils;

public class LoginAccountActivity extends BaseActivity<LoginAccountPresenter> implements LoginAccountContract.View {

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the generated component with this activity as the view for LoginAccountModule,
        // then fills the @Inject fields, including mLoadingDialog.
        DaggerLoginAccountComponent.builder()
                .appComponent(appComponent)
                .loginAccountModule(new LoginAccountModule(this))
                .build()
                .inject(this);
    }

    /**
     * Shows the empty-username toast when both fields are empty and the empty-password toast when
     * only the password is empty, returning false in those two cases.
     */
    private boolean hasValidInput() {
        if (ValidateUtil.isEmpty(loginNameView.getContent())) {
            if (ValidateUtil.isEmpty(passwordView.getContent())) {
                ToastUtil.show(getString(R.string.auth_error_empty_username));
                return false;
            }
        } else if (ValidateUtil.isEmpty(passwordView.getContent())) {
            ToastUtil.show(getString(R.string.auth_error_empty_password));
            return false;
        }

        return true;
    }

    @BindView(R.id.form)
    View mFormLayout;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.sign_up)
    TextView mSignUpButton;

    @BindView(R.id.progress)
    ProgressBar mProgress;

    @BindView(R.id.login_name)
    LoginEditTextView loginNameView;
    @BindView(R.id.password)
    LoginEditTextView passwordView;

    @Inject
    LoadingDialog mLoadingDialog;
    /**
     * Created in initData rather than bound from the layout, so it is null until initData runs;
     * sendSmsCode hands it to the countdown.
     */
    private TextView mSecurityCodeButton;
    /**
     * Starts false, meaning password login; only toggleSignInMode changes it.
     */
    private boolean mSecurityCodeMode;

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public Activity getActivity() {
        return LoginAccountActivity.this;
    }

    /**
     * Extra keys are prefixed with the fully qualified class name, giving for example
     * "cn.solnoto.match.mvp.ui.activity.LoginAccountActivity.auth_mode", so they cannot collide
     * with other extras.
     */
    private static final String PACKAGE_PREFIX = LoginAccountActivity.class.getName() + ".";
    private static final String EXTRA_AUTH_MODE = LoginAccountActivity.PACKAGE_PREFIX + "auth_mode";
    private static final String EXTRA_USERNAME = LoginAccountActivity.PACKAGE_PREFIX + "username";

    /**
     * The authentication mode to be used for this activity.
     *
     * @see #createIntent(AccountAuthenticatorResponse, String, Context)
     */
    @interface AuthMode {
    }

    /**
     * Values for the authMode argument of createIntent; the AuthMode annotation declares no
     * members, so nothing checks that callers pass one of these.
     */
    public static final String MODE_NEW = "new";
    public static final String MODE_ADD = "add";
    public static final String MODE_UPDATE = "update";
    public static final String MODE_CONFIRM = "confirm";

    /**
     * Creates an intent that opens this activity.
     *
     * @param authMode the authentication mode
     * @return an intent ready to be called
     * @see #EXTRA_AUTH_MODE
     */
    public static Intent createIntent(final AccountAuthenticatorResponse response, @AuthMode final String authMode, final Context context) {
        // The authenticator response goes under AccountManager's standard key and the mode under
        // the class-prefixed key.
        return new Intent(context, LoginAccountActivity.class)
                .putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
                .putExtra(LoginAccountActivity.EXTRA_AUTH_MODE, authMode);
    }

    public static Intent createIntentWithUsername(final AccountAuthenticatorResponse response, @AuthMode final String authMode,
                                                  String userName, final Context context) {
        // Reuses createIntent and only adds the user name under EXTRA_USERNAME.
        return createIntent(response, authMode, context)
                .putExtra(LoginAccountActivity.EXTRA_USERNAME, userName);
    }

    @Override
    public void sendSmsCode() {
        // Asks registerMobile.do, with action "sendMobileCode", to send a code to the number in
        // the login field, then starts CountDownUtils with 60 on the code button.
        Map<String, String> params = new HashMap<>();
        params.put("loginType", "mobile");
        params.put("mobile", loginNameView.getContent());
        params.put("action", "sendMobileCode");
        mPresenter.sendSecurityCode(params, ApiConfig.getInstance().getBaseUrl() + "registerMobile.do?");
        CountDownUtils.start(60L, mSecurityCodeButton);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public LoadingDialog getLoadingDialog() {
        return mLoadingDialog;
    }

    /**
     * Hides the soft keyboard through the login field's window token before leaving, so it does
     * not stay up over the next screen.
     */
    @Override
    public void navigateToMain() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(loginNameView.getWindowToken(), 0);

        // finish only schedules teardown, so startActivity still works afterwards, and this screen
        // is gone from the back stack once the main screen opens.
        finish();

        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * Request code that ties onActivityResult back to navigateToSetPassword.
     */
    private static final int REQUEST_SET_PASSWORD = 1;

    @Override
    public void navigateToSetPassword() {
        // In code mode the password field holds the security code, which is why it is forwarded as
        // "verifyCode" together with the number as "loginName".
        Intent intent = new Intent(this, SetPasswordActivity.class);
        Bundle bundle = new Bundle();

        bundle.putString("loginName", loginNameView.getContent());
        bundle.putString("verifyCode", passwordView.getContent());
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_SET_PASSWORD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code or request code leaves the user on this screen.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SET_PASSWORD:
                    navigateToMain();
                    break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        ActivityCleaner.clearAll();
        super.onDestroy();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter.checkPermissionsAndVersion();

        // Next, Done or a hardware Enter in the login field moves focus to the password field;
        // returning true consumes the event.
        loginNameView.setOnEditorAction(EditorInfo.IME_ACTION_NEXT, new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    passwordView.focusInput();
                    return true;
                }
                return false;
            }
        });
        passwordView.setOnEditorAction(EditorInfo.IME_ACTION_DONE, new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    // performClick runs the submit view's debounced listener and therefore
                    // onViewClicked, so keyboard and tap submissions go through the same checks.
                    tvSubmit.performClick();
                    return true;
                }
                return false;
            }
        });
        // The code button sits inside the login field as its extra view and starts hidden;
        // toggleSignInMode shows it only in code mode.
        mSecurityCodeButton = new TextView(this);
        mSecurityCodeButton.setText(getString(R.string.auth_security_code));
        mSecurityCodeButton.setTextColor(getResources().getColor(R.color.text_color_green));
        mSecurityCodeButton.setTextSize(14);
        mSecurityCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A 10-character entry, for example, fails isValidPhoneNumber and gets the
                // empty-username toast instead of a code request.
                if (isValidPhoneNumber()) {
                    requestSecurityCode();
                } else {
                    ToastUtil.show(getString(R.string.auth_error_empty_username));
                }
            }
        });
        loginNameView.addExtraView(mSecurityCodeButton);
        loginNameView.setExtraViewHidden(true);
        loginNameView.setHint(getString(R.string.auth_username));
        loginNameView.setOnlyNum(true);
        passwordView.setHint(getString(R.string.auth_password));
        passwordView.setPasswordVisiable(false);
    }

    private boolean isValidPhoneNumber() {
        // accepts any non-empty input of at least 11 characters
        return !ValidateUtil.isEmpty(loginNameView.getContent())
                && loginNameView.getContent().length() >= 11;
    }

    /**
     * Sends the typed code with action "validateSendCode" through presenter.register; the number
     * goes under "loginName" here, while the code requests use "mobile".
     */
    private void validateSecurityCode() {
        ToastUtil.show("正在验证");
        Map<String, String> params = new HashMap<>();
        params.put("loginType", "mobile");
        params.put("loginName", loginNameView.getContent());
        params.put("action", "validateSendCode");
        params.put("sendCode", passwordView.getContent());
        mPresenter.register(params, ApiConfig.getInstance().getBaseUrl() + "registerMobile.do?");
    }

    /**
     * Uses action "validateMobile" and requestSecurityCodeWithMessage, unlike sendSmsCode, which
     * uses "sendMobileCode" and sendSecurityCode.
     */
    private void requestSecurityCode() {
        ToastUtil.show(getString(R.string.send_security_code));
        Map<String, String> params = new HashMap<>();
        params.put("loginType", "mobile");
        params.put("mobile", loginNameView.getContent());
        params.put("action", "validateMobile");
        mPresenter.requestSecurityCodeWithMessage(params, ApiConfig.getInstance().getBaseUrl() + "registerMobile.do?");
    }

    /**
     * Listeners exist on all five ids, but only sign_up, tv_forget_password and tv_submit have
     * cases, so taps on the two input fields do nothing here.
     */
    @OnClick({R.id.sign_up, R.id.login_name, R.id.password, R.id.tv_submit, R.id.tv_forget_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sign_up:
                toggleSignInMode();
                break;
            case R.id.tv_forget_password:
                Bundle bundle = new Bundle();
                // "preMobile" is added only when something was typed, so the retrieve screen gets
                // an empty bundle otherwise.
                if (loginNameView.getContent().length() > 0) {
                    bundle.putString("preMobile", loginNameView.getContent());
                }
                Intent intent = new Intent(this, RetrievePasswordActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_submit:
                // In code mode only an empty code is rejected before validateSecurityCode runs.
                if (mSecurityCodeMode) {
                    if (ValidateUtil.isEmpty(passwordView.getContent())) {
                        ToastUtil.show(getString(R.string.enter_security_code));
                    } else {
                        validateSecurityCode();
                    }
                } else {
                    // login attempt
                    if (hasValidInput()) {
                        // Login goes to login.do under getLoginBaseUrl, a different base from the
                        // registerMobile.do calls, with "remember" fixed at "365".
                        Map<String, String> params = new HashMap<>();
                        params.put("username", loginNameView.getContent());
                        params.put("password", passwordView.getContent());
                        params.put("remember", "365");
                        mPresenter.login(params, ApiConfig.getInstance().getLoginBaseUrl() + "login.do?");
                    }
                }
                break;
        }
    }

    /**
     * Both branches clear the password field so text typed in one mode is never sent as the other,
     * and the sign-up and submit labels swap each time.
     */
    private void toggleSignInMode() {
        if (mSecurityCodeMode) {
            mSecurityCodeMode = false;
            passwordView.setHint(getString(R.string.auth_password));
            passwordView.setContent("");
            mSignUpButton.setText(getString(R.string.auth_sign_up));
            tvSubmit.setText(getString(R.string.auth_sign_in));
            passwordView.setOnlyNum(false);
            passwordView.setPasswordVisiable(false);
            loginNameView.setExtraViewHidden(true);
            passwordView.setExtraViewHidden(false);
        } else {
            mSecurityCodeMode = true;
            passwordView.setContent("");
            passwordView.setHint(getString(R.string.auth_security_code));
            mSignUpButton.setText(getString(R.string.auth_sign_in));
            tvSubmit.setText(getString(R.string.auth_sign_up));
            passwordView.setPasswordVisiable(true);
            loginNameView.setExtraViewHidden(false);
            passwordView.setOnlyNum(true);
        }
    }

    /**
     * Returns the layout that holds the form, submit, sign-up, progress and two input views bound
     * above.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_login_account;
    }
}
