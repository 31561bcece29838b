/*
 * Builds, in code, a sign-in form that uses a number and a password, with the same agreement row
 * and submit button as the SMS-code form. A submit tap checks the agreement box and then requires
 * a number of at least 8 characters before posting the username and password to the passport login
 * endpoint. A successful reply stores the session and user in AccountManager and then refreshes
 * the profile. Only a successful refresh broadcasts the login, opens home and finishes the host
 * activity. The number is saved to preferences on detach and prefilled from them on construction.
 */
package cn.solnoto.banma.account.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.InputType;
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
import app.util2.DrawableUtil;
import app.util2.PrefsUtil;
import app.util2.ValidateUtil;
import app.util2.WindowUtil;

import cn.solnoto.banma.account.R;
import cn.solnoto.banma.account.widget.BMInputTextView;
import cn.solnoto.bmbase.model.BMError;
import cn.solnoto.bmbase.model.BMLoginResultData;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

public final class LoginPage2 extends RelativeLayout implements View.OnClickListener {
    /**
     * Holds the number, which is sent as username, validated locally and persisted on detach.
     */
    private BMInputTextView mMobile;
    private BMInputTextView mPassword;
    private LinearLayout mAgreement;
    private AppCompatCheckBox mAgreementCheck;
    private TextView mSubmit;

    /**
     * setupView must run first, because initListener and renderData use the views it creates.
     */
    public LoginPage2(Context context) {
        super(context);
        setupView();
        initListener();
        renderData();
    }

    private void initListener() {
        mSubmit.setOnClickListener(this);
    }

    private void renderData() {
        // Uses the same preference file and key as LoginPage1, so a number saved by either page
        // prefills this field.
        String mobile = PrefsUtil.getString("account", "loginName");
        if (!ValidateUtil.isBlank(mobile)) {
            mMobile.setText(mobile);
        }
    }


