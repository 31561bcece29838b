/*
 * Builds share content from app data and passes it to the Umeng social SDK, in one of two ways: it
 * opens a share board whose click callback builds the payload for the tapped platform, or it
 * shares straight to one platform. The private share method is the board engine behind the
 * shareWithWeibo and shareContent overloads, while shareGame, shareMatch and the direct methods
 * build their own payloads. In the board paths, a SINA click goes through shareWithShortUrl. A
 * WEIXIN click with a mini-program path becomes a UMMin carrying BM_XBANMA_ORI_ID, and other
 * platforms get a UMWeb whose URL has been through filtrationPassport. Shares that attach
 * umShareListener report their outcome as a local broadcast on lbm plus a toast.
 */
package cn.solnoto.banma.bmshare.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.base.intercept.AppConfig;
import app.util.AccountManager;
import app.util.DateUtils;
import app.util.HttpUtil;
import app.util.ResultListener;
import app.util.ScreenUtils;
import app.util.ScreenshotObserver;
import app.util.ToastUtil;
import app.ui.SkyApplication;
import app.util2.ValidateUtil;
import app.util2.WindowUtil;

import cn.solnoto.banma.bmshare.R;
import cn.solnoto.bmbase.model.BMError;
import cn.solnoto.bmbase.model.BMGameInfoModel;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import okhttp3.Call;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;

public class BMShareUtil {

    /**
     * Passed to setUserName on every UMMin this class builds, in the board callbacks, shareGame,
     * shareGameMini, shareMatchMini and directShareMini.
     */
    private static String BM_XBANMA_ORI_ID = "YOUR_MINI_PROGRAM_ORIGINAL_ID";


    /**
     * Board platforms for photo and screenshot sharing and for the shareWithWeibo overloads. SINA
     * is last, and clicks on it are always routed to a separate text-plus-link share.
     */
    private static final SHARE_MEDIA[] displayListWithWeibo = {
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA. QQ,
            SHARE_MEDIA.SINA};

    /**
     * Used only by shareMatch, which appends its own copy-link and screenshot buttons after these
     * four platforms.
     */
    private static final SHARE_MEDIA[] displayListWithUrl = {
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA. QQ,
            SHARE_MEDIA.SINA};

    /**
     * Used when SINA should not appear, as in the shareContent overloads and shareGame when no
     * platform is given.
     */
    private static final SHARE_MEDIA[] displayListWithOutWeibo = {
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA. QQ};
    /**
     * Declared as Activity because ScreenUtils.captureActivity and the share board both need it.
     * The UMShareListener toasts also use it.
     */
    private Activity mContext;
    /**
     * Built once in the constructor and passed to every open(config) call, so all boards here look
     * alike.
     */
    private final ShareBoardConfig config;

    /**
     * Receives the outcome broadcasts from umShareListener and the SHARE_WEIBO notice sent on SINA
     * clicks. Because it is a LocalBroadcastManager, only receivers registered in this process see
     * them.
     */
    public LocalBroadcastManager lbm;

    /**
     * Shared by every share that sets a callback. Each outcome sends a SHARE_CALLBACK broadcast
     * with status 1 for success, -1 for error or 0 for cancel, then shows a toast. Shares made
     * without setCallback, as in directShare and the SINA photo branches, produce neither.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The broadcast is sent before the toast, so receivers learn the outcome whatever
            // happens to the toast.
            Intent intent = new Intent("cn.solnoto.banma.SHARE_CALLBACK");
            intent.putExtra("status", 1);
            lbm.sendBroadcast(intent);


            Toast.makeText(mContext, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Intent intent = new Intent("cn.solnoto.banma.SHARE_CALLBACK");
            intent.putExtra("status", -1);
            lbm.sendBroadcast(intent);

            // The error message is searched for the SDK's not-installed text so the toast can name
            // the missing app. An unlisted platform in this branch gets no toast, although the -1
            // broadcast has already gone out.
            if (t.getMessage().contains("没有安装应用")) {
                // Matches on the enum's toString, so WEIXIN and WEIXIN_CIRCLE both report the same
                // missing app.
                switch (platform.toString()) {
                    case "WEIXIN":
                    case "WEIXIN_CIRCLE":
                        Toast.makeText(mContext, "未安装微信", Toast.LENGTH_LONG).show();
                        break;
                    case "SINA":
                        Toast.makeText(mContext, "未安装微博", Toast.LENGTH_LONG).show();
                        break;
                    case "QQ":
                        Toast.makeText(mContext, "未安装QQ", Toast.LENGTH_LONG).show();
                        break;
                }
            } else {
                Toast.makeText(mContext, "分享失败", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            Intent intent = new Intent("cn.solnoto.banma.SHARE_CALLBACK");
            intent.putExtra("status", 0);
            lbm.sendBroadcast(intent);

            Toast.makeText(mContext, "分享取消", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Stores the Activity, gets the process-wide local broadcast manager and sets up the
     * share-board appearance once. It hides the title and indicator and uses circular item
     * backgrounds.
     */
    public BMShareUtil(Activity context) {
        mContext = context;

        lbm = LocalBroadcastManager.getInstance(context);
        config = new ShareBoardConfig();

        config.setTitleVisibility(false);
        config.setIndicatorVisibility(false);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
    }


