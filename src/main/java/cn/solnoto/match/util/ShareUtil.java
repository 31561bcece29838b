/*
 * Opens a share board of chosen social platforms and sends a web link with title, description and
 * thumbnail to whichever platform the user taps. Both share methods build the board config and
 * thumbnail the same way. On a tap they either send plain text for SMS or, once
 * checkPlatformInstalled confirms WeChat or QQ where needed, a UMWeb card; shareWithCopy also adds
 * a copy button that writes to the clipboard. Results go to the caller's listener, or to
 * CustomShareListener when none is given. The class holds no instance fields, so its single lazily
 * built instance carries no state between calls.
 */
package cn.solnoto.match.util;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import cn.solnoto.match.R;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.ShareBoardlistener;

import app.util.ToastUtil;
import app.util2.AppUtil;
import app.util2.ValidateUtil;

/**
 * Share Util
 */
public class ShareUtil {

    /**
     * Board contents for a normal link share: WeChat chat, WeChat Moments, QQ and Weibo.
     */
    public static SHARE_MEDIA[] sharePlatforms = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
            SHARE_MEDIA.SINA};

    /**
     * Board contents that swap Moments and Weibo for SMS, which both share methods send as plain
     * text instead of a web card.
     */
    public static SHARE_MEDIA[] smsSharePlatforms = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ,
            SHARE_MEDIA.SMS};

    /**
     * Returns the holder's instance; the JVM builds it once, on the first call, without explicit
     * locking.
     */
    public static ShareUtil getInstance() {
        return ShareInstanceHolder.instance;
    }

    /**
     * share to platforms
     *
     * @param activity    act
     * @param platforms   platforms
     * @param title       title
     * @param description desc
     * @param url         url
     * @param imageUrl    imageUrl
     * @param listener    listener
     */
    public void share(final Activity activity, SHARE_MEDIA[] platforms, final String title, final String description, final String url, final String imageUrl, final UMShareListener listener) {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setTitleVisibility(false);
        config.setIndicatorVisibility(false);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);

        UMImage tmpImage;
        // An empty imageUrl falls back to the bundled logo; otherwise the url goes through
        // ApiConfig.getImageUrl before being used as the thumbnail.
        if (ValidateUtil.isEmpty(imageUrl)) {
            tmpImage = new UMImage(activity, R.drawable.logo);
        } else {
            String resizeUrl = cn.solnoto.match.network.api.ApiConfig.getImageUrl(imageUrl, 8);
            tmpImage = new UMImage(activity, resizeUrl);
        }
        // Copied into a final local so the anonymous click callback can capture it.
        final UMImage image = tmpImage;
        // A null listener is replaced by CustomShareListener, so the user still gets outcome
        // toasts.
        final UMShareListener shareListener = (listener == null) ? new CustomShareListener() : listener;
        new ShareAction(activity).setDisplayList(platforms).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                // SMS gets only the title as text: no url, description or image, and no install
                // check.
                if (share_media == SHARE_MEDIA.SMS) {
                    new ShareAction(activity).withText(title).setPlatform(share_media).setCallback(shareListener).share();
                } else {
                    // When the app is missing, checkPlatformInstalled has already shown a toast
                    // and nothing is sent.
                    if (checkPlatformInstalled(activity, share_media)) {
                        UMWeb web = new UMWeb(url);
                        web.setTitle(title);
                        web.setDescription(description);
                        web.setThumb(image);
                        new ShareAction(activity).withMedia(web).setPlatform(share_media).setCallback(shareListener).share();
                    }
                }
            }
        }).open(config);
    }

    /**
     * Same flow as share, plus a copy button on the board that puts the title, not the url, on
     * the clipboard.
     */
    public void shareWithCopy(final Activity activity, SHARE_MEDIA[] platforms, final String title, final String description, final String url, final String imageUrl, final UMShareListener listener) {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setTitleVisibility(false);
        config.setIndicatorVisibility(false);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);

        UMImage tmpImage;
        if (ValidateUtil.isEmpty(imageUrl)) {
            tmpImage = new UMImage(activity, R.drawable.logo);
        } else {
            String resizeUrl = cn.solnoto.match.network.api.ApiConfig.getImageUrl(imageUrl, 8);
            tmpImage = new UMImage(activity, resizeUrl);
        }
        final UMImage image = tmpImage;
        final UMShareListener shareListener = (listener == null) ? new CustomShareListener() : listener;
        // addButton registers the copy entry on the board; its show word is what onclick compares
        // against to recognise a tap on it.
        new ShareAction(activity).setDisplayList(platforms).addButton("umeng_sharebutton_copy", "umeng_sharebutton_copy", "umeng_socialize_copy", "umeng_socialize_copy").setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                // Custom buttons are told apart by their show word and are checked before
                // share_media, so a copy tap never reaches the sharing branches; both matches copy
                // the title.
                if (snsPlatform.mShowWord.equals("umeng_sharebutton_collect")) {
                    copyToClipboard(activity, title);
                } else if (snsPlatform.mShowWord.equals("umeng_sharebutton_copy")) {
                    copyToClipboard(activity, title);
                } else if (share_media == SHARE_MEDIA.SMS) {
                    new ShareAction(activity).withText(title).setPlatform(share_media).setCallback(shareListener).share();
                } else {
                    if (checkPlatformInstalled(activity, share_media)) {
                        UMWeb web = new UMWeb(url);
                        web.setTitle(title);
                        web.setDescription(description);
                        web.setThumb(image);
                        new ShareAction(activity).withMedia(web).setPlatform(share_media).setCallback(shareListener).share();
                    }
                }
            }
        }).open(config);
    }

    /**
     * check the platform isInstalled
     *
     * @param activity act
     * @param platform platform
     */
    private static boolean checkPlatformInstalled(Activity activity, SHARE_MEDIA platform) {
        // Returns false, after a toast, only when WeChat is missing for WEIXIN or WEIXIN_CIRCLE,
        // or QQ is missing for QQ; every other platform, SINA and SMS included, passes without a
        // check.
        boolean result = true;
        if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            boolean isInstall = AppUtil.isAppInstalled(activity, "com.tencent.mm");
            result = result && isInstall;
            // The early return skips the QQ test, which cannot match a WeChat platform anyway.
            if (!isInstall) {
                ToastUtil.show("未安装微信");
                return false;
            }
        }

        if (platform == SHARE_MEDIA.QQ && !AppUtil.isAppInstalled(activity, "com.tencent.mobileqq")) {
            ToastUtil.show("未安装QQ");
            result = false;
        }
        return result;
    }

    /**
     * copy text to clipboard
     *
     * @param activity act
     * @param text     text
     */
    private void copyToClipboard(Activity activity, String text) {
        // setText replaces whatever the clipboard held with the given text, then a toast confirms
        // the copy.
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(text);
        ToastUtil.show("复制到剪切版");
    }

    /**
     * Holder idiom: this nested class is initialized only when getInstance first reads it.
     */
    private static class ShareInstanceHolder {
        private static final ShareUtil instance = new ShareUtil();
    }

    /**
     * share result callbak
     */
    public static class CustomShareListener implements UMShareListener {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // WEIXIN_FAVORITE is matched by its enum name and gets its own saved toast instead of
            // the share toast.
            if (share_media.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.show("收藏成功啦");
            } else {
                // Platforms in this list finish silently; any other platform shows the success
                // toast.
                if (share_media != SHARE_MEDIA.MORE && share_media != SHARE_MEDIA.SMS &&
                        share_media != SHARE_MEDIA.EMAIL && share_media != SHARE_MEDIA.FLICKR &&
                        share_media != SHARE_MEDIA.FOURSQUARE && share_media != SHARE_MEDIA.TUMBLR &&
                        share_media != SHARE_MEDIA.POCKET && share_media != SHARE_MEDIA.PINTEREST &&

                        share_media != SHARE_MEDIA.INSTAGRAM && share_media != SHARE_MEDIA.GOOGLEPLUS &&
                        share_media != SHARE_MEDIA.YNOTE && share_media != SHARE_MEDIA.EVERNOTE) {
                    ToastUtil.show("分享成功了");
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Same exclusion list as onResult: listed platforms fail with no toast or log, and the
            // throwable is logged only when non-null.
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
            // Cancel toasts for every platform, with no exclusion list.
            ToastUtil.show("分享取消了");
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
    }

}
