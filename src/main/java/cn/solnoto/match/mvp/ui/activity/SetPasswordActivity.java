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
import cn.solnoto.match.di.component.SetPasswordComponent;
import cn.solnoto.match.di.module.SetPasswordModule;
import cn.solnoto.match.network.api.ApiConfig;
import cn.solnoto.match.feature.contract.SetPasswordContract;
import cn.solnoto.match.util.StringUtils;
import cn.solnoto.match.util.ToastUtils;
import cn.solnoto.match.util.RecyclerViewUtils;

import com.jess.arms.b.a.a_2;
import com.jess.arms.base.c_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Registration step. Phone and code arrive as launch extras and are submitted with a nickname and
 * password.
 */
public class SetPasswordActivity extends c_2<SetPasswordPresenter> implements SetPasswordContract.SetPasswordView {
    @BindView(R.id.et_nick_name)
    EditText etNickName;
    @BindView(R.id.et_password)
    EditText etPassword;
    private String verifyCode;
    private String loginName;

    private boolean isNickNameValid() {
        if (StringUtils.isBlank(etNickName.getText().toString())) {
            ToastUtils.show(getString(R.string.enter_nickname));
            return false;
        }
        return true;
    }

    /**
     * Accepts lengths 6 to 32 inclusive: 5 fails and 33 fails.
     */
    private boolean isPasswordValid() {
        String password = etPassword.getText().toString();
        if (password.length() > 5 && password.length() < 33) {
            ToastUtils.show(getString(R.string.reset_password));
            return true;
        } else {
            ToastUtils.show(getString(R.string.wrong_password_fomat));
            return false;
        }
    }

    /**
     * The single password field fills both password and password1, so the confirmation always
     * matches. loginName is also sent as contactNumber.
     */
    private void submitRegistration() {
        Map<String, Object> conditions = new HashMap<>();
        conditions.put("loginType", "mobile");
        conditions.put("loginName", loginName);
        conditions.put("sendCode", verifyCode);
        conditions.put("password", etPassword.getText().toString());
        conditions.put("password1", etPassword.getText().toString());
        conditions.put("nickName", etNickName.getText().toString());
        conditions.put("contactNumber", loginName);
        e.register(conditions, ApiConfig.getInstance().getAccountBaseUrl() + "registerMobile.do?");
    }

    @Override
    public void A(@NonNull a_2 appComponent) {
        setTitle("完善信息");
        SetPasswordComponent
                .builder()
                .appComponent(appComponent)
                .setPasswordModule(new SetPasswordModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void H() {
        finish();
    }

    @Override
    public void S(@NonNull String message) {
        com.jess.arms.d.i.i(message);
        RecyclerViewUtils.showMessage(message);
    }

    @Override
    public void X(@NonNull Intent intent) {
        com.jess.arms.d.i.i(intent);
        RecyclerViewUtils.startActivity(intent);
    }

    /**
     * Extras are read once here. Without a bundle, loginName and verifyCode stay null.
     */
    @Override
    public void x(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            loginName = bundle.getString("loginName");
            verifyCode = bundle.getString("verifyCode");
        }
    }

    @Override
    public int E(Bundle savedInstanceState) {
        return R.layout.activity_set_password;
    }

    @Override
    public void I() {

    }

    @Override
    public void T() {

    }

    /**
     * Returns RESULT_OK to the caller with no data.
     */
    @Override
    public void onRegistered() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Only the nickname check gates submission here.
     */
    @OnClick(R.id.bottom_layout)
    void onViewClick(View view){
        switch (view.getId()){
            case R.id.bottom_layout:
                if(isNickNameValid()){
                    ToastUtils.show("正在注册...");
                    submitRegistration();
                }
                break;
        }
    }
}