    private void setupView() {
        int height = WindowUtil.dpToPx(60);
        mMobile = new BMInputTextView(getContext());
        mMobile.setId(generateViewId());
        mMobile.setHint("请输入手机号码");
        LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        p.setMargins(height >> 2, 0, height >> 2, 0);
        addView(mMobile, p);

        mPassword = new BMInputTextView(getContext());
        // The password variation masks typed characters, and it needs TYPE_CLASS_TEXT to apply.
        mPassword.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mPassword.setId(generateViewId());
        mPassword.setHint("请输入密码");
        p = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        p.addRule(RelativeLayout.BELOW, mMobile.getId());
        // Quarter-row margins on the left, top and right, where a 180 px row gives 45 px.
        p.setMargins(height >> 2, height >> 2, height >> 2, 0);
        addView(mPassword, p);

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
        // The offsets index the sentence above: 7 to 13 is 《隐私政策》 and 14 to 20 is 《用户协议》, brackets
        // included, so changing the wording requires new offsets.
        spanStr.setSpan(span0, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(span1, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementDetail.setText(spanStr);
        // LinkMovementMethod is what delivers taps on the spans to their onClick methods.
        agreementDetail.setMovementMethod(LinkMovementMethod.getInstance());
        mAgreement.addView(mAgreementCheck);
        mAgreement.addView(agreementDetail);

        p = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        // Placed below the password field; the submit button is in turn placed below this row.
        p.addRule(RelativeLayout.BELOW, mPassword.getId());
        p.topMargin = WindowUtil.dpToPx(10);
        addView(mAgreement, p);

        int normColor = getResources().getColor(R.color.text_color_green);
        StateListDrawable pressDrawable = DrawableUtil.createPressSelector(normColor);
        mSubmit = new TextView(getContext());
        mSubmit.setText("登录");
        mSubmit.setGravity(Gravity.CENTER);
        mSubmit.setTextColor(Color.WHITE);
        mSubmit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        // One state list built from the normal green drawable, the pressed selector and a gray
        // drawable, with the state mapping set inside DrawableUtil.
        StateListDrawable submitBg = DrawableUtil.createStateList(new ColorDrawable(normColor), pressDrawable, pressDrawable, new ColorDrawable(getResources().getColor(R.color.background_gray)));
        mSubmit.setBackground(submitBg);
        p = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        p.topMargin = WindowUtil.dpToPx(10);
        p.setMargins(height >> 2, WindowUtil.dpToPx(10), height >> 2, 0);
        p.addRule(BELOW, mAgreement.getId());
        addView(mSubmit, p);
    }

    @Override
    public void onClick(View v) {
        // Only mSubmit is registered, and it checks the agreement first and then the number,
        // toasting at the first failure.
        if (v == mSubmit) {
            if (checkAgreement()) {
                if (onCheckMobileLocal()) {
                    onLogin();
                } else {
                    ToastUtil.showToast("请输入一个正确的号码!");
                }
            }
        }
    }

    /**
     * Returns the checkbox state and shows a reminder toast when it is unchecked.
     */
    private boolean checkAgreement() {
        Boolean checked = mAgreementCheck.isChecked();
        if (!checked) {
            ToastUtil.showToast("请先阅读并同意协议");
        }
        return checked;
    }

    /**
     * Reached only after a successful profile refresh; it broadcasts the login locally, opens home
     * and finishes the host SimpleActivity.
     */
    private void checkLoginResult() {
        ToastUtil.showToast("登录成功");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("cn.solnoto.banma.USER_LOGIN_SUCCESS"));
        BaseRouter.BMHomeActivity();
        ((SimpleActivity) getContext()).finish();
    }


    /**
     * The password is sent as typed, with no local check, so an empty password still reaches the
     * server.
     */
    private void onLogin() {
        ((SimpleActivity) getContext()).showProgressDialog("正在登录...", true);
        String username = mMobile.getText().toString();
        String password = mPassword.getText().toString();
        // Posts to login.do on the passport proxy, not the registerMobile endpoint that the code
        // form uses.
        String url = AppConfig.getInstance().getPassportProxy() + "login.do";
        Map<String, Object> para = new HashMap<>();
        para.put("username", username);
        para.put("password", password);
        para.put("remember", "365");
        HttpUtil.postAsync(url, para, BMLoginResultData.class, new HttpUtil.SkyCallback<BMLoginResultData>() {
            @Override
            public void onFailure(Call call, BMError error, BMLoginResultData cache) {
                ((SimpleActivity) getContext()).hideProgressDialog();
                // On failure the dialog closes and the server's message is shown, and both fields
                // keep their text.
                ToastUtil.showToast(error.getMessage());
            }

            @Override
            public void onResponse(Call call, BMLoginResultData response) {
                // The dialog stays open here and is closed only by one of the two refreshProfile
                // callbacks.
                AccountManager.getInstance().setSession(response.getSession());
                AccountManager.getInstance().setUser(response.getUser());
                AccountManager.getInstance().refreshProfile(new AccountManager.LoginListener() {
                    @Override
                    public void onLoginFailure(String reason) {
                        ((SimpleActivity) getContext()).hideProgressDialog();
                        ToastUtil.showToast(reason);
                    }

                    @Override
                    public void onLoginSuccess(boolean bunder) {
                        ((SimpleActivity) getContext()).hideProgressDialog();
                        // Only this branch finishes the login, so a failed refresh keeps this page
                        // open with the stored session.
                        checkLoginResult();
                    }
                });
            }
        });
    }

    private boolean onCheckMobileLocal() {
        String mob = mMobile.getText().toString();
        if (!ValidateUtil.isBlank(mob)) {
            // The check passes for any non-blank text of at least 8 characters: "1234567" fails
            // and "12345678" passes.
            if (mob.length() >= 8) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Saves a non-blank number when the view is detached, for renderData on either page to
        // read later.
        String mob = mMobile.getText().toString();
        if (!ValidateUtil.isBlank(mob)) {
            PrefsUtil.putString("account", "loginName", mob);
        }
    }
}
