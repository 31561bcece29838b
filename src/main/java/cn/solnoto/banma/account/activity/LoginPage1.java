/*
 * Builds, in code, a sign-in form that uses the phone number and an SMS code. It has a number
 * field, a code field beside a countdown button, an agreement checkbox with two tappable links,
 * and a submit button. Tapping the countdown button checks the number locally and opens a human
 * check, and the check's result enters through onHumanValid, which starts the countdown and asks
 * the passport service to send a code. Submitting checks the agreement, the number and the code in
 * that order, then posts them. A successful reply stores the session and user in AccountManager
 * and refreshes the profile before the login is announced. The number is saved to preferences when
 * the view is detached and read back when the view is constructed.
 */
package cn.solnoto.banma.account.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.base.intercept.AppConfig;
import app.base.ui.SimpleActivity;
import app.util.AccountManager;
import app.util.BaseRouter;
import app.util.HttpUtil;
import app.util.ToastUtil;
import app.ui.config.SkyBaseActivity;
import app.util2.DrawableUtil;
import app.util2.PrefsUtil;
import app.util2.ValidateUtil;
import app.util2.WindowUtil;

import cn.solnoto.banma.account.R;
import cn.solnoto.banma.account.widget.BMCodeCountDownBtn;
import cn.solnoto.banma.account.widget.BMInputTextView;
import cn.solnoto.bmbase.model.BMError;
import cn.solnoto.bmbase.model.BMLoginResultData;

import com.google.gson.JsonObject;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

public final class LoginPage1 extends RelativeLayout implements View.OnClickListener {
    /**
     * Holds the phone number, which is validated locally, sent as loginName or mobile, and
     * persisted on detach.
     */
    private BMInputTextView mMobile;
    private BMInputTextView mCode;
    /**
     * Started when a code request goes out and stopped in onDetachedFromWindow.
     */
    private BMCodeCountDownBtn mCountBtn;
    private LinearLayout mAgreement;
    /**
     * Must be checked before a submit tap does anything beyond showing a reminder toast.
     */
    private AppCompatCheckBox mAgreementCheck;
    private TextView mSubmit;

    /**
     * The order matters: setupView creates every child, initListener needs mSubmit and mCountBtn
     * to exist, and renderData writes into mMobile.
     */
    public LoginPage1(Context context) {
        super(context);
        setupView();
        initListener();
        renderData();
    }

    private void initListener() {
        mSubmit.setOnClickListener(this);
        mCountBtn.setOnClickListener(this);
    }

    private void renderData() {
        // Reads the number that onDetachedFromWindow saved under the same preference file and key;
        // when it is blank, nothing is prefilled.
        String mobile = PrefsUtil.getString("account", "loginName");
        if (!ValidateUtil.isBlank(mobile)) {
            mMobile.setText(mobile);
        }
    }


