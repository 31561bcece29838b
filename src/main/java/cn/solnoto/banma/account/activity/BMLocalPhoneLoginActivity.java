/*
 * Runs one-tap phone-number login. On creation it builds the screen, requests three network
 * permissions and asks BMLocalPhoneHelper for a token, which is posted to the passport proxy to
 * sign in. A successful reply stores the session and user in AccountManager and refreshes the
 * profile. It then broadcasts USER_LOGIN_SUCCESS, opens the home screen and finishes. Any
 * USER_LOGIN_SUCCESS broadcast also finishes this screen, and the phone button opens the regular
 * login screen instead.
 */
package cn.solnoto.banma.account.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.annotation.Nullable;

import app.base.ui.SimpleActivity;
import app.util.ToastUtil;
import app.util.AccountManager;
import app.util.PermissionHelper;
import app.util.HttpUtil;
import app.util.BaseRouter;
import app.base.intercept.AppConfig;

import cn.solnoto.banma.account.R;
import cn.solnoto.banma.localphone.util.BMLocalPhoneHelper;
import cn.solnoto.bmbase.model.BMError;
import cn.solnoto.bmbase.model.BMLoginResultData;

import com.mobile.auth.gatewayauth.TokenResultListener;

import app.util2.DrawableUtil;
import app.util2.JsonUtil;
import app.util2.ValidateUtil;
import app.util2.WindowUtil;

import java.util.HashMap;
import java.util.Map;

