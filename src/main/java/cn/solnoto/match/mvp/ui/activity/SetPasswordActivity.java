/*
 * Completes a mobile registration. It takes the login name and verification code passed by the
 * previous screen, collects a nickname and password, and sends them through the presenter to
 * registerMobile.do. A tap on the bottom layout checks the nickname and then submits. When the
 * presenter reports success through onRegistered, the screen returns RESULT_OK to its caller and
 * closes.
 */
package cn.solnoto.match.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solnoto.match.R;
import cn.solnoto.match.mvp.presenter.SetPasswordPresenter;
import cn.solnoto.match.di.component.DaggerSetPasswordComponent;
import cn.solnoto.match.di.module.SetPasswordModule;
import cn.solnoto.match.network.api.ApiConfig;
import cn.solnoto.match.mvp.contract.SetPasswordContract;
import app.util.ToastUtil;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;
import com.jess.arms.utils.Preconditions;
import app.util2.ValidateUtil;
import com.jess.arms.utils.ArmsUtils;

public class SetPasswordActivity extends BaseActivity<SetPasswordPresenter> implements SetPasswordContract.SetPasswordView {
    @BindView(R.id.et_nick_name)
    EditText etNickName;
    @BindView(R.id.et_password)
    EditText etPassword;
    /**
     * Both values come from the launching intent's extras in initData and stay null if none were
     * sent.
     */
    private String verifyCode;
    private String loginName;

    private boolean isNickNameValid() {
        // isBlank rejects names made only of whitespace as well as empty ones.
        if (ValidateUtil.isBlank(etNickName.getText().toString())) {
            ToastUtil.show(getString(R.string.enter_nickname));
            return false;
        }
        return true;
    }

    private boolean isPasswordValid() {
        String password = etPassword.getText().toString();
        // Accepts 6 to 32 characters, so "abcdef" passes while "abcde" or a 33-character string
        // fails; a toast is shown in both branches.
        if (password.length() > 5 && password.length() < 33) {
            ToastUtil.show(getString(R.string.reset_password));
            return true;
        } else {
            ToastUtil.show(getString(R.string.wrong_password_fomat));
            return false;
        }
    }

    /**
     * The single password field fills both password and password1, so the two always match, and
     * loginName is also sent as contactNumber.
     */
    private void submitRegistration() {
        Map<String, String> conditions = new HashMap<>();
        conditions.put("loginType", "mobile");
        conditions.put("loginName", loginName);
        conditions.put("sendCode", verifyCode);
        conditions.put("password", etPassword.getText().toString());
        conditions.put("password1", etPassword.getText().toString());
        conditions.put("nickName", etNickName.getText().toString());
        conditions.put("contactNumber", loginName);
        // The URL is the account base URL plus "registerMobile.do?", and the presenter handles the
        // reply.
        mPresenter.register(conditions, ApiConfig.getInstance().getAccountBaseUrl() + "registerMobile.do?");
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        setTitle("完善信息");
        // Injection supplies the mPresenter that submitRegistration uses.
        DaggerSetPasswordComponent
                .builder()
                .appComponent(appComponent)
                .setPasswordModule(new SetPasswordModule(this))
                .build()
                .inject(this);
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
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // Without extras, loginName and verifyCode stay null and go into the request map as null
        // values.
        if(bundle != null) {
            loginName = bundle.getString("loginName");
            verifyCode = bundle.getString("verifyCode");
        }
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_set_password;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onRegistered() {
        // The result carries no data; the caller learns only that registration succeeded.
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.bottom_layout)
    void onViewClick(View view){
        switch (view.getId()){
            case R.id.bottom_layout:
                // A blank nickname stops here with a toast; otherwise the registration request is
                // sent.
                if(isNickNameValid()){
                    ToastUtil.show("正在注册...");
                    submitRegistration();
                }
                break;
        }
    }
}
