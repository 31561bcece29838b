/*
 * Builds the whole settings screen in code: an avatar and nickname header, five tappable rows, two
 * agreement links and a grey footer line pinned to the bottom. onCreate builds the views first and
 * then attaches this activity as the click listener, and onClick routes each tap by comparing the
 * clicked view with the stored fields. A nickname change opens an input screen with
 * MODIFY_NICKNAME_REQUEST, comes back through onActivityResult and is posted to the server. On
 * success the cached user is updated and the whole view tree is rebuilt and rewired. Logout and
 * account deletion each ask for confirmation, call the server, restart the app on success and show
 * the error message as a toast on failure.
 */
package cn.solnoto.banma.bmhome.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.base.intercept.AppConfig;
import app.base.ui.SimpleActivity;
import app.util.AccountManager;
import app.util.BaseRouter;
import app.util.HttpUtil;
import app.util.ImageLoadUtil;
import app.util.ToastUtil;
import app.ui.widget.SkyItemDescFrame;
import app.util2.AppUtil;
import app.util2.WindowUtil;

import cn.solnoto.banma.bmhome.R;
import cn.solnoto.banma.bmhome.util.BMRouter;
import cn.solnoto.bmbase.model.BMError;
import cn.solnoto.bmbase.model.Login;

import com.google.gson.JsonObject;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

public class BMSettingActivity extends SimpleActivity implements View.OnClickListener {
    // 修改昵称
    private SkyItemDescFrame mNickName;
    // 修改密码
    private SkyItemDescFrame mPassword;
    // 直播明细
    private SkyItemDescFrame mDetail;
    // 删除账号
    private SkyItemDescFrame mUnregist;
    // 退出登录
    private SkyItemDescFrame mLogout;
    // 用户协议
    private TextView bmbAgreement;
    // 隐私协议
    private TextView secretAgreement;

