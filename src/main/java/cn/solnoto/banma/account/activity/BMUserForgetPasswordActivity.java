/*
 * Runs a two-step password reset by phone number: the user requests an SMS code and has the server
 * check it, then enters and confirms a new password that is posted with that code. isVerified
 * selects the step: the submit button calls onCheckCode while it is false, and onChangeView sets
 * it once the server reports the code valid. The code button starts a countdown and calls
 * onGetCode. Each request is an async POST under the passport base URL, and each callback
 * dismisses the progress dialog.
 */
package cn.solnoto.banma.account.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.base.ui.BaseActivity;
import app.util.ToastUtil;
import app.util.HttpUtil;
import app.util2.ValidateUtil;
import app.base.intercept.AppConfig;

import cn.solnoto.banma.account.R;
import cn.solnoto.banma.account.widget.BMCodeCountDownBtn;
import cn.solnoto.bmbase.model.BMError;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class BMUserForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText mobile;
    private EditText verifyCode;
    private EditText password;
    private EditText password1;

    private TextView step1;
    private TextView step2;

    private BMCodeCountDownBtn countDownBtn;
    private View mobileLayout;
    private TextView submitBtn;

    /**
     * Number passed in through the preMobile extra; when present it is filled in and focus goes
     * straight to the code field.
     */
    private String preMobile;
    /**
     * False until the server confirms the code; it switches the submit button from checking the
     * code to saving the password and is never set back to false.
     */
    private boolean isVerified;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_forget_password);
        findViews();
        init();
    }

    @Override
    public void onDestroy() {
        // Stops the countdown before the activity is torn down.
        countDownBtn.stop();
        super.onDestroy();
    }

    private void findViews(){
        mobileLayout = findViewById(R.id.mobile_layout);
        password = (EditText) findViewById(R.id.password);
        password1 = (EditText) findViewById(R.id.password1);
        mobile = (EditText) findViewById(R.id.mobile);
        verifyCode = (EditText) findViewById(R.id.verify_code);

        step1 = (TextView) findViewById(R.id.step_1);
        step2 = (TextView) findViewById(R.id.step_2);
        submitBtn = (TextView) findViewById(R.id.submit_btn);
        countDownBtn = (BMCodeCountDownBtn) findViewById(R.id.action_layout);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            preMobile = bundle.getString("preMobile");
        }

        countDownBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recolours only while the button shows the get-code label, leaving any other
                // state alone: 11 or more characters gets the active red, anything shorter the
                // disabled red.
                if (onCheckMobileLocal() && "获取验证码".equals(countDownBtn.getText().toString())) {
                    countDownBtn.setBackgroundColor(getResources().getColor(R.color.title_left_red));
                } else if ("获取验证码".equals(countDownBtn.getText().toString())) {
                    countDownBtn.setBackgroundColor(getResources().getColor(R.color.get_code_dis_red));
                }
            }
        });



    }

    private void init() {
        setTitle("设置密码");
        if (!ValidateUtil.isBlank(preMobile)) {
            this.mobile.setText(preMobile);
            onShowSoftKeyBoard(verifyCode);
        } else {
            onShowSoftKeyBoard(mobile);
        }
        mobile.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // The IME next action or a hardware Enter both move focus on; returning true marks
                // the action handled.
                if ((actionId == EditorInfo.IME_ACTION_NEXT) || ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    //下一步或回车，切换到验证码输入框
                    onShowSoftKeyBoard(verifyCode);
                    return true;
                }
                return false;
            }
        });
        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if ((actionId == EditorInfo.IME_ACTION_NEXT) || ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    //下一步或回车，切换到确认密码输入框
                    onShowSoftKeyBoard(password1);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Switches to the password step: the submit label becomes 完成 (done), step 2 is highlighted
     * over step 1, and the phone row is hidden so the checked number cannot be edited.
     */
    private void onChangeView(){
        submitBtn.setText("完成");
        step1.setTextColor(getResources().getColor(R.color.text_color_gray));
        step2.setTextColor(getResources().getColor(android.R.color.white));
        isVerified = true;
        mobileLayout.setVisibility(View.GONE);
    }

    private void onCheckCode() {
        showProgressDialog("正在验证...");
        // resetPassword.do serves both steps; action=validateToken here asks only for a check of
        // the code, while onUpdatePassword omits action and adds the passwords.
        String api = AppConfig.initInstance(this).getPassportUrl() + "resetPassword.do";
        Map<String, Object> params = new HashMap<>();
        params.put("loginType", "mobile");
        params.put("loginName", mobile.getText().toString());
        params.put("action", "validateToken");
        params.put("resetToken", verifyCode.getText().toString());
        HttpUtil.postAsync(api, params, JsonObject.class, new HttpUtil.SkyCallback<JsonObject>() {
            @Override
            public void onFailure(okhttp3.Call call, BMError error, JsonObject cache) {
                ToastUtil.show("验证码有误");
                dismissDialog();
            }

            @Override
            public void onResponse(okhttp3.Call call, JsonObject response) {
                // Dismissed before reading the result so the dialog closes either way; a false
                // validate leaves isVerified false, so the next submit checks the code again.
                dismissDialog();

                boolean validate = response.get("validate").getAsBoolean();
                if (!validate){
                    ToastUtil.show("验证码有误");
                    return;
                }
                onChangeView();
            }
        });
    }

    private boolean onCheckMobileLocal() {
        // Only length is checked, not content: an 11-character entry passes, a 10-character one
        // fails, and longer entries also pass.
        if (!ValidateUtil.isEmpty(mobile.getText()) && mobile.getText().toString().length() >= 11) {
            return true;
        }
        return false;
    }

    private boolean onCheckPassword() {
        String pwd = this.password.getText().toString();
        // Accepts 6 to 32 characters: 5 fails, 6 and 32 pass, 33 fails; the match check runs only
        // after the length passes.
        if (pwd.length() <= 5 || pwd.length() >= 33) {
            ToastUtil.show("密码格式有误");
            return false;
        }
        String pwd1 = this.password1.getText().toString();
        if (pwd.equals(pwd1)) {
            return true;
        } else {
            ToastUtil.show("再次输入不一致");
        }
        return false;
    }

    private void onGetCode() {
        countDownBtn.start();
        showProgressDialog("正在发送...");

        String api = AppConfig.initInstance(this).getPassportUrl() + "forgotPassword.do";
        Map<String, Object> params = new HashMap<>();
        params.put("loginType", "mobile");
        params.put("loginName", mobile.getText().toString());
        HttpUtil.postAsync(api, params, JsonObject.class, new HttpUtil.SkyCallback<JsonObject>() {
            @Override
            public void onFailure(okhttp3.Call call, BMError error, JsonObject cache) {
                ToastUtil.show("发送失败");
                dismissDialog();
            }

            @Override
            public void onResponse(okhttp3.Call call, JsonObject response) {
                ToastUtil.show("正在发送...");
                onShowSoftKeyBoard(verifyCode);
                dismissDialog();
            }
        });
    }

    private void onUpdatePassword() {
        // Sends the code again with both passwords; onResponse does not read the body, so reaching
        // it counts as success and closes the screen.
        String api = AppConfig.initInstance(this).getPassportUrl() + "resetPassword.do";
        Map<String, Object> params = new HashMap<>();
        params.put("loginType", "mobile");
        params.put("loginName", mobile.getText().toString());
        params.put("resetToken", verifyCode.getText().toString());
        params.put("password", password.getText().toString());
        params.put("password1", password1.getText().toString());
        HttpUtil.postAsync(api, params, JsonObject.class, new HttpUtil.SkyCallback<JsonObject>() {
            @Override
            public void onFailure(okhttp3.Call call, BMError error, JsonObject cache) {
                // Re-enables the submit button that onClick disabled, so the user can retry.
                submitBtn.setEnabled(true);
                dismissDialog();
                ToastUtil.show("修改失败");
            }

            @Override
            public void onResponse(okhttp3.Call call, JsonObject response) {
                dismissDialog();
                ToastUtil.show("密码修改成功");
                BMUserForgetPasswordActivity.this.finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.action_layout) {
            if (onCheckMobileLocal()) {
                // Disabled before the request to block repeat taps; a rejected number leaves it
                // enabled.
                v.setEnabled(false);
                onGetCode();
            } else {
                v.setEnabled(true);
                ToastUtil.show("手机格式有误");
            }
        } else if (id == R.id.submit_btn) {
            // The first taps verify the code; only after isVerified is set does a tap check and
            // save the password, with the dialog and button state cleared in onUpdatePassword's
            // callbacks.
            if (isVerified){
                if (onCheckPassword()) {
                    showProgressDialog("正在修改密码...");
                    v.setEnabled(false);
                    onUpdatePassword();
                }
            } else {
                onCheckCode();
            }
        }
    }
}