    /**
     * Opens a share board for share_medias and decides the payload only when the user taps an
     * item. With isShowScreenShot, an extra screen_capture button is added and flag is ignored.
     * Without it, flag[0] can extend the WEIXIN_CIRCLE web title through specialForWeixinCircle.
     * In both modes, SINA goes to shareWithShortUrl. WEIXIN with a non-blank path shares a
     * mini-program card whose title is always shareTitle, and anything else shares a UMWeb link.
     */
    private void share(final String shareTitle, final String shareContent, final String targetUrl, final UMImage image, final SHARE_MEDIA[] share_medias, String path, boolean isShowScreenShot, final String... flag) {
        final ShareAction shareAction = new ShareAction(mContext);
        if (isShowScreenShot) {
            // The custom button is added with show word and keyword both set to screen_capture,
            // which is what the click handler below compares against.
            shareAction.setDisplayList(share_medias).addButton("screen_capture", "screen_capture", "screenshot", "screenshot").
                    setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            // The SHARE_WEIBO broadcast goes out before the asynchronous short-URL
                            // request starts, so listeners hear of the SINA choice before any
                            // share result.
                            if (share_media == SHARE_MEDIA.SINA) {

                                Intent intent = new Intent("cn.solnoto.banma.SHARE_WEIBO");
                                lbm.sendBroadcast(intent);

                                shareWithShortUrl(targetUrl, shareTitle, image);
                            } else {
                                // The custom button has no real platform, so it is recognised by
                                // its show word. It triggers the screenshot observer instead of
                                // any SDK share.
                                if (snsPlatform.mShowWord.equals("screen_capture")) {
                                    ScreenshotObserver.getInstance(mContext).onChange(false);
                                } else {
                                    // The passport parameter is stripped only when a real share is
                                    // being built, never for the screenshot button.
                                    String tempUrl = filtrationPassport(targetUrl);
                                    if (share_media == SHARE_MEDIA.WEIXIN && !ValidateUtil.isBlank(path)) {
                                        //小程序
                                        UMMin umMin = new UMMin(tempUrl);
                                        umMin.setUserName(BM_XBANMA_ORI_ID);
                                        umMin.setPath(path);
                                        umMin.setTitle(shareTitle);

                                        if (mContext instanceof Activity) {
                                            //只有Activity才能拿的到屏幕
                                            float screenWidth = WindowUtil.getScreenWidthPixels();
                                            // The thumbnail is a fresh capture of the Activity,
                                            // not the image argument. The arguments scale from the
                                            // screen width: on a 1080-pixel-wide screen they are
                                            // 500/1080, about 0.463, and (int)(1080*0.8) = 864.
                                            UMImage umImage2 = new UMImage(mContext, ScreenUtils.captureActivity(mContext, 500f / screenWidth,
                                                    (int) (screenWidth * 0.8f), false));
                                            //s压缩质量
                                            umImage2.compressStyle = UMImage.CompressStyle.QUALITY;
                                            umMin.setThumb(umImage2);
                                        } else {
                                            umMin.setThumb(image);
                                        }

                                        umMin.setDescription(shareContent);
                                        // A new ShareAction is used for the chosen platform, with
                                        // umShareListener attached so the outcome is broadcast.
                                        new ShareAction(mContext).setPlatform(share_media).withMedia(umMin)
                                                .setCallback(umShareListener).share();
                                    } else {
                                        UMWeb web = new UMWeb(tempUrl);
                                        web.setTitle(shareTitle);
                                        web.setThumb(image);
                                        web.setDescription(shareContent);

                                        new ShareAction(mContext).setPlatform(share_media).withMedia(web)
                                                .setCallback(umShareListener).share();
                                    }
                                }
                            }
                        }
                    }).open(config);
        } else {
            // Same board without the screenshot button. The title rewrite from flag applies only
            // to the UMWeb branch, because the mini-program card below keeps shareTitle.
            shareAction.setDisplayList(share_medias).setShareboardclickCallback(new ShareBoardlistener() {
                @Override
                public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                    if (share_media == SHARE_MEDIA.SINA) {

                        Intent intent = new Intent("cn.solnoto.banma.SHARE_WEIBO");
                        lbm.sendBroadcast(intent);

                        shareWithShortUrl(targetUrl, shareTitle, image);
                    } else {
                        String newTitle = shareTitle;
                        // flag is optional, so the rewrite runs only when a first value was
                        // passed. For example, WEIXIN_CIRCLE with flag "match_detail" turns "A vs
                        // B" into "A vs B #" followed by shareContent.
                        if (flag != null && flag.length != 0) {
                            newTitle = specialForWeixinCircle(shareTitle, shareContent, share_media, flag[0]);
                        }
                        String tempUrl = filtrationPassport(targetUrl);

                        // The mini-program card is used only for WEIXIN, and only when a path was
                        // given. A blank path, or any other platform, falls through to a plain web
                        // link.
                        if (share_media == SHARE_MEDIA.WEIXIN && !ValidateUtil.isBlank(path)) {
                            //小程序
                            UMMin umMin = new UMMin(tempUrl);
                            umMin.setUserName(BM_XBANMA_ORI_ID);
                            umMin.setPath(path);
                            umMin.setTitle(shareTitle);

                            if (mContext instanceof Activity) {
                                //只有Activity才能拿的到屏幕
                                float screenWidth = WindowUtil.getScreenWidthPixels();
                                // Uses the same capture sizing as the screenshot board above, so
                                // both modes give mini-program cards matching thumbnails.
                                UMImage umImage2 = new UMImage(mContext, ScreenUtils.captureActivity(mContext, 500f / screenWidth,
                                        (int) (screenWidth * 0.8f), false));
                                //s压缩质量
                                umImage2.compressStyle = UMImage.CompressStyle.QUALITY;
                                umMin.setThumb(umImage2);
                            } else {
                                umMin.setThumb(image);
                            }

                            umMin.setDescription(shareContent);
                            new ShareAction(mContext).setPlatform(share_media).withMedia(umMin)
                                    .setCallback(umShareListener).share();
                        } else {
                            UMWeb web = new UMWeb(tempUrl);
                            web.setTitle(newTitle);
                            web.setDescription(shareContent);
                            web.setThumb(image);

                            ShareAction shareAction = new ShareAction(mContext);
                            shareAction.setPlatform(share_media).withMedia(web)
                                    .setCallback(umShareListener)
                                    .share();
                        }
                    }
                }
            }).open(config);
        }
    }


    private void shareWithShortUrl(final String targetUrl, final String shareTitle, final UMImage image) {
        final String longUrl = targetUrl;
        // The query is built by hand. Only the long URL is percent-encoded, so that its own & and
        // = characters do not split the query.
        StringBuilder url = new StringBuilder("http://api.t.sina.com.cn/short_url/shorten.json?");
        try {
            url.append("source=");
            url.append("YOUR_WEIBO_APP_KEY");
            url.append("&url_long=");
            // UTF-8 is a charset every Java platform must support, so this encode call does not
            // throw in practice.
            url.append(URLEncoder.encode(longUrl, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HttpUtil.getAsync(url.toString(), null, JSONArray.class, new HttpUtil.SkyCallback<JSONArray>() {
            @Override
            public void onResponse(Call call, JSONArray jsonArray) {
                // Starts from the long URL, so a JSON error or a blank url_short still leaves a
                // usable link.
                String short_url = longUrl;
                try {
                    // Reads only the first element of the returned array, which matches the single
                    // url_long sent.
                    short_url = jsonArray.getJSONObject(0).getString("url_short");
                    if (ValidateUtil.isBlank(short_url)) {
                        short_url = longUrl;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Passport stripping runs on whichever URL won, the short one or the fallback long
                // one.
                String tempUrl = filtrationPassport(short_url);
                UMWeb web = new UMWeb(tempUrl);
                web.setDescription(shareTitle + " 分享自 @示例应用");
                web.setThumb(image);

                new ShareAction(mContext).setPlatform(SHARE_MEDIA.SINA).withMedia(web)
                        .setCallback(umShareListener).share();
            }

            @Override
            public void onFailure(Call call, BMError error, JSONArray bmError) {
                // A failed request shares the unshortened link, so a SINA share still happens.
                String tempUrl = filtrationPassport(longUrl);
                UMWeb web = new UMWeb(tempUrl);
                web.setThumb(image);
                web.setDescription(shareTitle + " 分享自 @示例应用");
                new ShareAction(mContext).setPlatform(SHARE_MEDIA.SINA).withMedia(web)
                        .setCallback(umShareListener).share();
            }
        });
    }


    /**
     * Appends " #" followed by the subtitle to the title, but only for WEIXIN_CIRCLE and only for
     * the five listed type values. For example, title "Lions vs Tigers", subTitle "Cup R3" and
     * type "game_detail" give "Lions vs Tigers #Cup R3". Any other platform or type returns the
     * title unchanged.
     */
    private String specialForWeixinCircle(String title, String subTitle, SHARE_MEDIA platForm, String type) {
        String result = title;
        if (platForm.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
            switch (type) {
                case "game_live_video":
                case "game_detail":
                case "match_short_video":
                case "match_detail":
                case "match_live_video":
                    result += (" #" + subTitle);
                    break;
            }
        }

        return result;
    }


    /**
     * Scales the bitmap independently on each axis to the requested size. For example, a 1000x800
     * image asked for 500x400 gets scale factors 0.5 and 0.5. The true flag asks for filtered,
     * smoother scaling.
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth,
                                   double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 设置缩放比例
        matrix.postScale(scaleWidth, scaleHeight);
        // 建立新的bitmap，其内容是对原bitmap的缩放后的图
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        return bitmap;
    }

    /**
     * Measures the bitmap as a quality-100 JPEG. Above 400 KB, it shrinks both sides by the square
     * root of the size ratio, so the pixel area falls by about that ratio. For example, a 1600 KB
     * encoding gives 1600/400 = 4.0 and sqrt = 2, so a 2000x1000 bitmap becomes 1000x500. The size
     * is estimated, not re-measured, after scaling.
     */
    private Bitmap compressBitmap(Bitmap b){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        b.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Both divisions are integer divisions, so anything under 401 KB after truncation is
        // returned unchanged.
        if ( baos.toByteArray().length / 1024 > 400) { //大于400kb时按比例缩小图片
            double secoendSize = ( baos.toByteArray().length / 1024 ) / 400.0;
            double sqrtSize = Math.sqrt(secoendSize);

            b = zoomImage(b,b.getWidth()/(sqrtSize),b.getHeight()/(sqrtSize));
        }
        return b;

    }

    /**
     * 直接分享微信小程序中的页面
     */
    public void directShareMini(String title, String url, String desc, Bitmap bitmap) {
        // The page URL is stripped of its passport and moved to https before it is embedded,
        // because the mini-program webview page receives it through its url query parameter.
        String linkUrl = filtrationPassport(url);
        if (linkUrl.startsWith("http://")) {
            linkUrl = linkUrl.replace("http://", "https://");
        }
        UMMin umMin = new UMMin(linkUrl);
        // If encoding failed, this stays empty and the path would end in "url=" with no target.
        String encodeStr = "";
        try {
            encodeStr = URLEncoder.encode(linkUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }

        umMin.setUserName(BM_XBANMA_ORI_ID);
        // The encoded link fills the url parameter, so any ? or & characters in it do not become
        // parameters of the mini-program path.
        umMin.setPath(String.format("/pages/webview/main?url=%s", encodeStr));
        umMin.setTitle(title);

        if (bitmap != null) {
            UMImage umImage = new UMImage(mContext, bitmap);
            //s压缩质量
            umImage.compressStyle = UMImage.CompressStyle.QUALITY;
            // desc is used as the thumbnail source when no bitmap is given, so the caller must
            // pass an image URL or path there, not text. No callback is set, so this share sends
            // no broadcast or toast.
            umMin.setThumb(umImage);
        }else
            umMin.setThumb(new UMImage(mContext, desc));


        new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(umMin)
                .share();
    }


    /**
     * 直接分享到第三方平台
     */
    public void directShare(SHARE_MEDIA platform, String title, String subTitle, String url, String desc) {
        // Shares a link directly to one platform. subTitle becomes the description and desc is
        // loaded as the thumbnail image. Without setCallback, the outcome is neither broadcast nor
        // toasted.
        String tempUrl = filtrationPassport(url);
        UMWeb web = new UMWeb(tempUrl);
        web.setTitle(title);
        web.setDescription(subTitle);
        web.setThumb(new UMImage(mContext, desc));
        new ShareAction(mContext).setPlatform(platform).withMedia(web)
                .share();
    }

    /**
     * Builds a title, subtitle, link and thumbnail from a game, training or activity record, then
     * either opens a board without SINA (shareMedia null) or shares directly. WEIXIN with a teamId
     * gets a mini-program card. WEIXIN, WEIXIN_CIRCLE and QQ otherwise get a web link, and SINA
     * gets the short-URL text share. Any other platform does nothing.
     */
    public void shareGame(BMGameInfoModel gameInfoModel, String teamId, String type, SHARE_MEDIA shareMedia) {

        // One is added to the parsed begin date's day value before dayLabel turns it into the
        // weekday text used in the game subtitle.
        int day = DateUtils.parseDateTime(gameInfoModel.getBeginDate()).getDay() + 1;
        String weekDay = DateUtils.dayLabel(day, null);

        // The H5 detail link always carries gameId. teamId is added when present, and the sharer's
        // user id is added only when a user, a session and a non-blank id all exist.
        String url = AppConfig.initInstance(mContext).getBmH5BaseUrl() + "/index.html?redirect=activity-detail&gameId=" + gameInfoModel.getId();
        if (!ValidateUtil.isBlank(teamId)) {
            url += "&teamId=" + teamId;
        }

        if (AccountManager.getInstance().getUser() != null && AccountManager.getInstance().getSession() != null &&
                !ValidateUtil.isBlank(AccountManager.getInstance().getUser().getId())) {
            url += "&sharer=" + AccountManager.getInstance().getUser().getId();
        }


        String title = "";
        String subTitle = "";

        // A type other than game, training or activity leaves title and subtitle empty, but a
        // share is still sent.
        switch (gameInfoModel.getType()) {
            //比赛
            case "game":
                // A game not tied to a match gets a live-status tag, a date, time and venue
                // subtitle, and a suffix about registration or progress. A match game gets match
                // name plus round description instead.
                if (ValidateUtil.isBlank(gameInfoModel.getMatchId())) {
                    String tag = "";

                    if (gameInfoModel.getLiveStatus() != null) {
                        // Statuses 0 and -3 share the same upcoming tag. Any other value leaves
                        // the tag empty.
                        switch (gameInfoModel.getLiveStatus().getStatus()) {
                            case 0:
                                tag = "[即将开始]";
                                break;
                            case 1:
                                tag = "[直播中]";
                                break;
                            case 2:
                                tag = "[全场录播]";
                                break;
                            case -3:
                                tag = "[即将开始]";
                                break;
                        }
                    }

                    title = tag + gameInfoModel.getHomeTeamName() + " vs " + gameInfoModel.getAwayTeamName();


                    // The date part is formatted from the end date and the time part from the
                    // begin date, with the weekday between them and a newline before the venue.
                    subTitle = DateUtils.formatServerTime(gameInfoModel.getEndDate(), "yyyy-MM-dd ") + " " + weekDay + " " + DateUtils.formatServerTime(gameInfoModel.getBeginDate(), "HH:mm") + " \n";
                    // Falls back to the free-text location when no venue name is set. The same
                    // rule appears in the training and activity subtitles.
                    subTitle += ValidateUtil.isBlank(gameInfoModel.getVenueName()) ? gameInfoModel.getLocation() : gameInfoModel.getVenueName();

                    // Only one suffix is added. An unstarted game invites sign-up, a started but
                    // unfinished game says it is in progress, and a finished game gets neither.
                    if (!gameInfoModel.isStarted()) {
                        title += "，快来报名";
                    } else if (!gameInfoModel.isFinished()) {
                        title += "，正在进行";
                    }

                } else {
                    title = gameInfoModel.getHomeTeamName() + " vs " + gameInfoModel.getAwayTeamName();
                    subTitle = gameInfoModel.getMatchName() + gameInfoModel.getRoundDescription();
                }
                // Non-negative scores on both sides replace "vs" with the score. For example, home
                // 2 and away 1 turn "Lions vs Tigers" into "Lions 2:1 Tigers". A negative score on
                // either side keeps "vs".
                if (gameInfoModel.getHomeScore() >= 0 && gameInfoModel.getAwayScore() >= 0) {
                    title = title.replace("vs", gameInfoModel.getHomeScore() + ":" + gameInfoModel.getAwayScore());
                }
                break;

            case "training":

                if (gameInfoModel.isFinished()) {
                    title = gameInfoModel.getHomeTeam().getName() + " 队内训练已经结束";
                } else {
                    title = gameInfoModel.getHomeTeam().getName() + " 队内训练，快来报名";
                }

                // The quoted 'XX' is literal text in the date pattern, and the pattern itself ends
                // with the newline that separates it from the venue.
                subTitle = DateUtils.formatServerTime(gameInfoModel.getBeginDate(), "yyyy-MM-dd 'XX' HH:mm\n") + (ValidateUtil.isBlank(gameInfoModel.getVenueName()) ? gameInfoModel.getLocation() : gameInfoModel.getVenueName());
                break;
            case "activity":
                if (gameInfoModel.isFinished()) {
                    title = gameInfoModel.getHomeTeam().getName() + " " + gameInfoModel.getCatalog() + "，活动已经结束。";
                } else {
                    title = gameInfoModel.getHomeTeam().getName() + " " + gameInfoModel.getCatalog() + "，快来报名";
                }

                subTitle = DateUtils.formatServerTime(gameInfoModel.getBeginDate(), "yyyy-MM-dd 'XX' HH:mm\n") + (ValidateUtil.isBlank(gameInfoModel.getVenueName()) ? gameInfoModel.getLocation() : gameInfoModel.getVenueName());
                break;
        }


        UMImage image = null;
        // Game and training shares use the match icon when one is set, or else the home team
        // badge, both through cropUrl. If the result is blank, they use the bundled 512 icon.
        if ("game".equals(gameInfoModel.getType()) || "training".equals(gameInfoModel.getType())) {
            String strBadge = "";
            //没有比赛图片用主队logo
            if (ValidateUtil.isBlank(gameInfoModel.getMatchIcon())) {
                strBadge = AppConfig.cropUrl(gameInfoModel.getHomeTeam().getBadge(), 2);
            } else {
                //有比赛图片
                strBadge = AppConfig.cropUrl(gameInfoModel.getMatchIcon(), 2);
            }

            if (ValidateUtil.isBlank(strBadge)) {
                image = new UMImage(mContext, R.drawable.icon_512);
            } else {
                image = new UMImage(mContext, strBadge);
            }

        } else {
            //其他用分类图片
            int resLocalId = R.drawable.icon_hd_def;
            // Activities pick a bundled drawable by catalog name. Unlisted catalogs keep the
            // default activity icon.
            switch (gameInfoModel.getCatalog()) {
                case "足疗按摩":
                    resLocalId = R.drawable.icon_hd_zlam;
                    break;
                case "聚餐":
                    resLocalId = R.drawable.icon_hd_jc;
                    break;
                case "打牌":
                    resLocalId = R.drawable.icon_hd_dp;
                    break;
                case "周边游":
                    resLocalId = R.drawable.icon_hd_zby;
                    break;
                case "K歌":
                    resLocalId = R.drawable.icon_hd_ktv;
                    break;
            }
            image = new UMImage(mContext, resLocalId);
        }


        if (shareMedia == null) {
            // With no platform given, the board excludes SINA and passes type as the flag, so a
            // WEIXIN_CIRCLE click can extend the title.
            share(title, subTitle, url, image, displayListWithOutWeibo, null, false, type);
        } else if (shareMedia == SHARE_MEDIA.WEIXIN && !ValidateUtil.isBlank(teamId)) {
            //小程序
            UMMin umMin = new UMMin(url);
            umMin.setUserName(BM_XBANMA_ORI_ID);

            String shareTeamId = ValidateUtil.isBlank(teamId)?"":teamId;
            umMin.setPath(String.format("/pages/team/activity/main?gameId=%s&teamId=%s", gameInfoModel.getId(), shareTeamId));
            umMin.setTitle(title);
            umMin.setDescription(subTitle);

            new ShareAction(mContext).setPlatform(shareMedia).withMedia(umMin)
                    .setCallback(umShareListener).share();
        } else if (shareMedia == SHARE_MEDIA.WEIXIN || shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE
                || shareMedia == SHARE_MEDIA.QQ) {
            String tempUrl = filtrationPassport(url);
            UMWeb web = new UMWeb(tempUrl);
            // Only WEIXIN_CIRCLE with one of the listed types changes the title. The other
            // platforms here share the plain title.
            web.setTitle(specialForWeixinCircle(title, subTitle, shareMedia, type));
            web.setDescription(subTitle);
            web.setThumb(image);

            new ShareAction(mContext).setPlatform(shareMedia).withMedia(web)
                    .setCallback(umShareListener).share();
        } else if (shareMedia == SHARE_MEDIA.SINA) {
            // The subtitle, not the title, is what becomes the SINA text.
            shareWithShortUrl(url, subTitle, image);
        }

    }

    /**
     * Shares a game straight to WEIXIN as a mini-program card. matchId fills both the H5 gameId
     * parameter and the mini-program gameId. The URL gets the same teamId and sharer rules as
     * shareGame, but is not passport-filtered.
     */
    public void shareGameMini(String title, String matchId, String teamId, Bitmap bitmap) {
        String url = AppConfig.initInstance(mContext).getBmH5BaseUrl() + "/index.html?redirect=activity-detail&gameId=" + matchId;
        if (!ValidateUtil.isBlank(teamId)) {
            url += "&teamId=" + teamId;
        }

        if (AccountManager.getInstance().getUser() != null && AccountManager.getInstance().getSession() != null &&
                !ValidateUtil.isBlank(AccountManager.getInstance().getUser().getId())) {
            url += "&sharer=" + AccountManager.getInstance().getUser().getId();
        }



        UMMin umMin = new UMMin(url);
        umMin.setUserName(BM_XBANMA_ORI_ID);


        String shareTeamId = ValidateUtil.isBlank(teamId)?"":teamId;
        umMin.setPath(String.format("/pages/team/activity/main?gameId=%s&teamId=%s", matchId, shareTeamId));
        umMin.setTitle(title);

        UMImage umImage = new UMImage(mContext, bitmap);
        //s压缩质量
        umImage.compressStyle = UMImage.CompressStyle.QUALITY;
        umMin.setThumb(umImage);

        new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(umMin)
                .setCallback(umShareListener).share();
    }

    /**
     * A null bitmap falls back to the bundled 512 icon, and that fallback gets no title,
     * description or compression style. The outcome is broadcast through umShareListener.
     */
    public void shareImageLocal(Bitmap bitmap, SHARE_MEDIA shareMedia) {
        UMImage image = null;
        if (bitmap == null) {
            image = new UMImage(mContext, R.drawable.icon_512);
        } else {
            image = new UMImage(mContext, bitmap);
            image.setDescription("球员卡");
            image.setTitle("球员卡");
            image.compressStyle = UMImage.CompressStyle.QUALITY;
        }

        new ShareAction(mContext).setPlatform(shareMedia).withMedia(image)
                .setCallback(umShareListener).share();
    }


    /**
     * Opens a board with the four platforms, a copy-link button and, only when screenUrl is
     * non-blank, a screenshot button. Copy puts the raw targetUrl on the clipboard. Screenshot
     * hands screenUrl to listener instead of sharing. WEIXIN with a miniPath gets a card whose
     * thumbnail prefers bitmap, then an Activity capture. Other platforms get a UMWeb.
     */
    public final void shareMatch(final String shareTitle, final String shareContent, final String targetUrl, final UMImage image,
                            Bitmap bitmap, String miniPath, final String screenUrl, final ResultListener listener) {
        final ShareAction shareAction = new ShareAction(mContext);
        shareAction.setDisplayList(displayListWithUrl).addButton("复制链接", "复制链接", "ic_copy_link", "ic_copy_link");
        if (!ValidateUtil.isBlank(screenUrl)) {
            shareAction.addButton("屏幕截图", "屏幕截图", "screenshot", "screenshot");
        }

        shareAction.setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                if (share_media == SHARE_MEDIA.SINA) {
                    Intent intent = new Intent("cn.solnoto.banma.SHARE_WEIBO");
                    lbm.sendBroadcast(intent);
                    shareWithShortUrl(targetUrl, shareTitle, image);
                } else {
                    // The copy button is matched on its keyword and the screenshot button on its
                    // show word. Both were added with the same text for each, so either field
                    // identifies them.
                    if (snsPlatform.mKeyword.equals("复制链接")) {
                        // The copied link is the original targetUrl, with any passport parameter
                        // still in it.
                        copy(targetUrl);
                    } else if (snsPlatform.mShowWord.equals("屏幕截图")) {

                        if (listener != null) {
                            listener.onResult(screenUrl);
                        }
                    } else {
                        String tempUrl = filtrationPassport(targetUrl);
                        if (share_media == SHARE_MEDIA.WEIXIN && !ValidateUtil.isBlank(miniPath)) {
                            //小程序
                            UMMin umMin = new UMMin(tempUrl);
                            umMin.setUserName(BM_XBANMA_ORI_ID);
                            umMin.setPath(miniPath);
                            umMin.setTitle(shareTitle);

                            // A supplied bitmap takes priority over a screen capture for the
                            // mini-program thumbnail.
                            if (bitmap != null) {
                                UMImage umImage = new UMImage(mContext, bitmap);
                                //s压缩质量
                                umImage.compressStyle = UMImage.CompressStyle.QUALITY;
                                umMin.setThumb(umImage);
                            } else {
                                if (mContext instanceof Activity) {
                                    //只有Activity才能拿的到屏幕
                                    float screenWidth = WindowUtil.getScreenWidthPixels();
                                    UMImage umImage2 = new UMImage(mContext, ScreenUtils.captureActivity(mContext, 500f / screenWidth, (int) (screenWidth * 0.8f), false));
                                    //s压缩质量
                                    umImage2.compressStyle = UMImage.CompressStyle.QUALITY;
                                    umMin.setThumb(umImage2);
                                } else {
                                    umMin.setThumb(image);
                                }
                            }
                            umMin.setDescription(shareContent);
                            new ShareAction(mContext).setPlatform(share_media).withMedia(umMin)
                                    .setCallback(umShareListener).share();
                        } else {
                            UMWeb web = new UMWeb(tempUrl);
                            web.setTitle(shareTitle);
                            web.setThumb(image);
                            web.setDescription(shareContent);
                            new ShareAction(mContext).setPlatform(share_media).withMedia(web)
                                    .setCallback(umShareListener).share();
                        }

                    }
                }
            }
        }).open(config);
    }

    /**
     * Shares a match home page to WEIXIN as a mini-program card. The path has no leading slash,
     * unlike the other paths built here, and url is used without passport filtering. A bitmap is
     * always wrapped, so the caller supplies the thumbnail.
     */
    public void shareMatchMini(String shareTitle, String matchId, String url, Bitmap bitmap) {
        UMMin umMin = new UMMin(url);
        umMin.setUserName(BM_XBANMA_ORI_ID);
        umMin.setPath("pages/team/matchHome/main?matchId=" + matchId);
        umMin.setTitle(shareTitle);

        UMImage umImage = new UMImage(mContext, bitmap);
        //s压缩质量
        umImage.compressStyle = UMImage.CompressStyle.QUALITY;
        umMin.setThumb(umImage);

        new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(umMin)
                .setCallback(umShareListener).share();
    }

    /**
     * Uses the application-wide instance for the clipboard service, so it works without mContext.
     * Any exception skips the success toast and returns false.
     */
    private boolean copy(String msg) {
        try {
            ClipboardManager cmb = (ClipboardManager) SkyApplication.instance.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", msg));
            ToastUtil.show("复制成功");
            return true;
        } catch (Exception ex) {
            return false;
        }
    }


    /**
     * Removes the first "&passport=…" parameter from the URL. For example,
     * "a?x=1&passport=abc&y=2" becomes "a?x=1&y=2", because the slice runs from that & up to the
     * next &. "a?x=1&passport=abc" becomes "a?x=1". A passport written right after "?" is not
     * matched, and a null URL throws NullPointerException at contains.
     */
    private String filtrationPassport(String targetUrl) {
        if (targetUrl.contains("&passport=")) {
            int start = targetUrl.indexOf("&passport=");
            // Searching from start + 1 skips the & that opens the passport parameter itself. A
            // result of -1 means the passport is the last parameter.
            int end = targetUrl.indexOf("&", start + 1);
            if (end > 0) {
                targetUrl = targetUrl.substring(0, start) + targetUrl.substring(end, targetUrl.length());
            } else {
                targetUrl = targetUrl.substring(0, start);
            }
        }
        return targetUrl;
    }

    /**
     * Opens a board to share a photo loaded from imgUrl. SINA gets the app attribution text and no
     * callback, so it sends no broadcast or toast. Other platforms get empty text and
     * umShareListener.
     */
    public void sharePhotoWithWeibo(String imgUrl) {

        ShareAction shareAction = new ShareAction(mContext);
        final UMImage umImage = new UMImage(mContext, imgUrl);
        shareAction.setDisplayList(displayListWithWeibo)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        if (share_media == SHARE_MEDIA.SINA) {
                            new ShareAction(mContext).setPlatform(share_media)
                                    .withText(" 分享自 @示例应用")
                                    .withMedia(umImage)
                                    .share();
                        } else {
                            new ShareAction(mContext).setPlatform(share_media)
                                    .withText("")
                                    .withMedia(umImage)
                                    .setCallback(umShareListener).share();
                        }

                    }
                }).open(config);
    }

    /**
     * Like sharePhotoWithWeibo, but for an in-memory bitmap. Only the SINA branch runs
     * compressBitmap, which shrinks images whose JPEG encoding is over 400 KB. Other platforms
     * share the original bitmap.
     */
    public void shareScreenShotWithWeibo(final Bitmap bitmap ) {
        ShareAction shareAction = new ShareAction(mContext);
        final UMImage umImage = new UMImage(mContext, bitmap);
        shareAction.setDisplayList(displayListWithWeibo)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        if (share_media == SHARE_MEDIA.SINA) {
                            Bitmap bm = compressBitmap(bitmap);
                            new ShareAction(mContext).setPlatform(share_media)
                                    .withText(" 分享自 @示例应用")
                                    .withMedia(new UMImage(mContext, bm))
                                    .share();
                        } else {
                            new ShareAction(mContext).setPlatform(share_media)
                                    .withText("")
                                    .withMedia(umImage)
                                    .setCallback(umShareListener).share();
                        }

                    }
                }).open(config);
    }


    /**
     * Shares a link directly to WEIXIN, WEIXIN_CIRCLE or QQ as a UMWeb, or to SINA through the
     * short-URL path. Any other platform does nothing, and a null shareMedia throws at the enum
     * switch. A blank imgUrl falls back to the bundled 512 icon.
     */
    public void shareSubjectWithCertenMedia(String subTitle, String title, final String url, String imgUrl, SHARE_MEDIA shareMedia,
                                            String... flag) {

        UMImage image = null;

        if (ValidateUtil.isBlank(imgUrl)) {
            image = new UMImage(mContext, R.drawable.icon_512);
        } else {
            image = new UMImage(mContext, imgUrl);
        }

        switch (shareMedia) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
            case QQ:

                String tempUrl = filtrationPassport(url);
                UMWeb web = new UMWeb(tempUrl);
                // The first flag value, when one is passed, selects the WEIXIN_CIRCLE title
                // rewrite. The flag is checked inside the WEIXIN, WEIXIN_CIRCLE and QQ case, but
                // only WEIXIN_CIRCLE is ever changed.
                String newTitle = flag.length > 0 ? specialForWeixinCircle(title, subTitle, shareMedia, flag[0]) : title;
                web.setTitle(newTitle);
                web.setDescription(subTitle);
                web.setThumb(image);

                new ShareAction(mContext).setPlatform(shareMedia).withMedia(web)
                        .setCallback(umShareListener).share();
                break;
            case SINA:
                // As in shareGame, the subtitle is what becomes the SINA text.
                shareWithShortUrl(url, subTitle, image);
                break;
        }
    }

    /**
     * Opens the four-platform board with a bundled drawable as thumbnail. miniPath enables the
     * WEIXIN card and isShowScreenShot adds the capture button, and both branches differ only in
     * that flag.
     */
    public void shareWithWeibo(String title, String content, String url,
                               int resLocalId, String miniPath, boolean isShowScreenShot) {
        UMImage image = new UMImage(mContext, resLocalId);
        if (isShowScreenShot) {
            share(title, content, url, image, displayListWithWeibo, miniPath, true);
        } else {
            share(title, content, url, image, displayListWithWeibo, miniPath, false);
        }
    }

    /**
     * The shareContent overloads all open the board without SINA, with no mini-program path, no
     * screenshot button and no flag. They differ only in how the thumbnail UMImage is made.
     */
    public void shareContent(String title, String content, String url,
                                       int resLocalId) {
        UMImage image = new UMImage(mContext, resLocalId);

        share(title, content, url, image, displayListWithOutWeibo, null, false);
    }

    public void shareContent(String title, String content, String url, Bitmap bitmap) {
        UMImage image = new UMImage(mContext, bitmap);

        share(title, content, url, image, displayListWithOutWeibo, null, false);
    }

    /**
     * Like the drawable overload but with a bitmap thumbnail. No miniPath is passed, so WEIXIN
     * always gets a web link.
     */
    public void shareWithWeibo(String title, String content, String url, Bitmap bitmap, boolean isShowScreenShot) {
        UMImage image = new UMImage(mContext, bitmap);
        if (isShowScreenShot) {
            share(title, content, url, image, displayListWithWeibo, null, true);
        }
        else
            share(title, content, url, image, displayListWithWeibo, null, false);
    }

    public void shareContent(String title, String content, String url, String badgeUrl) {
        UMImage image = new UMImage(mContext, badgeUrl);
        share(title, content, url, image, displayListWithOutWeibo, null, false);
    }

    /**
     * The only public entry that forwards both miniPath and the optional flag into share.
     */
    public void shareWithWeibo(String title, String content, String url, String badgeUrl,
                               String miniPath, boolean isShowScreenShot, String... flag) {
        UMImage image = new UMImage(mContext, badgeUrl);
        share(title, content, url, image, displayListWithWeibo, miniPath, isShowScreenShot, flag);
    }

    /**
     * Passes a null description into share, so the shared web content has a title and no body
     * text.
     */
    public void shareContent(String title, String url, Bitmap bitmap) {
        UMImage image = new UMImage(mContext, bitmap);

        share(title, null, url, image, displayListWithOutWeibo, null, false);
    }


    /**
     * Static variant needing no instance. It sets no callback, so no broadcast or toast follows,
     * and a null bitmap falls back to the bundled 512 icon.
     */
    public static void shareImageLocal(Activity context, Bitmap bitmap, SHARE_MEDIA shareMedia) {
        UMImage image = null;
        if (bitmap == null) {
            image = new UMImage(context, R.drawable.icon_512);
        } else
            image = new UMImage(context, bitmap);


        new ShareAction(context).setPlatform(shareMedia).withMedia(image)
                .share();
    }

    /**
     * Every method is empty, so a subclass overrides only the callbacks it needs. This class never
     * uses it itself.
     */
    public static class SimpleUMShareListener implements UMShareListener{
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    }
}