public class BMLocalPhoneLoginActivity extends SimpleActivity implements View.OnClickListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupView must run first, because initListener and localPhoneLogin both use the mPhone
        // and mExport views it creates.
        setupView();
        initListener();
        localPhoneLogin();
    }

    private void initListener() {
        mPhone.setOnClickListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.solnoto.banma.USER_LOGIN_SUCCESS");
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    /**
     * The phone button; it also hosts the delayed finish after code 700000.
     */
    private ImageView mPhone;
    /**
     * Built in setupView but not added to the content view; it is handed to the token helper in
     * localPhoneLogin.
     */
    private RelativeLayout mExport;

    private void localPhoneLogin() {
        // The token request happens only after the three network permissions listed at the end are
        // granted.
        PermissionHelper.getInstance().requestPermissions(new PermissionHelper.PermissionCallback() {
            @Override
            public void agreePermission() {
                BMLocalPhoneHelper.getLocalPhoneLoginToken(BMLocalPhoneLoginActivity.this, mExport, new TokenResultListener() {
                    @Override
                    public void onTokenSuccess(String ret) {
                        // The reply is parsed only if it is non-blank and starts with '{'. Code
                        // 600000 leads to login with the token field, and any other code is
                        // ignored with no feedback.
                        if (!ValidateUtil.isBlank(ret) && ret.startsWith("{")) {
                            Map retMap = JsonUtil.fromJsonClass(ret, HashMap.class);
                            if ("600000".equals(retMap.get("code").toString())) {
                                BMLocalPhoneLoginActivity.this.loginByToken((String) retMap.get("token"));
                            }
                        }
                    }

                    @Override
                    public void onTokenFailed(String ret) {
                        // A non-JSON failure reply gives the generic error toast. In JSON, a blank
                        // msg also gives that toast, even with code 700000, and a non-blank msg is
                        // shown unless the code is 700000. Code 700000 closes the screen after 300
                        // ms either way. Example: code 700000 with msg x shows nothing and
                        // finishes, while code 1 with msg x shows x and stays.
                        if (!ValidateUtil.isBlank(ret) && ret.startsWith("{")) {
                            Map retMap = JsonUtil.fromJsonClass(ret, HashMap.class);
                            String msg = (String) retMap.get("msg");
                            if (ValidateUtil.isBlank(msg)) {
                                ToastUtil.show("验证操作出错");
                            } else {
                                if (!"700000".equals(retMap.get("code").toString())) {
                                    ToastUtil.show(msg);
                                }
                            }
                            if ("700000".equals(retMap.get("code").toString())) {
                                mPhone.postDelayed(() -> finish(), 300);
                            }
                        } else {
                            ToastUtil.show("验证操作出错");
                        }


                    }
                });
            }

            @Override
            public void disagreePermission() {
                // Refusal only hides the progress dialog, and the screen stays open.
                hideProgressDialog();
            }
        }, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CHANGE_NETWORK_STATE);
    }

    private void loginByToken(String token) {

        // The dialog is hidden again on every callback path below.
        showProgressDialog("正在登录...", true);
        // The URL is the passport proxy base plus registerMobile.do?, and the three values go to
        // HttpUtil.postAsync as a parameter map.
        String url = AppConfig.getInstance().getPassportProxy() + "registerMobile.do?";
        Map param = new HashMap<>();
        param.put("type", "mobile");
        param.put("token", token);
        param.put("action", "fastBindByMobileToken");
        HttpUtil.postAsync(url, param, BMLoginResultData.class, new HttpUtil.SkyCallback<BMLoginResultData>() {
            @Override
            public void onFailure(okhttp3.Call call, BMError error, BMLoginResultData error2) {
                hideProgressDialog();
                ToastUtil.show(error.getMessage());
            }

            @Override
            public void onResponse(okhttp3.Call call, BMLoginResultData response) {
                hideProgressDialog();
                // Session and user are stored before refreshProfile, which then decides the
                // outcome. A profile failure shows its message and leaves the screen open.
                AccountManager.getInstance().setSession(response.getSession());
                AccountManager.getInstance().setUser(response.getUser());
                AccountManager.getInstance().refreshProfile(new AccountManager.LoginListener() {
                    @Override
                    public void onLoginSuccess(boolean action) {
                        hideProgressDialog();
                        ToastUtil.show("登录成功");
                        checkLoginResult();
                    }

                    @Override
                    public void onLoginFailure(String message) {
                        hideProgressDialog();
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    private void setupView() {
        // spacing is 30dp. The phone button padding is a fifth of it, and the separator sits that
        // far above the button.
        int spacing = WindowUtil.dpToPx(30);
        RelativeLayout content = new RelativeLayout(this);
        setContentView(content, new ViewGroup.LayoutParams(-1, -1));
        setActionBarColor(Color.WHITE);
        setStatusBarColor(Color.WHITE, false);
        setStatusBarTextColor(true);
        mActionBar.setVisibilityMode(0);
        mExport = new RelativeLayout(this);
        mExport.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        ImageView logoImg = new ImageView(this);
        logoImg.setId(View.generateViewId());
        logoImg.setImageResource(R.drawable.bm_match_nohao);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(-2, -2);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlp.topMargin = WindowUtil.dpToPx(15);
        mExport.addView(logoImg, rlp);

        mPhone = new ImageView(this);
        mPhone.setId(View.generateViewId());
        mPhone.setImageResource(R.drawable.addplayer_icon_phone);
        mPhone.setBackground(DrawableUtil.createRoundRectShape(1000, 0xffe3993f, 0, 0));
        mPhone.setPadding(spacing / 5, spacing / 5, spacing / 5, spacing / 5);
        rlp = new RelativeLayout.LayoutParams(-2, -2);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The phone button is centered 100dp above the bottom edge. With spacing at 30dp, its
        // padding is 6dp on each side.
        rlp.bottomMargin = WindowUtil.dpToPx(100);
        mExport.addView(mPhone, rlp);

        FrameLayout lastFL = new FrameLayout(this);
        rlp = new RelativeLayout.LayoutParams(-1, -2);
        // The separator row spans the width minus 56dp on each side and sits 30dp (spacing) above
        // the phone button.
        rlp.addRule(RelativeLayout.ABOVE, mPhone.getId());
        rlp.leftMargin = rlp.rightMargin = WindowUtil.dpToPx(56);
        rlp.bottomMargin = spacing;
        mExport.addView(lastFL, rlp);
        View line = new View(this);
        line.setBackgroundColor(0xffd8d8d8);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, 1);
        // The 1px line is centered vertically in the row, and the label is laid over it. The
        // label's white background and the ideographic spaces on both sides cut a gap in the line
        // around the text.
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        lastFL.addView(line, layoutParams);
        TextView otherLoginText = new TextView(this);
        otherLoginText.setText("\u3000其他登录方式\u3000");
        otherLoginText.setTextColor(0xffd8d8d8);
        otherLoginText.setBackgroundColor(0xffffffff);
        otherLoginText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        lastFL.addView(otherLoginText, layoutParams);
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any USER_LOGIN_SUCCESS broadcast closes this screen, including the one this activity
            // sends in checkLoginResult.
            if (intent.getAction().equals("cn.solnoto.banma.USER_LOGIN_SUCCESS")) {
                finish();
            }
        }
    };

    public final void checkLoginResult() {
        // Every local listener is notified, this activity's own receiver included, before the home
        // screen opens and this one finishes.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("cn.solnoto.banma.USER_LOGIN_SUCCESS"));
        BaseRouter.BMHomeActivity();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper's login page is closed before the receiver registered in initListener is
        // removed.
        BMLocalPhoneHelper.quitLoginPage();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.mReceiver);
    }

    @Override
    public void onClick(View v) {
        if (v == this.mPhone) {
            // The phone button leaves one-tap login for BMLoginActivity, passing 1.
            BaseRouter.BMLoginActivity(1);
        }
    }
}
