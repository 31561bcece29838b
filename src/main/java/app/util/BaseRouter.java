package app.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.solnoto.banma.localphone.util.BMLocalPhoneHelper;

import com.mobile.auth.gatewayauth.TokenResultListener;

import app.util2.AppUtil;
import app.util2.LogUtil;
import app.util2.ValidateUtil;

/**
 * 路由
 */
public class BaseRouter {
    /**
     * Log tag used by all three launchers when starting a screen fails.
     */
    private static final String TAG = "BMBaseRouter";

    //--------------------------------------------------------------------------------常用路由
    /**
     * 登录
     */
    public static void BMLoginActivity(int fromLocalPhone) {
        // fromLocalPhone is stored unchanged as an int extra; the one-tap fallback below always
        // sends 0.
        Bundle bundle = new Bundle();
        bundle.putInt("fromLocalPhone", fromLocalPhone);
        gotoActivity("banmabang://match/login", bundle);
    }

    /**
     * 忘记密码
     */
    public static void BMUserForgetPasswordActivity(String preMobile) {
        Bundle bundle = new Bundle();
        bundle.putString("preMobile", preMobile);
        gotoActivity("banmabang://match/userforgetpassword", bundle);
    }

    /**
     * 一键登录
     */
    public static void BMLocalPhoneLoginActivity() {
        // The listener picks the route: on success the one-tap screen opens with no extras, on
        // failure password login opens with fromLocalPhone 0. The token string itself is ignored
        // here.
        BMLocalPhoneHelper.checkEnvAvailable(new TokenResultListener() {
            @Override
            public void onTokenSuccess(String token) {
                gotoActivity("banmabang://match/localphonelogin", null);
            }

            @Override
            public void onTokenFailed(String pMsg) {
                BMLoginActivity(0);
            }
        });
    }

    /**
     * 设置用户昵称
     */
    public static void BMUserSetNicknameActivity(String nickname, int requestCode) {
        // The extra key is "nickName" with a capital N, unlike the parameter name, and keys match
        // only when spelled exactly.
        Bundle bundle = new Bundle();
        bundle.putString("nickName", nickname);
        gotoActivityForResult("banmabang://match/usersetnickname", bundle, requestCode);
    }

    /**
     * 消息输入控件
     */
    public static void BMInputMessageActivityForResult(Fragment fragment, String title, String message, String hint, String regex, int inputType, int maxLength, int minLength, int minLine, int maxLine, boolean singleLine, boolean specialCount, boolean canBeNull, boolean selectAll, int requestCode) {
        // Every argument except fragment and requestCode is stored under a key equal to its own
        // name, so renaming a key here breaks the screen that reads it.
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putString("title", title);
        bundle.putBoolean("canBeNull", canBeNull);
        bundle.putBoolean("singleLine", singleLine);
        bundle.putInt("inputType", inputType);
        bundle.putString("hint", hint);
        bundle.putInt("maxLength", maxLength);
        bundle.putInt("minLength", minLength);
        bundle.putInt("minLine", minLine);
        bundle.putInt("maxLine", maxLine);
        bundle.putBoolean("specialCount", specialCount);
        bundle.putBoolean("selectAll", selectAll);
        bundle.putString("regex", regex);
        // A null fragment makes the top activity receive onActivityResult with requestCode; a
        // non-null fragment receives it instead.
        if (fragment == null) {
            gotoActivityForResult("banmabang://match/inputmessage", bundle, requestCode);
        } else {
            fragmentGotoActivityForResult(fragment, "banmabang://match/inputmessage", bundle, requestCode);
        }
    }

    /**
     * 比赛首页
     */
    public static void BMHomeActivity() {
        gotoActivity("banmabang://match/home", null);
    }

    /**
     * 选择球队队徽
     */
    public static void BMChooseDefaultTeamLogoActivityForResult(int requestCode) {
        gotoActivityForResult("banmabang://chooseteamlogo", null, requestCode);
    }

    /**
     * 选择比赛开球时间
     */
    public static void BMChooseGameTimeActivityForResult(String title, String maxValue, String minValue, String selectValue, int requestCode) {
        // The time bounds and selection are passed as strings unchanged; no parsing or range check
        // happens here.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("maxValue", maxValue);
        bundle.putString("minValue", minValue);
        bundle.putString("selectValue", selectValue);
        gotoActivityForResult("banmabang://match/choosegametime", bundle, requestCode);
    }

    /**
     * 报名付款类型
     */
    public static void BMPayChannelActivity(String orderId, String url) {
        // The url parameter is stored under "nextUrl", not "url".
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putString("nextUrl", url);
        gotoActivity("banmabang://match/paychannel", bundle);
    }

