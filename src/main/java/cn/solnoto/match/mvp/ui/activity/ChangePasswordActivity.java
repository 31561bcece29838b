/*
 * Lets the logged-in user change their password with three chained password fields and a submit
 * button. Pressing next or Enter moves focus to the following field. Submit validates the new
 * password locally, then hands a parameter map and the endpoint URL to ChangePasswordPresenter.
 * setupActivityComponent builds the Dagger component that injects mPresenter, which must happen
 * before any submit reaches it. The View methods are the callbacks through which the presenter
 * shows messages, launches screens or closes this one.
 */
package cn.solnoto.match.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solnoto.match.R;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.mvp.presenter.ChangePasswordPresenter;
import cn.solnoto.match.di.component.DaggerChangePasswordComponent;
import cn.solnoto.match.di.module.ChangePasswordModule;
import cn.solnoto.match.network.api.ApiConfig;
import cn.solnoto.match.mvp.contract.ChangePasswordContract;
import cn.solnoto.match.util.InputUtils;
import app.util.ToastUtil;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ArmsUtils;

/**
 * 修改密码界面
 */

public class ChangePasswordActivity extends BaseActivity<ChangePasswordPresenter> implements ChangePasswordContract.ChangePasswordView {

    /**
     * Assigned by ChangePasswordActivity_ViewBinding, which writes these package-private fields
     * directly.
     */
    @BindView(R.id.original_password)
    EditText originalPassword;

    @BindView(R.id.new_password)
    EditText newPassword;

    @BindView(R.id.new_confirm_password)
    EditText newConfirmPassword;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_change_password;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        setTitle(R.string.auth_update_password);
        DaggerChangePasswordComponent.builder()
                .appComponent(appComponent)
                .changePasswordModule(new ChangePasswordModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The screen opens with focus and keyboard on the old-password field.
        InputUtils.focusAndShowKeyboard(originalPassword);

        this.originalPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Matches the IME "next" action or a hardware Enter key (event is non-null only
                // for key events); returning true suppresses the default focus move.
                if (actionId == EditorInfo.IME_ACTION_NEXT || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputUtils.focusAndShowKeyboard(newPassword);
                    return true;
                }
                return false;
            }
        });

        this.newPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputUtils.focusAndShowKeyboard(newConfirmPassword);
                    return true;
                }
                return false;
            }
        });
    }

    private boolean isPasswordValid() {
        String password = newPassword.getText().toString();
        // Accepts lengths 6 through 32 inclusive: 5 and 33 fail, 6 and 32 pass. Only the new
        // password's length is checked, and the length check comes before the match check.
        boolean isValidLength = password.length() > 5 && password.length() < 33;
        if (!isValidLength) {
            ToastUtil.show("密码格式有误, 6 ~ 33 个字符");
            return false;
        }
        String repassword = newConfirmPassword.getText().toString();
        // Exact, case-sensitive comparison with the confirmation field.
        if(password.equals(repassword)) {
            return true;
        }
        ToastUtil.show("再次输入不一致");
        return false;
    }

    @OnClick({R.id.submit_btn})
    public void onViewClicked(View view) {
        // Only submit_btn is bound to this handler, so the default branch is unreachable through
        // the binding.
        switch (view.getId()) {
            case R.id.submit_btn:
                if (isPasswordValid()) {
                    submitNewPassword();
                }
                break;
            default:
                break;
        }
    }

    private void submitNewPassword() {
        // Session values are read at submit time, loginType is fixed to "mobile", and both
        // new-password entries are sent, the second as newPassword1.
        Map<String, String> params = new HashMap<>();
        params.put("id", UserSession.getUserId());
        params.put("passport", UserSession.getPassport());
        params.put("loginType", "mobile");
        params.put("loginName", UserSession.getLoginName());
        params.put("oldPassword", originalPassword.getText().toString());
        params.put("newPassword", newPassword.getText().toString());
        params.put("newPassword1", newConfirmPassword.getText().toString());
        mPresenter.changePassword(params, ApiConfig.getInstance().getApiUrl() + "updatePassword.do?");
    }

    /**
     * Left empty: no loading indicator appears while the request runs.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // Throws on a null message before the snackbar is shown.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }
}
