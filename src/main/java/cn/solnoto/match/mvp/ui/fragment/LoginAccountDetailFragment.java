/*
 * Drives a phone login screen that works in one of two modes read from the "mode" argument:
 * security code or password. The send-code button checks the number, requests a code and starts a
 * 60-second countdown on the button. The login button first requires the agreement box to be
 * ticked, then sends through the injected presenter either a fast-bind request with the code or a
 * username and password login. The presenter replies by calling navigateToMain or
 * navigateToSetPassword; the set-password screen is started for a result, and an OK result there
 * leads on to the main screen. Keyboard actions in the two fields route into the same button
 * handling.
 */
package cn.solnoto.match.mvp.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solnoto.match.R;
import cn.solnoto.match.mvp.contract.LoginAccountDetailContract;
import cn.solnoto.match.di.component.DaggerLoginAccountComponent;
import cn.solnoto.match.di.module.LoginAccountModule;
import cn.solnoto.match.mvp.presenter.LoginAccountDetailPresenter;
import cn.solnoto.match.mvp.ui.activity.BrowserActivity;
import cn.solnoto.match.mvp.ui.activity.LoginAccountV2Activity;
import cn.solnoto.match.mvp.ui.activity.MainActivity;
import cn.solnoto.match.mvp.ui.activity.SetPasswordActivity;
import cn.solnoto.match.network.api.ApiConfig;
import cn.solnoto.match.ui.LoginEditTextView;
import cn.solnoto.match.util.ActivityCleaner;
import cn.solnoto.match.util.CountDownUtils;
import app.util2.DrawableUtil;
import app.util.ToastUtil;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;

import java.util.HashMap;
import java.util.Map;
import com.jess.arms.utils.ArmsUtils;
import app.util2.ValidateUtil;