    /**
     * 调用H5
     */
    public static void BMWebViewDetailActivity(String url, String title, Bundle bundle) {
        // A caller's bundle is reused and written to in place, so url and title replace any
        // same-named keys already in it.
        if (bundle == null) {
            bundle = new Bundle();
        }
        // A url or title that ValidateUtil.isBlank reports as blank is not stored, so a value
        // already in the passed bundle under that key is kept.
        if (!ValidateUtil.isBlank(url)) {
            bundle.putString("url", url);
        }
        if (!ValidateUtil.isBlank(title)) {
            bundle.putString("title", title);
        }
        gotoActivity("banmabang://match/web", bundle);
    }

    /**
     * 队伍直播日程
     */
    public static void BMMatchLiveScheduleListActivity(String matchId, int isBangSaiShi) {
        Bundle bundle = new Bundle();
        bundle.putString("matchId", matchId);
        bundle.putInt("isBangSaiShi", isBangSaiShi);
        gotoActivity("banmabang://match/matchliveschedule", bundle);
    }

    /**
     * 用户报真人认证
     */
    public static void BMHumanValidActivityForResult(int requestCode) {
        gotoActivityForResult("banmabang://match/humanvalid", null, requestCode);
    }

    /**
     * 多图选择
     */
    public static void MultiImageSelectorActivityForResult(Fragment fragment, int selectedMode, boolean showCamera, int selectCount, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_camera", showCamera);
        // A count of zero or less falls back to 9: selectCount -1 gives max_select_count 9, while
        // 3 stays 3.
        bundle.putInt("max_select_count", selectCount <= 0 ? 9 : selectCount);
        bundle.putInt("select_count_mode", selectedMode);
        if (fragment == null) {
            gotoActivityForResult("banmabang://multiselectphoto", bundle, requestCode);
        } else {
            fragmentGotoActivityForResult(fragment, "banmabang://multiselectphoto", bundle, requestCode);
        }
    }

    //--------------------------------------------------------------------------------常用路由

    //--------------------------------------------------------------------------------非常用

    @Deprecated
    public static void BMWriteCommentActivity(String targetId, String contentType) {
        Bundle bundle = new Bundle();
        bundle.putString("targetId", targetId);
        bundle.putString("contentType", contentType);
        gotoActivity("banmabang://writecomment", bundle);
    }

    /**
     * 举报
     */
    public static void BMReportTypeActivity(String objId, String objType) {
        Bundle bundle = new Bundle();
        bundle.putString("objId", objId);
        bundle.putString("objType", objType);
        gotoActivity("banmabang://report", bundle);
    }

    @Deprecated
    public static void BMTopictListActivity() {
        gotoActivity("banmabang://topic", null);
    }

    @Deprecated
    public static void FocusMatchActivity() {
        gotoActivity("banmabang://myfocusmatch", null);
    }

    @Deprecated
    public static void BMLiveListActivity(String liveType) {
        Bundle bundle = new Bundle();
        bundle.putString("liveType", liveType);
        gotoActivity("banmabang://livelist", bundle);
    }

    @Deprecated
    public static void BMMatchVideoListActivity(String matchId) {
        Bundle bundle = new Bundle();
        bundle.putString("matchId", matchId);
        gotoActivity("banmabang://matchlivevideos", bundle);
    }

    @Deprecated
    public static void BMTeamClothColorActivity() {
        gotoActivity("banmabang://teamcloth2", null);
    }
    //--------------------------------------------------------------------------------非常用

    public static void fragmentGotoActivityForResult(Fragment fragment, String uri, Bundle bundle, int requestCode) {
        // Uri.parse does no validation; Android matches the scheme and host against the intent
        // filters of installed activities when the intent starts.
        Uri intentUri = Uri.parse(uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, intentUri);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Only the start call is guarded: if no activity handles the URI, or fragment is null, the
        // exception is logged, the failure text goes to ToastUtil.show, and no result ever comes
        // back for requestCode.
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            LogUtil.debug(TAG, e.getMessage());
            ToastUtil.show("打开页面失败");
        }
    }

    /**
     * 路由跳转。
     *
     * @param uri    目标Activity的uri。
     * @param bundle 需要传递的Bundle。
     */
    public static void gotoActivity(String uri, Bundle bundle) {
        // Extras are copied from the bundle into the intent, so the caller may reuse or change its
        // bundle afterwards without affecting this intent.
        Uri intentUri = Uri.parse(uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, intentUri);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        try {
            // The return of getTopActivity is used directly; a null return throws inside the try
            // and is handled like any failed start.
            AppUtil.getTopActivity().startActivity(intent);
        } catch (Exception e) {
            LogUtil.debug(TAG, e.getMessage());
            ToastUtil.show("打开页面失败");
        }
    }

    /**
     * Works like gotoActivity, but the top activity gets onActivityResult with requestCode, so the
     * caller must be that activity or listen through it to see the result.
     */
    public static void gotoActivityForResult(String uri, Bundle bundle, int requestCode) {
        Uri intentUri = Uri.parse(uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, intentUri);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        try {
            AppUtil.getTopActivity().startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            LogUtil.debug(TAG, e.getMessage());
            ToastUtil.show("打开页面失败");
        }
    }
}