    /**
     * Request code sent with the nickname input launch and checked in onActivityResult, which is
     * how the returned text is recognised as a new nickname.
     */
    public static final int MODIFY_NICKNAME_REQUEST = 101;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: setupView creates the row and link views that initListener dereferences,
        // so calling initListener first would throw a NullPointerException.
        setupView();
        initListener();

    }

    private void initListener() {
        mNickName.setOnClickListener(this);
        mPassword.setOnClickListener(this);
        mDetail.setOnClickListener(this);
        mUnregist.setOnClickListener(this);
        mLogout.setOnClickListener(this);
        bmbAgreement.setOnClickListener(this);
        secretAgreement.setOnClickListener(this);
    }


    /**
     * On "确定" the logout request is sent and the outcome comes back through the callback. The null
     * negative listener means "取消" only dismisses the dialog.
     */
    private void logout() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("退出登录")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                AccountManager.getInstance().logout(new HttpUtil.SkyCallback<Object>() {
                                    @Override
                                    public void onFailure(Call call, BMError error, Object cache) {
                                        ToastUtil.showToast(error.getMessage());
                                    }

                                    @Override
                                    public void onResponse(Call call, Object response) {
                                        AppUtil.restartApp(BMSettingActivity.this);
                                    }
                                });

                            }
                        }).setNegativeButton("取消", null).create().show();

    }

    /**
     * 删除账号
     */

    private void onDeleteAccount() {
        // The session id is appended directly after "?" without a parameter name, and the request
        // is posted with a null body.
        String url = AppConfig.getInstance().getMatchAdminApiUrl() + "DeleteBMAccount.do?" + AccountManager.getInstance().getSession().getId();
        HttpUtil.postAsync(url, null, Object.class, new HttpUtil.SkyCallback<Object>() {
            @Override
            public void onFailure(Call call, BMError error, Object cache) {
                ToastUtil.showToast(error.getMessage());
            }

            @Override
            public void onResponse(Call call, Object response) {
                // The success path matches logout: the app is restarted through AppUtil rather
                // than only this screen being finished.
                AppUtil.restartApp(BMSettingActivity.this);
            }
        });
    }

    /**
     * Each call builds a fresh view tree, replaces the content through setContentView and
     * reassigns every row field to a new view. So any caller that rebuilds, as updateUserNickName
     * does, must call initListener again or the new rows will not respond to taps.
     */
    private void setupView() {
        // All sizes are converted from dp to pixels once: a 60dp square avatar, 55dp rows and 20dp
        // header padding.
        int headWH = WindowUtil.dpToPx(60);
        int itemH = WindowUtil.dpToPx(55);
        int paddingDp = WindowUtil.dpToPx(20);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        {
            LinearLayout headLayout = new LinearLayout(this);
            headLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            headLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            headLayout.setOrientation(LinearLayout.VERTICAL);
            headLayout.setPadding(paddingDp, paddingDp, paddingDp, paddingDp);

            ImageView headView = new ImageView(this);
            headView.setId(View.generateViewId());
            headView.setLayoutParams(new LinearLayout.LayoutParams(headWH, headWH));
            headView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The corner radius comes from itemH/2, not headWH. At a density of 2, itemH is 110px
            // and the radius 55px on a 120px avatar.
            ImageLoadUtil.displayRoundedDefault(this, AppConfig.cropUrl(AccountManager.getInstance().getUser().getAvatar(),
                    4), headView, itemH/2);

            TextView textView = new TextView(this);
            textView.setId(View.generateViewId());
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            // The nickname comes from the cached user. updateUserNickName changes that cache
            // before rebuilding, so the header then shows the new name.
            textView.setText(AccountManager.getInstance().getUser().getNickName());
            // setTextSize runs after setTextAppearance, so the 13sp size overrides whatever size
            // the style sets.
            textView.setTextAppearance(this, R.style.TextAppearance_AppCompat_Body1);
            textView.setTextSize(13);
            textView.setPadding(0, WindowUtil.dpToPx(10), 0, 0);

            headLayout.addView(headView);
            headLayout.addView(textView);

            layout.addView(headLayout);
        }


        {
            // Each row is full width and a fixed itemH tall. Rows stack in the order they are
            // added to the vertical layout.
            mNickName = new SkyItemDescFrame(this);
            mNickName.setTitle("昵称(建议使用真实姓名)");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemH);
            layout.addView(mNickName, layoutParams);
        }

        {
            mPassword = new SkyItemDescFrame(this);
            mPassword.setTitle("修改密码");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemH);
            layout.addView(mPassword, layoutParams);
        }
        {
            mDetail = new SkyItemDescFrame(this);
            mDetail.setTitle("直播明细");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemH);
            layout.addView(mDetail, layoutParams);
        }
        {
            mUnregist = new SkyItemDescFrame(this);
            mUnregist.setTitle("删除账号");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemH);
            layout.addView(mUnregist, layoutParams);
        }
        {
            mLogout = new SkyItemDescFrame(this);
            mLogout.setTitle("退出登录");
            mLogout.setTitleColor(getResources().getColor(R.color.text_color_red));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemH);
            layout.addView(mLogout, layoutParams);


        }
        {
            //协议布局
            LinearLayout agreementLayout = new LinearLayout(this);
            agreementLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            agreementLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            agreementLayout.setOrientation(LinearLayout.HORIZONTAL);
            // The 20dp top padding separates the agreement links from the last row.
            agreementLayout.setPadding(0, WindowUtil.dpToPx(20), 0, 0);

            //查看
            TextView checkText = new TextView(this);
            checkText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            checkText.setTextSize(12);
            checkText.setText("查看");

            bmbAgreement = new TextView(this);
            bmbAgreement.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            bmbAgreement.setTextSize(12);
            bmbAgreement.setTextColor(getResources().getColor(R.color.text_color_green));
            bmbAgreement.setText("《星云体育通用用户协议》");

            TextView slashText = new TextView(this);
            slashText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            slashText.setTextSize(12);
            slashText.setText("/");

            secretAgreement = new TextView(this);
            secretAgreement.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            secretAgreement.setTextSize(12);
            secretAgreement.setTextColor(getResources().getColor(R.color.text_color_green));
            secretAgreement.setText("《隐私协议》");

            agreementLayout.addView(checkText);
            agreementLayout.addView(bmbAgreement);
            agreementLayout.addView(slashText);
            agreementLayout.addView(secretAgreement);

            layout.addView(agreementLayout);


        }
        {
            View spaceView = new View(this);
            // Zero height with weight 1 takes all leftover vertical space, which pushes the footer
            // that follows to the bottom of the screen. Without it the footer would sit directly
            // under the links.
            spaceView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            layout.addView(spaceView);
        }
        {
            RelativeLayout icpLayout = new RelativeLayout(this);
            layout.addView(icpLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView icpTextView = new TextView(this);
            icpTextView.setText("沪ICP备12345678号-1");
            icpTextView.setTextSize(12);
            icpTextView.setTextColor(Color.GRAY);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The footer text is centred horizontally and kept 12dp above the bottom edge.
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.bottomMargin = WindowUtil.dpToPx(12);
            icpLayout.addView(icpTextView, layoutParams);
        }

    }


    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields. This works after a rebuild only
        // because setupView reassigns the fields to the new views.
        if (mNickName == v) {
            // Opens the input screen prefilled with the current nickname. The result returns to
            // onActivityResult under MODIFY_NICKNAME_REQUEST.
            BaseRouter.BMInputMessageActivityForResult(null, "修改昵称", AccountManager.getInstance().getUser().getNickName(), "昵称(建议使用真实姓名)", null, 1, 16, 2, 1, 1, true, false, false, true, MODIFY_NICKNAME_REQUEST);
        } else if (mPassword == v) {
            // The first login entry of type "mobile" supplies the id. If the user has none,
            // loginID stays null and null is passed to the password screen.
            String loginID = null;
            for (Login login : AccountManager.getInstance().getUser().getLogins()) {
                if ("mobile".equals(login.getType())) {
                    loginID = login.getLoginId();
                    break;
                }
            }
            BaseRouter.BMUserForgetPasswordActivity(loginID);
        } else if (mDetail == v) {
            BMRouter.BMLiveDetailActivity();
        } else if (mUnregist == v) {
            showAccountDeleteDialog();
        } else if (mLogout == v) {
            logout();
        } else if (bmbAgreement == v) {
            // Each agreement link opens its page in the in-app web view, with the link text used
            // as the page title.
            BaseRouter.BMWebViewDetailActivity("https://www.app-host.example/m/match-tos.html", "星云体育通用用户协议",null);
        }else if (secretAgreement == v){
            BaseRouter.BMWebViewDetailActivity("https://www.app-host.example/m/live-privacy.html?uv231", "隐私协议",null);
        }
    }

    /**
     * Deletion only happens on "确定". "取消" runs an empty lambda, and tapping outside cancels the
     * dialog without calling onDeleteAccount.
     */
    private void showAccountDeleteDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("删除账号!")
                .setMessage("继续操作将清除账号所有信息, 无法再登录!")
                .setPositiveButton("确定", (dialog1, which) -> onDeleteAccount())
                .setNegativeButton("取消", (dialog1, which) -> {
                })
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * Posts the new nickname with the session id under "passport" and the user id. The response
     * body is not read, only success or failure.
     */
    private void updateUserNickName(final String nickName) {
        String url = AppConfig.getInstance().getPassportProxy() + "updateProfile.do";

        Map<String, Object> reqBody = new HashMap<>();
        reqBody.put("nickName", nickName);
        reqBody.put("passport", AccountManager.getInstance().getSession().getId());
        reqBody.put("id", AccountManager.getInstance().getUser().getId());
        HttpUtil.postAsync(url, reqBody, JsonObject.class, new HttpUtil.SkyCallback<JsonObject>() {
            @Override
            public void onFailure(Call call, BMError error, JsonObject cache) {
                ToastUtil.showToast(error.getMessage());
            }

            @Override
            public void onResponse(Call call, JsonObject response) {
                //修改-重新赋值
                ToastUtil.showToast("昵称修改成功");
                // The cached nickname changes only after the server accepts the update, so a
                // failed request leaves the screen and cache unchanged.
                AccountManager.getInstance().getUser().setNickName(nickName);
                // A full rebuild redraws the header with the new name. initListener must follow
                // because the rebuild created new row views.
                setupView();
                initListener();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the nickname request is handled, so cancelling the input screen
        // leaves the nickname untouched. The new value is read from the "message" extra.
        if (requestCode == MODIFY_NICKNAME_REQUEST && resultCode == RESULT_OK) {
            String message = data.getStringExtra("message");
            updateUserNickName(message);
        }
    }


}