    private void setupView() {
        // Every size derives from this 60 dp row height, and height >> 2 is a quarter of it, so a
        // 180 px row gives 45 px margins.
        int height = WindowUtil.dpToPx(60);
        mMobile = new BMInputTextView(getContext());
        mMobile.setId(generateViewId());
        mMobile.setHint("请输入手机号码");
        LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        p.setMargins(height >> 2, 0, height >> 2, 0);
        addView(mMobile, p);

        mCountBtn = new BMCodeCountDownBtn(getContext());
        mCountBtn.setId(generateViewId());
        // The button is 2.3 rows wide (414 px for a 180 px row) and is pinned to the right under
        // the number field.
        p = new LayoutParams((int) (height * 2.3f), height);
        p.addRule(RelativeLayout.BELOW, mMobile.getId());
        p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        p.setMargins(0, height >> 2, height >> 2, 0);
        addView(mCountBtn, p);

        mCode = new BMInputTextView(getContext());
        mCode.setId(generateViewId());
        mCode.setHint("请输入验证码");
        p = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        p.addRule(RelativeLayout.BELOW, mMobile.getId());
        // The code field takes the width left of the button, so the button must already be added
        // with its id before this rule is set.
        p.addRule(RelativeLayout.LEFT_OF, mCountBtn.getId());
        p.setMargins(height >> 2, height >> 2, 0, 0);
        addView(mCode, p);

        mAgreement = new LinearLayout(getContext());
        mAgreement.setId(generateViewId());
        mAgreement.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mAgreement.setOrientation(LinearLayout.HORIZONTAL);
        mAgreement.setGravity(Gravity.CENTER);
        mAgreement.setPadding(height >> 2, 0, height >> 2, 0);

        mAgreementCheck = new AppCompatCheckBox(getContext());
        mAgreementCheck.setId(generateViewId());
        mAgreementCheck.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mAgreementCheck.setBackground(DrawableUtil.createSelectedDrawableSelector(null, null, null));
        TextView agreementDetail = new TextView(getContext());
        agreementDetail.setId(generateViewId());
        agreementDetail.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        agreementDetail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        agreementDetail.setText("我已阅读并同意《隐私政策》、《用户协议》，并授权球队助手使用该球队助手账号信息（如昵称、头像）进行统一管理");
        SpannableString spanStr = new SpannableString(agreementDetail.getText());
        ClickableSpan span0 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                BaseRouter.BMWebViewDetailActivity("https://www.matchapp.example/m/bmb-live-privacy.html?uv231", "隐私协议", null);
            }

        };
        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                BaseRouter.BMWebViewDetailActivity("https://www.matchapp.example/m/match-tos.html", "球队助手用户协议", null);
            }

        };
        // The offsets count characters of the sentence above: 7 to 13 covers 《隐私政策》 including its
        // brackets, and 14 to 20 covers 《用户协议》, so any edit to the sentence must move them.
        spanStr.setSpan(span0, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(span1, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementDetail.setText(spanStr);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        agreementDetail.setMovementMethod(LinkMovementMethod.getInstance());
        mAgreement.addView(mAgreementCheck);
        mAgreement.addView(agreementDetail);

        p = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        // The agreement row sits below the button row, which holds both the button and the code
        // field.
        p.addRule(RelativeLayout.BELOW, mCountBtn.getId());
        p.topMargin = WindowUtil.dpToPx(10);
        addView(mAgreement, p);

        int normColor = getResources().getColor(R.color.text_color_green);
        StateListDrawable pressDrawable = DrawableUtil.createPressSelector(normColor);
        mSubmit = new TextView(getContext());
        mSubmit.setText("登录");
        mSubmit.setTextColor(Color.WHITE);
        mSubmit.setGravity(Gravity.CENTER);
        mSubmit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        // Combines the normal green drawable, the pressed selector and a gray drawable into one
        // state list, and DrawableUtil decides which state uses each one.
        StateListDrawable submitBg = DrawableUtil.createStateList(new ColorDrawable(normColor), pressDrawable, pressDrawable, new ColorDrawable(getResources().getColor(R.color.background_gray)));
        mSubmit.setBackground(submitBg);
        p = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        p.topMargin = WindowUtil.dpToPx(10);
        // setMargins replaces the topMargin set just above with the same 10 dp and adds
        // quarter-row side margins.
        p.setMargins(height >> 2, WindowUtil.dpToPx(10), height >> 2, 0);
        p.addRule(BELOW, mAgreement.getId());
        addView(mSubmit, p);
    }

    @Override
    public void onClick(View v) {
        // A plausible number is required before the human check starts. Its result comes back to
        // BMLoginActivity.onActivityResult.
        if (v == mCountBtn) {
            if (onCheckMobileLocal()) {
                BaseRouter.BMHumanValidActivityForResult(BMLoginActivity.HUMAIN_VALID_REQUEST_CODE);
            } else {
                ToastUtil.showToast("请输入一个正确的号码!");
            }
        } else if (v == mSubmit) {
            // The checks stop at the first failure, each with its own toast: the agreement, then
            // the number, then a non-blank code.
            if (checkAgreement()) {
                if (onCheckMobileLocal()) {
                    if (ValidateUtil.isBlank(mCode.getText().toString())) {
                        ToastUtil.showToast("请输入验证码");
                    } else {
                        onCheckCode();
                    }
                } else {
                    ToastUtil.showToast("请输入一个正确的号码!");
                }
            }
        }
    }

    /**
     * The human-check result arrives here, and the code is forwarded unchanged as
     * captchaVerifyParam for the send request.
     */
    public final void onHumanValid(String code) {
        ToastUtil.showToast("发送中...");
        onGetCode(code);
    }

    /**
     * Returns the checkbox state and shows a reminder when it is unchecked, so callers only need
     * to stop on false.
     */
    private boolean checkAgreement() {
        Boolean checked = mAgreementCheck.isChecked();
        if (!checked) {
            ToastUtil.showToast("请先阅读并同意协议");
        }
        return checked;
    }

    /**
     * Runs only after the profile refresh succeeds: it shows a toast, broadcasts the login event
     * locally, opens home and then finishes the host, which must be a SimpleActivity.
     */
    private void checkLoginResult() {
        ToastUtil.showToast("登录成功");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("cn.solnoto.banma.USER_LOGIN_SUCCESS"));
        BaseRouter.BMHomeActivity();
        ((SimpleActivity) getContext()).finish();
    }

    private void onCheckCode() {
        ((SimpleActivity) getContext()).showProgressDialog("正在验证...", true);
        // This is the same registerMobile endpoint that onGetCode uses, but the fastBind action
        // submits the received code instead of requesting one.
        String url = AppConfig.getInstance().getPassportProxy() + "registerMobile.do?";
        Map<String, Object> para = new HashMap<>();
        para.put("loginType", "mobile");
        para.put("loginName", mMobile.getText().toString());
        para.put("action", "fastBind");
        para.put("sendCode", mCode.getText().toString());
        HttpUtil.postAsync(url, para, BMLoginResultData.class, new HttpUtil.SkyCallback<BMLoginResultData>() {
            @Override
            public void onFailure(Call call, BMError error, BMLoginResultData cache) {
                ((SkyBaseActivity) getContext()).hideProgressDialog();
                // On failure the progress dialog is closed and the server's message is shown, and
                // both inputs keep their text for a retry.
                ToastUtil.showToast(error.getMessage());
            }

            @Override
            public void onResponse(Call call, BMLoginResultData response) {
                ((SkyBaseActivity) getContext()).hideProgressDialog();
                // The session and user are stored first, and the progress dialog stays open until
                // refreshProfile reports its result.
                AccountManager.getInstance().setSession(response.getSession());
                AccountManager.getInstance().setUser(response.getUser());
                AccountManager.getInstance().refreshProfile(new AccountManager.LoginListener() {
                    @Override
                    public void onLoginFailure(String reason) {
                        ((SkyBaseActivity) getContext()).hideProgressDialog();
                        ToastUtil.showToast(reason);
                    }

                    @Override
                    public void onLoginSuccess(boolean bunder) {
                        ((SkyBaseActivity) getContext()).hideProgressDialog();
                        // Only this branch completes the login flow, so a failed refresh leaves
                        // the user on this page.
                        checkLoginResult();
                    }
                });
            }
        });
    }

    private void onGetCode(String code) {
        // The countdown starts before the request is sent, so it runs whether or not sending
        // succeeds.
        mCountBtn.start();
        String url = AppConfig.getInstance().getPassportProxy() + "registerMobile.do?";
        Map<String, Object> para = new HashMap<>();
        para.put("loginType", "mobile");
        para.put("mobile", mMobile.getText().toString());
        para.put("action", "sendFastBindCode");
        para.put("captchaVerifyParam", code);
        HttpUtil.postAsync(url, para, JsonObject.class, new HttpUtil.SkyCallback<JsonObject>() {
            @Override
            public void onFailure(Call call, BMError error, JsonObject cache) {
                ToastUtil.showToast(error.getMessage());
            }

            @Override
            public void onResponse(Call call, JsonObject response) {
                // The reply's isSend flag chooses between the success toast and the failure toast.
                if (response.get("isSend").getAsBoolean()) {
                    ToastUtil.showToast("验证码已发送");
                } else {
                    ToastUtil.showToast("验证码发送失败");
                }
            }
        });
    }

    private boolean onCheckMobileLocal() {
        String mob = mMobile.getText().toString();
        if (!ValidateUtil.isBlank(mob)) {
            // The only rules are non-blank and at least 8 characters: "1234567" fails, "12345678"
            // passes, and digits are not checked.
            if (mob.length() >= 8) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops the countdown for the detached view, then saves a non-blank number so renderData
        // can prefill it next time.
        mCountBtn.stop();
        String mob = mMobile.getText().toString();
        if (!ValidateUtil.isBlank(mob)) {
            PrefsUtil.putString("account", "loginName", mob);
        }
    }
}
