/*
 * Drives a two-step password reset by mobile number. Tapping the code button checks the number,
 * asks the presenter to send a reset code and locks the button with a countdown. The first submit
 * sends the number and typed code for validation. Once showStepTwo has run, the next submit checks
 * the two password fields and sends the reset. The step2Shown flag is the only state that
 * separates the two submit paths, and every request is a string map plus a URL built from
 * ApiConfig's account base URL.
 */
package cn.solnoto.match.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.solnoto.match.widget.dialog.loading.LoadingDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solnoto.match.R;
import cn.solnoto.match.mvp.presenter.RetrievePasswordPresenter;
import cn.solnoto.match.di.component.DaggerRetrievePasswordComponent;
import cn.solnoto.match.di.module.RetrievePasswordModule;
import cn.solnoto.match.network.api.ApiConfig;
import cn.solnoto.match.mvp.contract.RetrievePasswordContract;
import cn.solnoto.match.util.CountDownUtils;
import app.util.ToastUtil;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;
import com.jess.arms.utils.Preconditions;
import app.util2.ValidateUtil;
import com.jess.arms.utils.ArmsUtils;

public class RetrievePasswordActivity extends BaseActivity<RetrievePasswordPresenter> implements RetrievePasswordContract.RetrievePasswordView {
    @BindView(R.id.password_layout)
    View passwordLayout;
    @BindView(R.id.mobile_layout)
    View mobileLayout;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.password1)
    EditText password1;
    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.et_security_code)
    EditText etSecurityCode;
    @BindView(R.id.step_1)
    TextView step1;
    @BindView(R.id.step_2)
    TextView step2;
    @BindView(R.id.submit_btn)
    TextView submitBtn;
    @BindView(R.id.tv_security_code)
    TextView tvSecurityCode;
    private LoadingDialog resetStarted;
    /**
     * Set only by showStepTwo and never cleared here, so after the second step opens, every submit
     * takes the password path.
     */
    private boolean step2Shown;

    /**
     * Sends the number and typed code with the action validateToken to the same resetPassword.do
     * URL that resetPassword uses without an action key; the presenter owns the network call and
     * its reply.
     */
    private void sendResetRequest() {
        ToastUtil.show("正在验证...");
        Map<String, String> datas = new HashMap<>();
        datas.put("loginType", "mobile");
        datas.put("loginName", mobile.getText().toString());
        datas.put("action", "validateToken");
        datas.put("resetToken", etSecurityCode.getText().toString());
        mPresenter.verifyCode(datas, ApiConfig.getInstance().getAccountBaseUrl() + "resetPassword.do?");
    }

    /**
     * Accepts any non-empty text of at least 11 characters, and longer input passes too;
     * characters are not checked, so "12345678901" passes and "1234567890" fails.
     */
    private boolean isMobileValid() {
        return !ValidateUtil.isEmpty(mobile.getText()) && mobile.getText().toString().length() >= 11;
    }

    /**
     * The length must lie strictly between 5 and 33, so 6 to 32 characters pass: "abcdef" passes
     * and "abcde" fails. The repeat field must then match exactly, and each failure shows its own
     * toast and returns false.
     */
    private boolean isPasswordValid() {
        String oldPassword = password.getText().toString();
        if (oldPassword.length() <= 5 || oldPassword.length() >= 33) {
            ToastUtil.show("密码格式有误");
            return false;
        } else if (!oldPassword.equals(password1.getText().toString())) {
            ToastUtil.show("再次输入不一致");
            return false;
        }
        return true;
    }

    private void sendSecurityCode() {
        ToastUtil.show("正在发送...");
        Map<String, String> datas = new HashMap<>();
        datas.put("loginType", "mobile");
        datas.put("loginName", mobile.getText().toString());
        // The countdown starts as soon as the request is handed to the presenter, whatever its
        // outcome, because nothing here waits for a reply.
        mPresenter.requestPasswordReset(datas, ApiConfig.getInstance().getAccountBaseUrl() + "forgotPassword.do?");
        // Lock the code button for 60 seconds
        CountDownUtils.start(60L, tvSecurityCode);
    }

    /**
     * Final step: resends the number and code together with both password entries, after
     * onViewClicked has passed them through isPasswordValid.
     */
    private void resetPassword() {
        Map<String, String> datas = new HashMap<>();
        datas.put("loginType", "mobile");
        datas.put("loginName", mobile.getText().toString());
        datas.put("resetToken", etSecurityCode.getText().toString());
        datas.put("password", password.getText().toString());
        datas.put("password1", password1.getText().toString());
        mPresenter.resetPassword(datas, ApiConfig.getInstance().getAccountBaseUrl() + "resetPassword.do?");
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        setTitle(getString(R.string.retrieve_password));
        // Builds the Dagger component from the app component and a module holding this view, then
        // injects this activity, which supplies the mPresenter that every request method uses.
        DaggerRetrievePasswordComponent
                .builder()
                .appComponent(appComponent)
                .retrievePasswordModule(new RetrievePasswordModule(this))
                .build()
                .inject(this);
    }

    @OnClick({R.id.submit_btn, R.id.tv_security_code})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit_btn:
                // Both steps require a non-empty number and code; only the code button applies the
                // 11-character rule.
                if (!ValidateUtil.isEmpty(mobile.getText()) && !ValidateUtil.isEmpty(etSecurityCode.getText())) {
                    if (step2Shown) {
                        if (isPasswordValid()) {
                            ToastUtil.show("正在修改密码...");
                            resetPassword();
                        }
                    } else {
                        sendResetRequest();
                    }
                } else {
                    ToastUtil.show("请输入手机号或验证码");
                }
                break;
            case R.id.tv_security_code:
                if (isMobileValid()) {
                    // Disabling the button before the request stops repeat taps, and the else
                    // branch re-enables it when the number is invalid.
                    view.setEnabled(false);
                    sendSecurityCode();
                } else {
                    view.setEnabled(true);
                    ToastUtil.show(getString(R.string.auth_error_empty_username));
                }
                break;
        }
    }

    @Override
    public void killMyself() {
        finish();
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

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_retrieve_password;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public LoadingDialog createStateHelper() {
        return new LoadingDialog(this);
    }

    @Override
    public void showLoading() {

    }


    /**
     * Entered through the view contract to open the second step: it relabels the button, swaps the
     * step highlight colors, hides the mobile input and sets step2Shown so the next submit
     * validates passwords.
     */
    @Override
    public void showStepTwo() {
        submitBtn.setText("完成");
        step1.setTextColor(getResources().getColor(R.color.text_color_gray));
        step2.setTextColor(getResources().getColor(android.R.color.white));
        step2Shown = true;
        mobileLayout.setVisibility(View.GONE);
    }
}
