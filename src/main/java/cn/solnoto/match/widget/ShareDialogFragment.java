/*
 * Shows a transparent bottom menu that shares one live game as a web link to WeChat, Moments, QQ
 * or Weibo. newInstance packs the GameLiveInfo into the arguments, and onCreate unpacks it.
 * onClick maps the tapped row to a platform and dismisses the dialog. shareToPlatform checks that
 * the matching app is installed before shareWebLink builds the title, thumbnail, link and
 * time-and-place description. The caller must register a ShareCallback first, because shareWebLink
 * calls it without a null check; CustomShareListener records progress in AppState.shareFinished
 * and toasts the outcome.
 */
package cn.solnoto.match.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.solnoto.match.R;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.mvp.model.entity.GameLiveInfo;
import cn.solnoto.match.network.api.ApiConfig;
import cn.solnoto.match.util.AppState;
import app.util2.AppUtil;
import cn.solnoto.match.util.DateUtils;
import app.util2.ValidateUtil;
import app.util.ToastUtil;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

/**
 * 底部菜单式等
 */
public class ShareDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Filled only from the arguments; shareWebLink reads it without a null check, so the fragment
     * must come from newInstance.
     */
    private GameLiveInfo liveInfo;

    private CustomShareListener shareListener;
    private ShareCallback shareCallback;

    public interface ShareCallback {
        void onShareFinished();
    }

    /**
     * Keeping the info in the arguments Bundle rather than a field lets it come back when the
     * system recreates the fragment.
     */
    public static ShareDialogFragment newInstance(GameLiveInfo gameLiveInfo) {
        ShareDialogFragment f = new ShareDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("gameLiveInfo", gameLiveInfo);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless translucent theme; onCreateView also clears the window background so only the
        // menu layout shows.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Material_Light_NoActionBar_TranslucentDecor);
        Bundle args = getArguments();
        if (args != null) {
            liveInfo = args.getParcelable("gameLiveInfo");
        }

        shareListener = new CustomShareListener();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.live_share_menu, container, false);
        v.findViewById(R.id.ll_share_wx).setOnClickListener(this);
        v.findViewById(R.id.ll_share_moments).setOnClickListener(this);
        v.findViewById(R.id.ll_share_qq).setOnClickListener(this);
        v.findViewById(R.id.ll_share_weibo).setOnClickListener(this);
        v.findViewById(R.id.ll_share).setOnClickListener(this);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return v;
    }

    @Override
    public void onClick(View v) {
        // ll_share has a listener but no case, so tapping it only dismisses the dialog.
        switch (v.getId()) {
            case R.id.ll_share_wx:
                shareToPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.ll_share_moments:
                shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.ll_share_qq:
                shareToPlatform(SHARE_MEDIA.QQ);
                break;
            case R.id.ll_share_weibo:
                shareToPlatform(SHARE_MEDIA.SINA);
                break;
        }
        // Runs for every tap, after the share has been launched or the missing-app toast shown.
        dismiss();
    }

    /**
     * 根据微信、qq等平台进行分享
     *
     * @param platform
     */
    protected void shareToPlatform(SHARE_MEDIA platform) {
        // Each platform needs its own app: com.tencent.mm for both WeChat targets,
        // com.tencent.mobileqq for QQ and com.sina.weibo for Weibo. A missing app only gets a
        // toast, and any other platform does nothing.
        if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            if (AppUtil.isAppInstalled(getActivity(), "com.tencent.mm")) {
                shareWebLink(platform);
            } else {
                ToastUtil.show("未安装微信");
            }
        }

        if (platform == SHARE_MEDIA.QQ) {
            if (AppUtil.isAppInstalled(getActivity(), "com.tencent.mobileqq")) {
                shareWebLink(platform);
            } else {
                ToastUtil.show("未安装QQ");
            }
        }

        if (platform == SHARE_MEDIA.SINA) {
            if (AppUtil.isAppInstalled(getActivity(), "com.sina.weibo")) {
                shareWebLink(platform);
            } else {
                ToastUtil.show("未安装微博");
            }
        }
    }

    /**
     * 网页式分享
     *
     * @param platform
     */
    protected void shareWebLink(SHARE_MEDIA platform) {
        String title, imageUrl;

        // Title and thumbnail depend on the type and on whether a match id is set. For example,
        // type "game" with home "A" and away "B" gives "【直播】A VS B". Other types give "A 【name】"
        // without a match id, or "【直播】catalog" with one. An empty match id picks the home team
        // badge, otherwise the match icon.
        if ("game".equals(liveInfo.getType())) {
            if (ValidateUtil.isEmpty(liveInfo.getMatchId())) {
                imageUrl = liveInfo.getHomeTeamBadge();
            } else {
                imageUrl = liveInfo.getMatchIcon();
            }
            title = String.format("【直播】%s VS %s", liveInfo.getHomeTeamName(), liveInfo.getAwayTeamName());
        } else {
            if (ValidateUtil.isEmpty(liveInfo.getMatchId())) {
                imageUrl = liveInfo.getHomeTeamBadge();
                title = String.format("%s 【%s】", liveInfo.getHomeTeamName(), liveInfo.getName());
            } else {
                imageUrl = liveInfo.getMatchIcon();
                title = String.format("【直播】%s", liveInfo.getCatalog());
            }
        }

        UMImage image;
        // An empty url falls back to the bundled logo; otherwise it goes through
        // ApiConfig.getImageUrl, here with 4 where ShareUtil passes 8.
        if (ValidateUtil.isEmpty(imageUrl)) {
            image = new UMImage(getContext(), R.drawable.logo);
        } else {
            String resizeUrl = ApiConfig.getImageUrl(imageUrl, 4);
            image = new UMImage(getContext(), resizeUrl);
        }

        // 添加网页
        String path = ApiConfig.getInstance().getWebBaseUrl() + "#/game/" + liveInfo.getId() + "/summary";
        // For live id 42 and user 7 this gives the web base url followed by
        // "#/game/42/summary?sharer=7".
        path += "?sharer=" + UserSession.getUserId();
        UMWeb web = new UMWeb(path);
        web.setTitle(title);

        String endText, beginText;
        // beginText carries month, day and start clock; endText carries only the end clock.
        // Together they read "start-end，place".
        beginText = DateUtils.format(liveInfo.getBeginDate(), "MM月dd日 HH:mm");
        endText = DateUtils.format(liveInfo.getEndDate(), "HH:mm");

        String venueName = liveInfo.getVenueName();
        // Falls back to the location when the venue name is empty, giving "<begin>-<end>，<place>".
        String description = String.format("%s-%s，%s", beginText, endText, ValidateUtil.isEmpty(venueName) ? liveInfo.getLocation() : venueName);
        web.setDescription(description);
        web.setThumb(image);  // 缩略图
        FragmentActivity activity = getActivity();
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
        // Called as soon as the share is launched, before any listener result arrives.
        shareCallback.onShareFinished();
    }

    public void setShareCallback(ShareCallback callback) {
        this.shareCallback = callback;
    }

    /**
     * just for callback when share event success or fail
     */
    protected class CustomShareListener implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // shareFinished is false only between onStart and the next result, error or cancel,
            // each of which sets it back to true.
            AppState.shareFinished = false;
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            AppState.shareFinished = true;
            // Listed platforms finish without the success toast; the flag above is still set.
            if (share_media != SHARE_MEDIA.MORE && share_media != SHARE_MEDIA.SMS &&
                    share_media != SHARE_MEDIA.EMAIL && share_media != SHARE_MEDIA.FLICKR &&
                    share_media != SHARE_MEDIA.FOURSQUARE && share_media != SHARE_MEDIA.TUMBLR &&
                    share_media != SHARE_MEDIA.POCKET && share_media != SHARE_MEDIA.PINTEREST &&

                    share_media != SHARE_MEDIA.INSTAGRAM && share_media != SHARE_MEDIA.GOOGLEPLUS &&
                    share_media != SHARE_MEDIA.YNOTE && share_media != SHARE_MEDIA.EVERNOTE) {
                ToastUtil.show("分享成功了");
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            AppState.shareFinished = true;
            // Same exclusion list as onResult; the throwable is logged only when present.
            if (share_media != SHARE_MEDIA.MORE && share_media != SHARE_MEDIA.SMS &&
                    share_media != SHARE_MEDIA.EMAIL && share_media != SHARE_MEDIA.FLICKR &&
                    share_media != SHARE_MEDIA.FOURSQUARE && share_media != SHARE_MEDIA.TUMBLR &&
                    share_media != SHARE_MEDIA.POCKET && share_media != SHARE_MEDIA.PINTEREST &&

                    share_media != SHARE_MEDIA.INSTAGRAM && share_media != SHARE_MEDIA.GOOGLEPLUS &&
                    share_media != SHARE_MEDIA.YNOTE && share_media != SHARE_MEDIA.EVERNOTE) {
                ToastUtil.show("分享失败了");
                if (throwable != null) {
                    Log.d("throw", "throw:" + throwable.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            AppState.shareFinished = true;
            // Unlike results and errors, a cancel toasts for every platform.
            ToastUtil.show("分享取消了");
        }
    }
}
