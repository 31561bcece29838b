/*
 * Wraps the Umeng share API for the app. open and openWithCopy show a share board over the top
 * activity, and shareWithPlatform sends straight to one platform. Every path wraps the caller's
 * optional ShareListerner in a CustomShareListener, which turns SDK callbacks into onResult,
 * onError or onCancel, or into toasts when no listener is given. Links go out as a UMWeb carrying
 * a title, a description and a thumbnail: the bundled icon, or a cropped remote image. A WeChat
 * share with a mini program path becomes a UMMin card instead. checkApkExist blocks WeChat and QQ
 * shares when the app is missing.
 */
package cn.solnoto.banma.bmshare.util;

import android.app.Activity;
import android.graphics.Bitmap;

import app.base.intercept.AppConfig;
import app.util.ToastUtil;

import cn.solnoto.banma.bmshare.R;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import app.util2.AppUtil;
import app.util2.SystemUtil;
import app.util2.LogUtil;
import app.util2.ValidateUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BMUMShareUtil {
    private static final String TAG = "BMUMShareUtil";
    /**
     * directShareMini sets this as the mini program user name on every mini program card.
     */
    private static String BM_XBANMA_ORI_ID = "YOUR_MINI_PROGRAM_ORIGINAL_ID";//跳转的小程序id
    /**
     * These are the platforms shown on the boards built by both open variants and by openWithCopy.
     */
    public static final SHARE_MEDIA[] DEFAULT_MEDIAS = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.SINA,
    };

    public static final SHARE_MEDIA[] SHORT_MEDIAS = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.SMS,
    };

    /**
     * The caller-side callback. Every public method accepts null here, and CustomShareListener
     * then falls back to toasts for errors and cancels.
     */
    public interface ShareListerner {
        void onResult();

        void onError();

        void onCancel();
    }

    /**
     * Adapts the Umeng callback to ShareListerner. onStart is ignored, and the other three
     * callbacks map one to one.
     */
    public static class CustomShareListener implements UMShareListener {

        private ShareListerner l;

        public CustomShareListener(ShareListerner l) {
            this.l = l;
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        /**
         * When a listener is present, every platform leads to l.onResult. The platforms in this
         * list additionally log their name at debug level first.
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (platform == SHARE_MEDIA.MORE
                    || platform == SHARE_MEDIA.SMS
                    || platform == SHARE_MEDIA.EMAIL
                    || platform == SHARE_MEDIA.FLICKR
                    || platform == SHARE_MEDIA.FOURSQUARE
                    || platform == SHARE_MEDIA.TUMBLR
                    || platform == SHARE_MEDIA.POCKET
                    || platform == SHARE_MEDIA.PINTEREST

                    || platform == SHARE_MEDIA.INSTAGRAM
                    || platform == SHARE_MEDIA.GOOGLEPLUS
                    || platform == SHARE_MEDIA.YNOTE
                    || platform == SHARE_MEDIA.EVERNOTE) {
                LogUtil.debug(TAG, "未知的分享渠道:" + platform.name());
                if (l != null) l.onResult();
            } else {
                if (l != null) {
                    l.onResult();
                }
            }
        }

        /**
         * Errors from the listed platforms are dropped silently. For any other platform the error
         * goes to the listener, or to a failure toast when there is none, and the throwable's
         * message is logged when it is present.
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            if (platform == SHARE_MEDIA.MORE
                    || platform == SHARE_MEDIA.SMS
                    || platform == SHARE_MEDIA.EMAIL
                    || platform == SHARE_MEDIA.FLICKR
                    || platform == SHARE_MEDIA.FOURSQUARE
                    || platform == SHARE_MEDIA.TUMBLR
                    || platform == SHARE_MEDIA.POCKET
                    || platform == SHARE_MEDIA.PINTEREST

                    || platform == SHARE_MEDIA.INSTAGRAM
                    || platform == SHARE_MEDIA.GOOGLEPLUS
                    || platform == SHARE_MEDIA.YNOTE
                    || platform == SHARE_MEDIA.EVERNOTE) {
                // 这些渠道的错误不处理
            } else {
                if (l == null) ToastUtil.showToast("分享失败");
                else l.onError();

                if (t != null) LogUtil.debug(TAG, "分享出错 :" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (l == null) ToastUtil.showToast("分享取消");
            else l.onCancel();
        }
    }


    /**
     * With no image url, the board uses the bundled icon_512 as the link thumbnail.
     */
    public static void open(final String title, final String content, final String shareUrl, ShareListerner l) {
        open(title, content, shareUrl, null, l);
    }

    public static void openWithCopy(String title, String content, String shareUrl, ShareListerner l) {
        openWithCopy(title, content, shareUrl, null, l);
    }


    /**
     * Opens the share board on the current top activity. The click callback captures the
     * arguments, so nothing is shared until the user picks a platform. An SMS pick sends only the
     * title. Other picks first pass checkApkExist and then send either a web link or, in
     * image-only mode, just the image.
     */
    public static void open(final String title, final String content, final String shareUrl, final String imgUrl, ShareListerner l) {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setTitleVisibility(false); //隐藏分享版名字
        config.setIndicatorVisibility(false);//小点
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        final Activity context = AppUtil.getTopActivity();
        // A blank imgUrl falls back to icon_512. Otherwise the thumbnail is loaded from the url
        // after cropUrl with argument 4.
        UMImage image = ValidateUtil.isBlank(imgUrl) ? new UMImage(context, R.drawable.icon_512) : new UMImage(context, AppConfig.cropUrl(imgUrl, 4));
        final UMShareListener mShareListener = new CustomShareListener(l);
        final UMImage finalImage = image;
        new ShareAction(context).setDisplayList(DEFAULT_MEDIAS).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                if (share_media == SHARE_MEDIA.SMS) {
                    new ShareAction(context).withText(title).setPlatform(share_media)
                            .setCallback(mShareListener).share();
                } else {
                    // When the needed app is missing, checkApkExist has already shown a toast and
                    // nothing is shared. The listener is not called in that case.
                    if (checkApkExist(share_media)) {
                        // When title, content and shareUrl are all null, this is the image-only
                        // mode reached through open(imgUrl, l). It shares the raw imgUrl, not the
                        // cropped thumbnail, with empty text.
                        if (title == null && content == null && shareUrl == null) {
                            UMImage image = new UMImage(context, imgUrl);
                            new ShareAction(context)
                                    .setPlatform(share_media)
                                    .withText("")
                                    .withMedia(image)
                                    .setCallback(mShareListener)
                                    .share();
                        } else {
                            UMWeb web = new UMWeb(shareUrl);
                            web.setTitle(title);
                            web.setDescription(content);
                            web.setThumb(finalImage);
                            new ShareAction(context)
                                    .withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
                        }
                    }
                }
            }
        }).open(config);
    }

    /**
     * This is the same board as open, plus one custom copy button, and it has no image-only mode.
     * The copy button and the collect key both copy the title to the clipboard instead of sharing.
     */
    public static void openWithCopy(final String title, final String content, final String shareUrl, final String imgUrl, ShareListerner l) {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setTitleVisibility(false); //隐藏分享版名字
        config.setIndicatorVisibility(false);//小点
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        final Activity context = AppUtil.getTopActivity();
        UMImage image = ValidateUtil.isBlank(imgUrl) ? new UMImage(context, R.drawable.icon_512) : new UMImage(context, AppConfig.cropUrl(imgUrl, 4));

        final UMShareListener mShareListener = new CustomShareListener(l);
        final UMImage finalImage = image;
        new ShareAction(context).setDisplayList(DEFAULT_MEDIAS)
                .addButton("umeng_sharebutton_copy", "umeng_sharebutton_copy", "umeng_socialize_copy", "umeng_socialize_copy")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // Custom buttons are recognised by mShowWord, which holds the first string
                        // passed to addButton.
                        if (snsPlatform.mShowWord.equals("umeng_sharebutton_collect")) {

                            SystemUtil.copyToClipboard(context, title);
                        } else if (snsPlatform.mShowWord.equals("umeng_sharebutton_copy")) {
                            SystemUtil.copyToClipboard(context, title);
                        } else if (share_media == SHARE_MEDIA.SMS) {
                            new ShareAction(context).withText(title).setPlatform(share_media)
                                    .setCallback(mShareListener).share();
                        } else {
                            if (checkApkExist(share_media)) {

                                UMWeb web = new UMWeb(shareUrl);
                                web.setTitle(title);
                                web.setDescription(content);
                                web.setThumb(finalImage);
                                new ShareAction(context)
                                        .withMedia(web)
                                        .setPlatform(share_media)
                                        .setCallback(mShareListener)
                                        .share();
                            }
                        }
                    }
                }).open(config);
    }

    /**
     * Shares a single image. The three text arguments are passed as null, which is what selects
     * the image-only branch in open.
     */
    public static void open(String imgUrl, ShareListerner l) {
        open(null, null, null, imgUrl, l);
    }

    /**
     * Shares without a board to the given platform, after the install check. Only WEIXIN with a
     * non-blank miniPath becomes a mini program card. WEIXIN_CIRCLE, QQ and the rest get a web
     * link with a thumbnail chosen as in open.
     */
    public static void shareWithPlatform(final String title, final String content, final String shareUrl, final String imgUrl, String miniPath, SHARE_MEDIA media, ShareListerner l) {
        Activity context = AppUtil.getTopActivity();
        UMImage image;
        final UMShareListener mShareListener = new CustomShareListener(l);

        if (checkApkExist(media)) {
            if (media == SHARE_MEDIA.WEIXIN && !ValidateUtil.isBlank(miniPath)) {
                // The mini program card reports to the same listener as the web link.
                directShareMini(context, title, shareUrl, miniPath, imgUrl, null, mShareListener);
            } else {
                image = ValidateUtil.isBlank(imgUrl) ? new UMImage(context, R.drawable.icon_512) : new UMImage(context, AppConfig.cropUrl(imgUrl, 4));
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(title);
                web.setDescription(content);
                web.setThumb(image);
                new ShareAction(context)
                        .withMedia(web)
                        .setPlatform(media)
                        .setCallback(mShareListener)
                        .share();
            }
        }
    }

    /**
     * Builds a WeChat mini program card whose fallback page is webpageUrl. The path first has its
     * passport parameter removed. The thumbnail comes from the bitmap if one is given, otherwise
     * from the raw imgUrl. The only caller passes a null bitmap, so the imgUrl branch is the one
     * used.
     */
    private static void directShareMini(Activity context, String title, String webpageUrl, String path, String imgUrl, Bitmap bitmap, UMShareListener listener) {
        String miniPath = filtrationPassport(path);

        UMImage image = null;
        UMMin umMin = new UMMin(webpageUrl);
        if (miniPath.startsWith("http")) {
            if (miniPath.startsWith("http://")) {
                miniPath = miniPath.replace("http://", "https://");
            }
            try {
                miniPath = String.format("/pages/webview/main?url=%s", URLEncoder.encode(miniPath, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
            }
        }
        umMin.setUserName(BM_XBANMA_ORI_ID);
        umMin.setPath(miniPath);
        umMin.setTitle(title);
        if (null != bitmap) {
            image = new UMImage(context, bitmap);
            image.compressStyle = UMImage.CompressStyle.QUALITY;
            umMin.setThumb(image);
        } else {
            image = new UMImage(context, imgUrl);
            umMin.setThumb(image);
        }
        new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(umMin).setCallback(listener).share();
    }

    /**
     * Returns false only when WeChat, WeChat moments or QQ is chosen and the matching package is
     * not installed on the top activity's device, and it shows a toast in that case. Every other
     * platform passes without a check.
     */
    private static boolean checkApkExist(SHARE_MEDIA media) {
        boolean result = true;
        if (media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            if (!AppUtil.isAppInstalled(AppUtil.getTopActivity(), "com.tencent.mm")) {
                ToastUtil.showToast("未安装微信");
                result = false;
            }
        }

        if (media == SHARE_MEDIA.QQ) {
            if (!AppUtil.isAppInstalled(AppUtil.getTopActivity(), "com.tencent.mobileqq")) {
                ToastUtil.showToast("未安装QQ");
                result = false;
            }
        }

        return result;
    }

    /**
     * Cuts the first "&passport=" parameter out of the path. For example, "a?x=1&passport=k&y=2"
     * becomes "a?x=1&y=2", and "a?x=1&passport=k" becomes "a?x=1". A passport given as the first
     * parameter after "?" does not match, because the search needs a leading "&".
     */
    private static String filtrationPassport(String miniPath) {
        if (miniPath.contains("&passport=")) {
            int start = miniPath.indexOf("&passport=");
            int end = miniPath.indexOf("&", start + 1);
            if (end == -1) {
                //passport 在最后
                miniPath = miniPath.substring(0, start);
            } else {
                miniPath = miniPath.substring(0, start) + miniPath.substring(end, miniPath.length());
            }
        }
        return miniPath;
    }

}