public class LoginAccountDetailFragment extends BaseFragment<LoginAccountDetailPresenter>
        implements LoginAccountDetailContract.View {

    @BindView(R.id.login_name)
    LoginEditTextView loginName;
    @BindView(R.id.password)
    LoginEditTextView password;
    @BindView(R.id.send_code_btn)
    TextView codeBtn;
    @BindView(R.id.login_btn)
    TextView loginBtn;
    @BindView(R.id.agreement_check)
    AppCompatCheckBox agreementCheck;
    @BindView(R.id.agreement_text)
    TextView agreementText;

    /**
     * Host activity, kept from the first attach only, and used to finish the screen, hide the
     * keyboard and start the next activities.
     */
    private LoginAccountV2Activity activity;

    private boolean isRegister;
    /**
     * Either MODE_CODE or MODE_PASSWORD; it stays 0 when no arguments are given, and
     * initViewsByMode and onViewClick then take their non-code branch, the same as password mode.
     */
    private int mode;

    public static final int MODE_CODE = 1;
    public static final int MODE_PASSWORD = 2;

    /**
     * Request codes that onActivityResult uses to tell which launched screen has returned.
     */
    private static final int REQUEST_SET_PASSWORD = 1001;
    private static final int REQUEST_FINISH = 1002;

    /**
     * Sends the number typed in loginName to the code endpoint, then starts the 60-second button
     * countdown at once, without waiting for the presenter's reply.
     */
    private void sendSmsCode() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", loginName.getContent());
        params.put("action", "sendFastBindCode");
        mPresenter.sendSecurityCode(params,
                ApiConfig.getInstance().getMobileBaseUrl() + "registerMobile.do?");
        CountDownUtils.start(60L, codeBtn);
    }

    /**
     * Shows a centred toast when the box is unticked and returns the box's state, so the caller
     * can stop before any request is sent.
     */
    private boolean checkAgreementChecked() {
        Boolean ch = agreementCheck.isChecked();
        if (!ch) {
            Toast toast = Toast.makeText(getActivity(), "请先阅读并同意协议", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        return ch;
    }

    /**
     * Checks the name first, so when both fields are empty only the missing-username message
     * appears.
     */
    private boolean validateInput() {
        if (ValidateUtil.isEmpty(loginName.getContent())) {
            ToastUtil.show(getString(R.string.auth_error_empty_username));
            return false;
        } else {
            if (ValidateUtil.isEmpty(password.getContent())) {
                ToastUtil.show(getString(R.string.auth_error_empty_password));
                return false;
            }
        }
        return true;
    }

    /**
     * In code mode the second field holds the received code, which is sent here as sendCode with
     * the mobile number as loginName.
     */
    private void submitBind() {
        ToastUtil.show(getString(R.string.being_validated));
        Map<String, String> params = new HashMap<>();
        params.put("action", "fastBind");
        params.put("loginType", "mobile");
        params.put("loginName", loginName.getContent());
        params.put("sendCode", password.getContent());
        mPresenter.loginWithSecurityCode(params,
                ApiConfig.getInstance().getMobileBaseUrl() + "registerMobile.do?");
    }

    /**
     * Sets LinkMovementMethod on the target so its ClickableSpans receive taps, and makes the two
     * bracketed titles in the consent text open BrowserActivity, each with its own page.
     */
    private SpannableString buildAgreementText(TextView target) {
        /**
         * 1.添加文本及文本的响应事件
         * 2.更改文本颜色
         * 3.改变目标对象的响应事件
         */
        target.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spanStr = new SpannableString(
                "我已阅读并同意《隐私政策》、《用户协议》，并授权示例应用使用该示例应用账号信息（如昵称、头像）进行统一管理");

        ClickableSpan clickableSpan_privacy = new ClickableSpan() {
            @Override public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), BrowserActivity.class);
                intent.putExtra("param_url", "https://www.sports-app.example/m/privacy.html?uv123");
                startActivity(intent);
            }

            // Draws the linked title in blue without an underline; the second span repeats the
            // same styling.
            @Override public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FF0091FF"));
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan clickableSpan_agreement = new ClickableSpan() {

            @Override public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), BrowserActivity.class);
                intent.putExtra("param_url", "http://www.sports-app.example/m/tos.html");
                startActivity(intent);
            }

            @Override public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FF0091FF"));
                ds.setUnderlineText(false);
            }
        };

        // Offsets are character indices into the string, with the end excluded. 7 to 13 covers the
        // first bracketed title including its brackets, and 14 to 20 covers the second, skipping
        // the separator at 13. They must be recomputed if the text changes.
        spanStr.setSpan(clickableSpan_privacy, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanStr.setSpan(clickableSpan_agreement, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanStr;
    }

    private void initAgreementViews() {
        Drawable drawable0 = getResources().getDrawable(R.drawable.agreement_check_icon);
        Drawable drawable1 = getResources().getDrawable(R.drawable.agreement_check_icon_checked);
        // The checkbox icon becomes a selector built from the unticked and ticked icons.
        agreementCheck.setButtonDrawable(DrawableUtil.createSelectedDrawableSelector(drawable0, null, drawable1));
        agreementText.setText(buildAgreementText(agreementText));
    }

    /**
     * Missing arguments leave mode at 0 and isRegister false.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mode = bundle.getInt("mode");
            isRegister = bundle.getBoolean("isRegister");
        }
    }

    /**
     * Code mode shows the send-code button and password mode hides it. Both set the name field to
     * digits only, while the second field's hint and setPasswordVisiable flag follow the mode.
     */
    private void initViewsByMode() {
        if (mode == MODE_CODE) {
            codeBtn.setVisibility(View.VISIBLE);
            loginName.setHint(getString(R.string.auth_username));
            loginName.setOnlyNum(true);
            password.setHint(getString(R.string.auth_security_code));
            password.setPasswordVisiable(true);
        } else {
            codeBtn.setVisibility(View.GONE);
            loginName.setHint(getString(R.string.auth_username));
            loginName.setOnlyNum(true);
            password.setHint(getString(R.string.auth_password));
            password.setPasswordVisiable(false);
        }
    }

    /**
     * Next, Done or the Enter key in the name field hide the keyboard and consume the event; any
     * other action returns false so default handling continues. The null check is needed because
     * soft-keyboard actions can arrive without a KeyEvent.
     */
    private boolean onLoginNameEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE ||
                event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            password.hideKeyboard();
            return true;
        }
        return false;
    }

    /**
     * Finishing the second field presses the login button, so the input goes through the same
     * agreement and input checks as a tap.
     */
    private boolean onPasswordEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE ||
                event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            loginBtn.performClick();
            return true;
        }
        return false;
    }

    public static LoginAccountDetailFragment newInstance() {
        LoginAccountDetailFragment fragment = new LoginAccountDetailFragment();
        return fragment;
    }

    /**
     * Requires a non-empty name of at least 11 characters: 10 characters fail, while 11 or more
     * pass.
     */
    private boolean isPhoneNumberValid() {
        return !ValidateUtil.isEmpty(loginName.getContent()) &&
                loginName.getContent().length() >= 11;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Injection fills mPresenter with this fragment as its view; it must run before any click
        // reaches the presenter.
        DaggerLoginAccountComponent.builder()
                .appComponent(appComponent)
                .loginAccountModule(new LoginAccountModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_account_detail, container, false);
        return view;
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void killMyself() {
        activity.finish();
    }

    @Override
    public void showLoading() {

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
    public void hideLoading() {

    }

    /**
     * Hides the soft keyboard through the name field's window, finishes the host, then starts
     * MainActivity with the host as the context.
     */
    @Override public void navigateToMain() {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE); //强制隐藏键盘
        imm.hideSoftInputFromWindow(loginName.getWindowToken(), 0);
        killMyself();
        Intent intent = new Intent(activity, MainActivity.class);
        startActivity(intent);
    }

    /**
     * Passes the number and the code typed in the second field to SetPasswordActivity, which is
     * started for a result handled in onActivityResult.
     */
    @Override
    public void navigateToSetPassword() {
        Intent intent = new Intent(activity, SetPasswordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("loginName", loginName.getContent());
        bundle.putString("verifyCode", password.getContent());
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_SET_PASSWORD);
    }

    /**
     * Only an OK result acts: after REQUEST_SET_PASSWORD the user goes to the main screen, and
     * after REQUEST_FINISH the host is finished. Any other result leaves the screen as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SET_PASSWORD) {
                navigateToMain();
            } else if (requestCode == REQUEST_FINISH) {
                this.activity.finish();
            }
        }
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // The null check keeps the first host seen if the fragment is attached again.
        if (context instanceof LoginAccountV2Activity && activity == null) {
            this.activity = (LoginAccountV2Activity) context;
        }
    }

    @Override public void onDestroy() {
        // ActivityCleaner.clearAll runs before the superclass teardown.
        ActivityCleaner.clearAll();
        super.onDestroy();
    }

    /**
     * Both buttons share this handler, which dispatches on the view id.
     */
    @OnClick({R.id.send_code_btn, R.id.login_btn}) public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.send_code_btn:
                // A missing or too-short number shows the empty-username message instead of
                // sending a request.
                if (isPhoneNumberValid()) {
                    sendSmsCode();
                } else {
                    ToastUtil.show(getString(R.string.auth_error_empty_username));
                }
                break;
            case R.id.login_btn:
                // The agreement check comes before any mode-specific validation, so nothing is
                // sent while the box is unticked.
                if (!checkAgreementChecked()) {
                    return;
                }
                // Code mode needs only a non-empty code here; the number itself is not checked on
                // this path.
                if (mode == MODE_CODE) {
                    if (ValidateUtil.isEmpty(password.getContent())) {
                        ToastUtil.show(getString(R.string.enter_security_code));
                    } else {
                        submitBind();
                    }
                } else {
                    if (validateInput()) {
                        Map<String, String> params = new HashMap<>();
                        params.put("username", loginName.getContent());
                        params.put("password", password.getContent());
                        // remember is sent as the fixed value 365 with every password login.
                        params.put("remember", "365");
                        mPresenter.login(params,
                                ApiConfig.getInstance().getMobileBaseUrl() + "login.do?");
                    }
                }
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Arguments must be read before initViewsByMode, which branches on mode.
        readArguments();
        initViewsByMode();
        loginName.setOnlyNum(true);
        loginName.setHint(getString(R.string.auth_username));
        // Each field gets its IME action and a listener, and the lambdas forward to the
        // editor-action handlers above.
        loginName.setOnEditorAction(EditorInfo.IME_ACTION_NEXT,
                (view, actionId, event) -> onLoginNameEditorAction(view, actionId, event));
        password.setHint(getString(R.string.auth_password));
        password.setOnEditorAction(EditorInfo.IME_ACTION_DONE,
                (view, actionId, event) -> onPasswordEditorAction(view, actionId, event));
        loginBtn.setText(R.string.auth_sign_in);
        initAgreementViews();
    }
}
