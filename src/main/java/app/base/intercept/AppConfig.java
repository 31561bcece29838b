/*
 * Holds the app's process-wide endpoint URLs and feature switches, and builds image URLs that
 * carry resize or crop instructions. One lazily created instance reads its values from the "urls"
 * preferences file, falling back to built-in literals. fetchVersionCheck later overwrites them
 * with the server's answer, writes them back, saves tab and store-version info, and may refresh a
 * separate metadata JSON kept in the "sports" file. The static image helpers all funnel into
 * buildImageUrl, which chooses between a query-string form for image-service hosts and a
 * filename-suffix form for other absolute URLs. Preferences are always reached through
 * SkyApplication.instance, so it must be set before the first getInstance call or static
 * preference helper.
 */
package app.base.intercept;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.HttpUtil;
import app.util2.JsonUtil;
import app.util2.ValidateUtil;
import app.ui.SkyApplication;

import cn.solnoto.bmbase.model.BMError;
import cn.solnoto.match.account.model.BMVersionCheckData;
import cn.solnoto.bmbase.model.HomeTabInfoModel;

import com.google.gson.JsonObject;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用配置类，管理服务器地址、API端点、图片处理参数等全局配置。
 * 采用单例模式，通过 SharedPreferences 持久化配置项。
 */
public class AppConfig {

    // 静态实例，单例模式
    private static AppConfig instance = null;

    // ========== 类型代码枚举 ==========
    public interface TypeCodes {
        /** 类型一 */
        int typeOne = 1;
        /** 类型二 */
        int typeTwo = 2;
        /** 类型三 */
        int typeThree = 3;
    }

    // ========== 版本检查回调接口 ==========
    public interface VersionCallback {
        /** 版本信息就绪回调 */
        void onVersionReady(BMVersionCheckData data);
    }
    /**
     * Constants holding 0 through 9 in order. The quality switches in the image builders below
     * compare against these same raw integer values.
     */
    public static final int codeZero = 0;
    public static final int codeOne = 1;
    public static final int codeTwo = 2;
    public static final int codeThree = 3;
    public static final int codeFour = 4;
    public static final int codeFive = 5;
    public static final int codeSix = 6;
    public static final int codeSeven = 7;
    public static final int codeEight = 8;
    public static final int codeNine = 9;
    public static final String apiSegment = "api";
    public static final String liveApiHost = "live.api";
    /**
     * Public copies of defaults that loadUrls also uses, but loadUrls repeats the literals instead
     * of referencing these constants, so a changed default has to be edited in both places.
     */
    public static final String contentApiBaseUrl = "http://api.club-app.example/api/content/phone/";
    public static final String imageSiteBaseUrl = "http://www.club-app.example/static";
    public static final String passportApiBaseUrl = "http://api.club-app.example/api_passport/";
    public static final String passportApiFallbackUrl = "http://api.club-app.example/api_passport/";
    public static final String uploadBaseUrl = "http://s.media-host.example:8080/";
    public static final String articleDetailUrl = "http://www.club-app.example/m/articleDetail.html";
    public static final String newsPageUrl = "http://www.club-app.example/m/news.html";
    public static final String gameDetailUrl = "http://www.club-app.example/m/game3-detail.html";
    public static final String sharePageUrl = "http://www.club-app.example/m/share.html";
    // 邀请页面地址
    public static final String invitationPageUrl = "http://www.club-app.example/m/invitation.html";
    public static final String staticCdnBaseUrl = "http://static.club-app.example/";
    // 图片服务器地址（七牛云）
    public static final String imagesBaseUrl = "http://images.club-app.example/";
    public static final String webappBaseUrl = "http://www.club-app.example/webapp/";
    public static final String tacticsBoardBaseUrl = "http://www.club-app.example/tacticsboard";
    public static final String accountBookBaseUrl = "http://www.club-app.example/accountbook/";
    public static final String tacticsBoardMainPageUrl = "http://www.club-app.example/tacticsboard/index.html";
    public static final String accountBookMainPageUrl = "http://www.club-app.example/accountbook/index.html";
    public static final String h5MainPageUrl = "http://www.club-app.example/webapp/main-5fc31e064a.html";
    public static final String liteMainPageUrl = "http://www.club-app.example/webapplt/index/index.html";
    public static final String campaignApiBaseUrl = "http://campaign.club-app.example/api/";
    public static final String liveTestRtmpBaseUrl = "rtmp://test.pili-live-rtmp.live-stream.example/test-applive/";
    public static final String liveTestRecordBaseUrl = "http://test.live.live-stream.example/";
    // 直播推流默认基础地址
    public static final String livePushDefaultUrl = "rtmp://pili-publish.live-stream.example/applive/";

    // BK H5主页面默认地址
    public static final String bkH5DefaultUrl = "https://www.club-app.example/webapp-bk/index/index.html";
    // 直播接口内容地址
    public static final String liveApiContentBaseUrl = "http://live.api.club-app.example/api/content/phone/";

    // 设备类型标识
    private String deviceType = "androidphone";

    // 默认球队Logo列表（分号分隔）
    private String defaultTeamLogos = "http://images.club-app.example/Fm82qgJq3OWU2IgNGw9EzfCwlhLe;http://images.club-app.example/FvDWAwF5pKKUb8DlCEdm7nN-iYWe;http://images.club-app.example/FtcREtNMMNcx8xX6LM8IZm6S5iYx;http://images.club-app.example/Fpjw0LWY7742-zQbiF6kZkPCrhP3;http://images.club-app.example/FkeuMc88OLzP4rvQAYKhi35z8yC6;http://images.club-app.example/Fri2o_Q6ug96rXH2QDBDbjuSEL2v;http://images.club-app.example/Fkpr9TngqRJcAsP3qik-A0aSQjmk;http://images.club-app.example/FhzKFcRgUrq8qgAwqABzT-7rITX3";
    // 版本检查回调
    private VersionCallback versionCallback;
    // 内容API地址
    private String contentUrl;
    // 比赛管理API地址
    private String matchAdminApiUrl;
    // 资源图片服务器地址
    private String imageServerUrl;
    // 通行证API地址
    private String passportUrl;
    // 通行证代理地址
    private String passportProxy;
    // 文件上传地址
    private String uploadUrl;
    // 文章详情页地址
    private String articleUrl;
    // 赛事详情页地址
    private String gameUrl;
    // 新闻列表页地址
    private String newsUrl;
    // 分享页地址
    private String shareUrl;
    // 邀请页地址
    private String invitationUrl;
    // 七牛CDN地址
    private String imageServerCdnUrl;
    // 七牛图片服务地址
    private String imageServerQnUrl;
    // H5页面基础地址
    private String bmH5BaseUrl;
    // 战术板基础地址
    private String bmTacticsBoardBaseUrl;
    // 记账本基础地址
    private String bmAccountBookBaseUrl;
    // 战术板首页地址
    private String bmTacticsBoardMainPageUrl;
    // 记账本首页地址
    private String bmAccountBookMainPageUrl;
    // H5主页面地址
    private String bmH5MainPageUrl;
    // BK H5主页面地址
    private String bkH5MainPageUrl;
    // H5主页面地址（备用）
    private String bmH5MainPage2Url;
    // 广告Banner基础地址
    private String bmBannerAdBaseUrl;
    // 是否显示热门页面
    private boolean showHot;
    // 是否显示账单页面
    private boolean showBill;
    // 是否显示记账本
    private boolean showAccountBook;
    // 应用推荐页地址
    private String appRecommendUrl;
    // 是否启用应用推荐
    private boolean enableAppRecommend;
    // 启动页广告地址
    private String bmSplashUrl;
    // 启动页广告地址2
    private String bmSplashUrl2;
    // 启动页广告地址3
    private String bmSplashUrl3;
    // 积分规则图片地址
    private String loyaltyPointsRuleImageUrl;
    // 有赞球队团购地址
    private String youzanQiuDuiTuanGouUrl;
    // 启动页广告链接
    private String bmSplashLink;
    // 活动H5页面地址
    private String bmH5ActivityUrl;
    // 直播RTMP基础地址
    private String liveRtmpBaseUrl;
    // 直播录像基础地址
    private String liveRecordBaseUrl;
    // 直播推流基础地址
    private String livePushStreamBaseUrl;
    // 有赞忽略URL地址
    private String youzanIgnoredUrls;
    // 商店图标地址
    private String bmShopIcon;
    // 商店内容地址
    private String shopContentUrl;
    // 商店Tab图标地址
    private String bmShopTabIcon;
    // 活动延迟挂起时间（秒）
    private String activityAlterHibernateSeconds;
    private String bmExtraUrl;
    private String bmExtraUrl2;
    private String bmExtraUrl3;
    // 球队Logo URL数组
    private String[] teamLogoUrls;

    // 应用版本名称
    public String versionName;

    /**
     * 私有构造函数，加载配置
     */
    private AppConfig() {
        // loadUrls runs only here, on first construction. Preference writes made afterwards reach
        // the fields only through updateFromVersionCheck or the setters, never by rereading the
        // file.
        this.loadUrls();
    }

    /**
     * 获取AppConfig单例实例
     *
     * @return AppConfig实例
     */
    public static AppConfig getInstance() {
        // Created on the first call. Every later call returns the same object, so a value changed
        // through a setter is seen by all callers for the rest of the process.
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * 初始化实例
     *
     * @param context 上下文
     * @return AppConfig实例
     */
    public static AppConfig initInstance(Context context) {
        // Same lazy creation as getInstance. The context argument is not used; loading goes
        // through SkyApplication.instance instead.
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * 获取应用元数据中的指定值
     *
     * @param key 键名
     * @return 元数据值
     */
    public static String getMetadataValue(String key) {
        // Parses the whole stored metadata JSON again on every call. A missing or blank entry
        // returns null without parsing.
        String metadata = SkyApplication.instance.getSharedPreferences("sports", 0).getString("sportsMetadata", "");
        if (ValidateUtil.isBlank(metadata)) {
            return null;
        }
        try {
            // getString throws JSONException when the key is absent or the text is not valid JSON,
            // so both cases end as null after the stack trace is printed. A non-string value comes
            // back coerced to its string form.
            return new JSONObject(metadata).getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 保存应用元数据
     *
     * @param metadata 元数据JSON字符串
     */
    public static void saveMetadata(String metadata) {
        // commit writes synchronously and blocks the calling thread until the file is written. The
        // whole previous metadata string is replaced, not merged.
        SharedPreferences.Editor editor = SkyApplication.instance.getSharedPreferences("sports", 0).edit();
        editor.putString("sportsMetadata", metadata);
        editor.commit();
    }

    /**
     * 构建图片URL，根据类型处理不同域名的图片
     *
     * @param imageUrl 原始图片URL
     * @param type     处理类型
     * @param quality  图片质量
     * @param width    图片宽度
     * @param height   图片高度
     * @return 处理后的图片URL
     */
    public static String buildImageUrl(String imageUrl, int type, int quality, int width, int height) {
        String url = ValidateUtil.isBlank(imageUrl) ? "" : imageUrl.trim();

        // 非绝对URL则补全七牛图片服务地址后处理
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            // Reads the current imageServerQnUrl on each call, so setImageServerQnUrl takes effect
            // immediately. Example: "abc.jpg" with type 2, quality 2 and sizes 0 and 0 goes to the
            // non-1 branch; since 0 > 0 is false it takes the top-gravity case, giving crop 0x0,
            // then thumbnail 102x102, then JPEG.
            return buildMogrifyUrl((instance == null ? "http://images.club-app.example/" : instance.imageServerQnUrl) + url,
                    type, quality, width, height);
        }

        // 七牛图片服务地址，已带处理参数的不再处理
        if (!url.startsWith("http://www.media-host.example") &&
                (url.startsWith("http://images.club-app.example") ||
                        url.startsWith("http://img-bucket.example") ||
                        url.startsWith("http://live") ||
                        url.startsWith("http://test.live"))) {
            // Prefix tests, so any host beginning with "live" also qualifies here. An existing
            // imageMogr2 or imageView2 query is returned as is, so parameters are never appended
            // twice.
            return ((url.indexOf("?imageMogr2") >= 0) || (url.indexOf("?imageView2") >= 0)) ?
                    url : buildMogrifyUrl(url, type, quality, width, height);
        }

        // 用文件命名规则处理的图片URL
        return buildThumbnailUrl(url, type, quality);
    }

    /**
     * 加载URL配置，优先从SharedPreferences读取，无则使用默认值
     */
    private void loadUrls() {
        // getString falls back to its default only for a missing key. A value stored as an empty
        // string is kept as empty. Key names and their case must match what saveUrlsToPrefs
        // writes, for example "imageServerCDNUrl". After the last read, defaultTeamLogos is split
        // on ';'. The built-in eight-entry list gives getTeamLogoUrl indexes 0 to 7.
        SharedPreferences prefs = SkyApplication.instance.getSharedPreferences("urls", 0);
        // 加载各URL配置项
        this.contentUrl = prefs.getString("contentUrl", "http://api.club-app.example/api/content/phone/");
        this.matchAdminApiUrl = prefs.getString("matchAdminApiUrl", "http://live.api.club-app.example/api/content/phone/");
        this.imageServerUrl = prefs.getString("imageServerUrl", "http://www.club-app.example/static");
        this.passportUrl = prefs.getString("passportUrl", "http://api.club-app.example/api_passport/");
        this.passportProxy = prefs.getString("passportProxy", "http://api.club-app.example/api_passport/");
        this.uploadUrl = prefs.getString("uploadUrl", "http://s.media-host.example:8080/");
        this.articleUrl = prefs.getString("articleUrl", "http://www.club-app.example/m/articleDetail.html");
        this.gameUrl = prefs.getString("gameUrl", "http://www.club-app.example/m/game3-detail.html");
        this.newsUrl = prefs.getString("newsUrl", "http://www.club-app.example/m/news.html");
        this.shareUrl = prefs.getString("shareUrl", "http://www.club-app.example/m/share.html");
        this.invitationUrl = prefs.getString("invitationUrl", "http://www.club-app.example/m/invitation.html");
        // 如果默认logo为空，从配置读取
        if (ValidateUtil.isBlank(this.defaultTeamLogos)) {
            // The stored list is read only when the field is blank. A non-blank field value takes
            // precedence over what saveUrlsToPrefs persisted.
            this.defaultTeamLogos = prefs.getString("defaultTeamLogos", "");
        }
        this.imageServerCdnUrl = prefs.getString("imageServerCDNUrl", "http://static.club-app.example/");
        this.imageServerQnUrl = prefs.getString("imageServerQNUrl", "http://images.club-app.example/");
        this.bmH5BaseUrl = prefs.getString("BMH5BaseUrl", "http://www.club-app.example/webapp/");
        this.bmTacticsBoardBaseUrl = prefs.getString("BMTacticsBoardBaseUrl", "http://www.club-app.example/tacticsboard");
        this.bmAccountBookBaseUrl = prefs.getString("BMAccountBookBaseUrl", "http://www.club-app.example/accountbook/");
        this.bmTacticsBoardMainPageUrl = prefs.getString("BMTacticsBoardMainPageUrl", "http://www.club-app.example/tacticsboard/index.html");
        this.bmAccountBookMainPageUrl = prefs.getString("BMAccountBookMainPageUrl", "http://www.club-app.example/accountbook/index.html");
        this.bmH5MainPageUrl = prefs.getString("BMH5MainPageUrl", "http://www.club-app.example/webapp/main-5fc31e064a.html");
        this.bkH5MainPageUrl = prefs.getString("BKH5MainPageUrl", "https://www.club-app.example/webapp-bk/index/index.html");
        this.bmH5MainPage2Url = prefs.getString("BMH5MainPage2Url", "http://www.club-app.example/webapplt/index/index.html");
        // 加载功能开关配置
        this.showHot = prefs.getBoolean("showHot", false);
        this.showBill = prefs.getBoolean("showBill", false);
        this.showAccountBook = prefs.getBoolean("showAccountBook", false);
        this.appRecommendUrl = prefs.getString("appRecommendUrl", "");
        this.enableAppRecommend = prefs.getBoolean("isEnableAppRecommend", false);
        this.shopContentUrl = prefs.getString("shopContentUrl", "http://campaign.club-app.example/api/");
        this.liveRtmpBaseUrl = prefs.getString("liveRtmpBaseUrl", "rtmp://test.pili-live-rtmp.live-stream.example/test-applive/");
        this.liveRecordBaseUrl = prefs.getString("liveRecordBaseUrl", "http://test.live.live-stream.example/");
        this.livePushStreamBaseUrl = prefs.getString("livePushStreamBaseUrl", "rtmp://pili-publish.live-stream.example/applive/");
        // 解析球队logo URL列表
        this.teamLogoUrls = this.defaultTeamLogos.split(";");
    }

    /**
     * 保存版本信息到SharedPreferences
     *
     * @param hwVersion HW商店版本
     * @param vvVersion VV商店版本
     */
    private void saveVersionInfo(String hwVersion, String vvVersion) {
        // Shares the "versionInfo" file with saveVersionName, but uses different keys, so neither
        // write overwrites the other.
        SharedPreferences.Editor editor = SkyApplication.instance.getSharedPreferences("versionInfo", 0).edit();
        editor.putString("hwVersion", hwVersion);
        editor.putString("vvVersion", vvVersion);
        editor.commit();
    }

    /**
     * 从版本检查API的返回数据更新所有配置项
     *
     * @param data 版本检查返回的完整数据
     */
    private void updateFromVersionCheck(BMVersionCheckData data) {
        // Copies every value straight from the response, whatever each getter returns. The
        // defaults used by loadUrls are not consulted here, so a field absent from the response
        // replaces a previously good value.
        this.bmH5MainPageUrl = data.getBMH5MainPageUrl();
        this.bkH5MainPageUrl = data.getBKH5MainPageUrl();
        this.bmH5MainPage2Url = data.getBMH5MainPage2Url();
        this.contentUrl = data.getContentUrl();
        this.matchAdminApiUrl = data.getMatchAdminApiUrl();
        this.imageServerUrl = data.getImageServerUrl();
        this.passportUrl = data.getPassportUrl();
        this.passportProxy = data.getPassportProxy();
        this.uploadUrl = data.getUploadUrl();
        this.articleUrl = data.getArticleUrl();
        this.gameUrl = data.getGameUrl();
        this.newsUrl = data.getNewsUrl();
        this.shareUrl = data.getShareUrl();
        this.invitationUrl = data.getInvitationUrl();
        // The server's logo list is used only when none is held locally, the same rule loadUrls
        // applies to the stored list.
        if (ValidateUtil.isBlank(this.defaultTeamLogos)) {
            this.defaultTeamLogos = data.getDefaultTeamLogos();
        }
        this.imageServerCdnUrl = data.getImageServerCDNUrl();
        this.imageServerQnUrl = data.getImageServerQNUrl();
        this.bmH5BaseUrl = data.getBMH5BaseUrl();
        this.bmTacticsBoardBaseUrl = data.getBMTacticsBoardBaseUrl();
        this.bmAccountBookBaseUrl = data.getBMAccountBookBaseUrl();
        this.bmTacticsBoardMainPageUrl = data.getBMTacticsBoardMainPageUrl();
        this.bmAccountBookMainPageUrl = data.getBMAccountBookMainPageUrl();
        this.bmBannerAdBaseUrl = data.getBMBannerAdBaseUrl();
        this.showHot = data.isShowHot();
        this.showBill = data.isShowBill();
        this.showAccountBook = data.isShowAccountBook();
        // Must stay after the defaultTeamLogos assignment above, so the array reflects the final
        // string.
        this.teamLogoUrls = this.defaultTeamLogos.split(";");
        this.appRecommendUrl = data.getBMAppRecommendationUrl();
        this.bmSplashUrl = data.getBMSplashUrl();
        this.bmSplashUrl2 = data.getBMSplashUrl2();
        this.bmSplashUrl3 = data.getBMSplashUrl3();
        this.loyaltyPointsRuleImageUrl = data.getLoyaltyPointsRuleImageUrl();
        this.youzanQiuDuiTuanGouUrl = data.getYouzanQiuDuiTuanGouUrl();
        this.bmSplashLink = data.getBmSplashLink();
        this.bmH5ActivityUrl = data.getBMH5ActivityUrl();
        this.youzanIgnoredUrls = data.getYouzanIgnoredURLs();
        this.bmShopIcon = data.getBMShopIcon();
        this.enableAppRecommend = data.isEnableAppRecommend();
        this.shopContentUrl = data.getBMGetShopContentUrl();
        this.bmShopTabIcon = data.getBMShopTabIcon();
        this.activityAlterHibernateSeconds = data.getActivityAlterHibernateSeconds();
        this.liveRtmpBaseUrl = data.getLiveRtmpBaseUrl();
        this.liveRecordBaseUrl = data.getLiveRecordBaseUrl();
        // Persisting is the last step, so saveUrlsToPrefs captures every field assigned above in
        // one commit.
        this.livePushStreamBaseUrl = data.getLivePushStreamBaseUrl();
        // 将新配置持久化到SharedPreferences
        saveUrlsToPrefs();
    }

    /**
     * 构建图片URL - 缩略图模式（文件命名规则）
     * 通过文件名后缀的命名规则来获取不同尺寸的缩略图
     *
     * @param url     原始图片URL
     * @param type    类型，0:原图
     * @param quality 1:250x250(jpg),2:102x102,3:250x180(jpg),4:250x250,6:原地址,其他:720x720(jpg)
     * @return 缩略图URL
     */
    private static String buildThumbnailUrl(String url, int type, int quality) {
        // URL为空，无须处理直接返回
        if (ValidateUtil.isBlank(url)) {
            // Blank input is returned exactly as given.
            return url;
        }
        // 文件类型判断
        int dotPos = url.lastIndexOf(".");
        // Extension including its dot, taken from the last dot anywhere in the string. Empty when
        // the string has no dot. Example: ".../pic_0_0.png" gives ".png".
        String fileType = dotPos >= 0 ? url.substring(dotPos) : "";
        // 图片不支持，直接返回原始图片的地址
        if (url.indexOf("_0_0") < 0) {
            // Only names carrying the _0_0 marker follow the size-suffix scheme. Everything else
            // passes through untouched.
            return url;
        }
        // urlParts[0] is the text before the first underscore anywhere in the URL. The type and
        // size parts are rebuilt after it.
        String[] urlParts = url.split("_");
        String finalUrl;
        // 原图无须切割或缩放直接返回
        if (type == 0) {
            // Type 0 rebuilds the name with the _0_0 marker and the extension. Example:
            // ".../pic_0_0.png" comes back unchanged.
            return urlParts[0] + "_0_0" + fileType;
        }
        // 根据尺寸参数构建不同大小的缩略图URL
        switch (quality) {
            default:
                // Any quality not listed, such as 5, lands here. Example: ".../pic_0_0.png" with
                // type 2 gives ".../pic_2_720x720.jpg", because "png" in the extension is replaced
                // with "jpg".
                finalUrl = urlParts[0] + "_" + type + "_720x720" + fileType.replace("png", "jpg");
                break;
            case 1:
                finalUrl = urlParts[0] + "_" + type + "_250x250" + fileType.replace("png", "jpg");
                break;
            case 2:
                // Qualities 2 and 4 keep the original extension. Qualities 1 and 3 and the default
                // turn png into jpg.
                finalUrl = urlParts[0] + "_" + type + "_102x102" + fileType;
                break;
            case 3:
                finalUrl = urlParts[0] + "_" + type + "_250x180" + fileType.replace("png", "jpg");
                break;
            case 4:
                finalUrl = urlParts[0] + "_" + type + "_250x250" + fileType;
                break;
            case 6:
                // Quality 6 returns the input URL itself, not the rebuilt base.
                finalUrl = url;
                break;
        }
        return finalUrl;
    }

    /**
     * 构建图片URL - mogrify模式（七牛图片处理）
     * 利用七牛的mogrify图片处理能力进行裁剪和缩放
     *
     * @param url     原始图片URL
     * @param type    处理类型，1与其他值的裁剪方式不同
     * @param quality 1:218x218,2:102x102,3:250x250,4:250x250(png),5:仅自动旋转,6:原地址,7:360x360,8:jpeg格式,9:按宽高缩放,其他:576x576
     * @param width   图片宽度
     * @param height  图片高度
     * @return 处理后的图片URL
     */
    private static String buildMogrifyUrl(String url, int type, int quality, int width, int height) {
        // Four layouts. Type 1 with both sizes positive crops width x height around the centre.
        // Type 1 otherwise only scales. Any other type crops a 2:1 box from the centre when the
        // image is wider than tall, and otherwise a 1:2 box from the top edge. In every layout,
        // quality 5 only auto-orients, 6 returns the URL untouched and 8 converts to JPEG without
        // resizing. The remaining qualities pick the thumbnail bound.
        String finalUrl = url;
        if (type == 1) {
            // type=1，裁剪并缩放
            if (width > 0 && height > 0) {
                // 根据高宽对图片进行居中裁剪，然后进行适当缩放
                switch (quality) {
                    default:
                        // Example: width 300, height 200, quality 1 appends crop 300x200, then
                        // thumbnail 218x218, as JPEG.
                        finalUrl = url + "?imageMogr2/auto-orient/gravity/Center/crop/" + width + "x" + height + "/thumbnail/576x576/format/jpeg";
                        break;
                    case 1:
                        finalUrl = url + "?imageMogr2/auto-orient/gravity/Center/crop/" + width + "x" + height + "/thumbnail/218x218/format/jpeg";
                        break;
                    case 2:
                        finalUrl = url + "?imageMogr2/auto-orient/gravity/Center/crop/" + width + "x" + height + "/thumbnail/102x102/format/jpeg";
                        break;
                    case 3:
                        finalUrl = url + "?imageMogr2/auto-orient/gravity/Center/crop/" + width + "x" + height + "/thumbnail/250x250/format/jpeg";
                        break;
                    case 4:
                        finalUrl = url + "?imageMogr2/auto-orient/gravity/Center/crop/" + width + "x" + height + "/thumbnail/250x250/format/png";
                        break;
                    case 5:
                        finalUrl = url + "?imageMogr2/auto-orient";
                        break;
                    case 6:
                        finalUrl = url;
                        break;
                    case 7:
                        finalUrl = url + "?imageMogr2/auto-orient/gravity/Center/crop/" + width + "x" + height + "/thumbnail/360x360/format/jpeg";
                        break;
                    case 8:
                        finalUrl = url + "?imageMogr2/auto-orient/format/jpeg";
                        break;
                    case 9:
                        // Quality 9 skips cropping and scales straight to width x height.
                        finalUrl = url + "?imageMogr2/auto-orient/thumbnail/" + width + "x" + height + "/format/jpeg";
                        break;
                }
                return finalUrl;
            } else {
                // 没有指定宽高，做简单的缩略图处理
                switch (quality) {
                    // This switch has no quality 9 case, so 9 falls to the default 576x576 bound.
                    default:
                        finalUrl = url + "?imageMogr2/auto-orient/thumbnail/576x576/format/jpeg";
                        break;
                    case 1:
                        finalUrl = url + "?imageMogr2/auto-orient/thumbnail/218x218/format/jpeg";
                        break;
                    case 2:
                        finalUrl = url + "?imageMogr2/auto-orient/thumbnail/102x102/format/jpeg";
                        break;
                    case 3:
                        finalUrl = url + "?imageMogr2/auto-orient/thumbnail/250x250/format/jpeg";
                        break;
                    case 4:
                        finalUrl = url + "?imageMogr2/auto-orient/thumbnail/250x250/format/png";
                        break;
                    case 5:
                        finalUrl = url + "?imageMogr2/auto-orient";
                        break;
                    case 6:
                        finalUrl = url;
                        break;
                    case 7:
                        finalUrl = url + "?imageMogr2/auto-orient/thumbnail/360x360/format/jpeg";
                        break;
                    case 8:
                        finalUrl = url + "?imageMogr2/auto-orient/format/jpeg";
                        break;
                }
                return finalUrl;
            }
        } else if (width > height) {
            // 其他类型，宽大于高时，按高度居中裁剪为2:1并缩放
            switch (quality) {
                default:
                    // The crop width is twice the height, not the given width. Example: width 400,
                    // height 300 crops 600x300 from the centre.
                    finalUrl = url + "?imageMogr2/auto-orient/gravity/Center/crop/" + (height * 2) + "x" + height + "/thumbnail/576x576/format/jpeg";
                    break;
                case 1:
                    finalUrl = url + "?imageMogr2/auto-orient/gravity/Center/crop/" + (height * 2) + "x" + height + "/thumbnail/218x218/format/jpeg";
                    break;
                case 2:
                    finalUrl = url + "?imageMogr2/auto-orient/gravity/Center/crop/" + (height * 2) + "x" + height + "/thumbnail/102x102/format/jpeg";
                    break;
                case 3:
                    finalUrl = url + "?imageMogr2/auto-orient/gravity/Center/crop/" + (height * 2) + "x" + height + "/thumbnail/250x250/format/jpeg";
                    break;
                case 4:
                    finalUrl = url + "?imageMogr2/auto-orient/gravity/Center/crop/" + (height * 2) + "x" + height + "/thumbnail/250x250/format/png";
                    break;
                case 5:
                    finalUrl = url + "?imageMogr2/auto-orient";
                    break;
                case 6:
                    finalUrl = url;
                    break;
                case 7:
                    finalUrl = url + "?imageMogr2/auto-orient/gravity/Center/crop/" + (height * 2) + "x" + height + "/thumbnail/360x360/format/jpeg";
                    break;
                case 8:
                    finalUrl = url + "?imageMogr2/auto-orient/format/jpeg";
                    break;
                case 9:
                    // Quality 9 ignores the crop and scales to the raw sizes, as in the other
                    // layouts.
                    finalUrl = url + "?imageMogr2/auto-orient/thumbnail/" + width + "x" + height + "/format/jpeg";
                    break;
            }
            return finalUrl;
        } else {
            // 其他类型，宽不大于高时，自顶部按宽度裁剪为1:2并缩放
            switch (quality) {
                default:
                    // The crop height is twice the width. Example: width 300, height 500 crops
                    // 300x600 from the top. With both sizes 0, as thumbnailUrl passes, the crop
                    // becomes 0x0.
                    finalUrl = url + "?imageMogr2/auto-orient/gravity/North/crop/" + width + "x" + (width * 2) + "/thumbnail/576x576/format/jpeg";
                    break;
                case 1:
                    finalUrl = url + "?imageMogr2/auto-orient/gravity/North/crop/" + width + "x" + (width * 2) + "/thumbnail/218x218/format/jpeg";
                    break;
                case 2:
                    finalUrl = url + "?imageMogr2/auto-orient/gravity/North/crop/" + width + "x" + (width * 2) + "/thumbnail/102x102/format/jpeg";
                    break;
                case 3:
                    finalUrl = url + "?imageMogr2/auto-orient/gravity/North/crop/" + width + "x" + (width * 2) + "/thumbnail/250x250/format/jpeg";
                    break;
                case 4:
                    finalUrl = url + "?imageMogr2/auto-orient/gravity/North/crop/" + width + "x" + (width * 2) + "/thumbnail/250x250/format/png";
                    break;
                case 5:
                    finalUrl = url + "?imageMogr2/auto-orient";
                    break;
                case 6:
                    finalUrl = url;
                    break;
                case 7:
                    finalUrl = url + "?imageMogr2/auto-orient/gravity/North/crop/" + width + "x" + (width * 2) + "/thumbnail/360x360/format/jpeg";
                    break;
                case 8:
                    finalUrl = url + "?imageMogr2/auto-orient/format/jpeg";
                    break;
                case 9:
                    finalUrl = url + "?imageMogr2/auto-orient/thumbnail/" + width + "x" + height + "/format/jpeg";
                    break;
            }
            return finalUrl;
        }
    }

    /**
     * 获取缩略图URL
     *
     * @param url     原始图片URL
     * @param quality 图片质量等级
     * @return 缩略图URL
     */
    public static String thumbnailUrl(String url, int quality) {
        // Type 2 with zero sizes. Image-service URLs reach the top-gravity branch; other absolute
        // URLs with the _0_0 marker get the digit 2 in their suffix.
        return buildImageUrl(url, 2, quality, 0, 0);
    }

    /**
     * 检查应用元数据版本，如有更新则从服务器拉取新的元数据
     *
     * @param data 版本检查返回的数据
     */
    public static void checkAppMetadataVersion(BMVersionCheckData data) {
        // A blank local version, or any difference from the server's value, triggers a refetch. If
        // the server value is null while the local one is set, equals returns false, so that also
        // refetches. Equal versions leave the stored JSON alone.
        String localVersion = getMetadataValue("version");
        if (ValidateUtil.isBlank(localVersion)) {
            // 本地没有元数据，从服务器拉取
            fetchAppMetadata();
        } else if (!localVersion.equals(data.getAppMetadataVersion())) {
            // 服务器版本与本地不同，重新拉取
            fetchAppMetadata();
        }
    }

    /**
     * 从服务器获取应用元数据并保存到SharedPreferences
     * 通过 GetAppMetadata.json 接口获取，供其他模块读取
     */
    public static void fetchAppMetadata() {
        // Asynchronous: the call returns before the request finishes. The request is built from
        // getInstance().getContentUrl(), so it can construct the config if none exists yet. Only a
        // successful response writes anything.
        HttpUtil.getAsync(getInstance().getContentUrl() + "GetAppMetadata.json",
                null,
                JsonObject.class,
                new HttpUtil.SkyCallback<JsonObject>() {
                    @Override
                    public void onResponse(Call call, JsonObject data) {
                        // Gson's toString produces compact JSON text. getMetadataValue later
                        // parses it with org.json.
                        saveMetadata(data.toString());
                    }

                    // Failures are ignored, so the previously stored metadata stays in place.
                    @Override
                    public void onFailure(Call call, BMError error, JsonObject cache) {

                    }
                });
    }

    // 工具方法

    /**
     * 获取缩略图URL（指定宽高）
     *
     * @param url     原始图片URL
     * @param quality 图片质量等级
     * @param width   目标宽度
     * @param height  目标高度
     * @return 缩略图URL
     */
    public static String thumbnailUrlSized(String url, int quality, int width, int height) {
        // Type 2 with explicit sizes. For image-service URLs, a width greater than the height
        // chooses the centred 2:1 crop; otherwise the top 1:2 crop is used.
        return buildImageUrl(url, 2, quality, width, height);
    }

    /**
     * 获取裁剪URL
     *
     * @param url     原始图片URL
     * @param quality 图片质量等级
     * @return 裁剪后的URL
     */
    public static String cropUrl(String url, int quality) {
        // Type 1 with zero sizes. Image-service URLs get the scale-only layout; other absolute
        // URLs get the digit 1 in their suffix.
        return buildImageUrl(url, 1, quality, 0, 0);
    }

    /**
     * 获取裁剪URL（指定宽高）
     *
     * @param url     原始图片URL
     * @param quality 图片质量等级
     * @param width   目标宽度
     * @param height  目标高度
     * @return 裁剪后的URL
     */
    public static String cropUrlSized(String url, int quality, int width, int height) {
        // Only when both sizes are positive does type 1 crop around the centre. A zero or negative
        // size falls back to scale-only.
        return buildImageUrl(url, 1, quality, width, height);
    }

    /**
     * 保存底部Tab信息到SharedPreferences
     * 版本检查返回的JSON中可能包含多个Tab配置
     *
     * @param data 版本检查返回的完整数据
     */
    private void saveTabInfos(BMVersionCheckData data) {
        // Nothing is written when the list is null or empty, so tabs saved by an earlier check
        // remain.
        if (data.getNavigationButtons() == null || data.getNavigationButtons().size() <= 0) {
            return;
        }
        try {
            SharedPreferences.Editor editor = SkyApplication.instance.getSharedPreferences("tabinfos", 0).edit();
            for (int i = 0; i < data.getNavigationButtons().size(); i++) {
                // 逐个解析Tab信息并保存
                HomeTabInfoModel tabInfo = data.getNavigationButtons().get(i);
                // Each known id goes to its own key. Unknown ids are skipped, and a repeated id
                // overwrites the earlier entry in the same batch. A tab with a null id throws
                // inside the try; the catch swallows it before commit, so nothing from this batch
                // is saved.
                if (tabInfo.getId().equals("homepage")) {
                    editor.putString("homepagetab", JsonUtil.toJson(tabInfo));
                } else if (tabInfo.getId().equals("discover")) {
                    editor.putString("discovertab", JsonUtil.toJson(tabInfo));
                } else if (tabInfo.getId().equals("shop")) {
                    editor.putString("shoptab", JsonUtil.toJson(tabInfo));
                } else if (tabInfo.getId().equals("mine")) {
                    editor.putString("minetab", JsonUtil.toJson(tabInfo));
                }
            }
            // A single commit after the loop, so the known tabs are written together.
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * 将所有URL配置项持久化到SharedPreferences
     * 在版本检查更新配置后调用，确保下次启动时使用最新配置
     */
    private void saveUrlsToPrefs() {
        // Key names here must match those loadUrls reads, including case. A differing key would
        // leave that field at its default on the next launch.
        SharedPreferences.Editor editor = SkyApplication.instance.getSharedPreferences("urls", 0).edit();
        editor.putString("contentUrl", this.contentUrl);
        editor.putString("matchAdminApiUrl", this.matchAdminApiUrl);
        editor.putString("imageServerUrl", this.imageServerUrl);
        editor.putString("passportUrl", this.passportUrl);
        editor.putString("passportProxy", this.passportProxy);
        editor.putString("uploadUrl", this.uploadUrl);
        editor.putString("articleUrl", this.articleUrl);
        editor.putString("newsUrl", this.newsUrl);
        editor.putString("gameUrl", this.gameUrl);
        editor.putString("shareUrl", this.shareUrl);
        editor.putString("invitationUrl", this.invitationUrl);
        editor.putString("defaultTeamLogos", this.defaultTeamLogos);
        editor.putString("imageServerCDNUrl", this.imageServerCdnUrl);
        editor.putString("imageServerQNUrl", this.imageServerQnUrl);
        editor.putString("BMH5BaseUrl", this.bmH5BaseUrl);
        editor.putString("BMTacticsBoardBaseUrl", this.bmTacticsBoardBaseUrl);
        editor.putString("BMAccountBookBaseUrl", this.bmAccountBookBaseUrl);
        editor.putString("BMTacticsBoardMainPageUrl", this.bmTacticsBoardMainPageUrl);
        editor.putString("BMAccountBookMainPageUrl", this.bmAccountBookMainPageUrl);
        editor.putString("BMH5MainPageUrl", this.bmH5MainPageUrl);
        editor.putString("BKH5MainPageUrl", this.bkH5MainPageUrl);
        editor.putString("BMH5MainPage2Url", this.bmH5MainPage2Url);
        editor.putBoolean("showHot", this.showHot);
        editor.putBoolean("showBill", this.showBill);
        editor.putBoolean("showAccountBook", this.showAccountBook);
        editor.putString("appRecommendUrl", this.appRecommendUrl);
        editor.putString("bmSplashUrl", this.bmSplashUrl);
        editor.putString("bmSplashUrl2", this.bmSplashUrl2);
        editor.putString("bmSplashUrl3", this.bmSplashUrl3);
        editor.putString("loyaltyPointsRuleImageUrl", this.loyaltyPointsRuleImageUrl);
        editor.putString("youZanQiuDuiTuanGouUrl", this.youzanQiuDuiTuanGouUrl);
        editor.putString("bmSplashLink", this.bmSplashLink);
        editor.putString("BMH5ActivityUrl", this.bmH5ActivityUrl);
        editor.putString("YouzanIgnoredURLs", this.youzanIgnoredUrls);
        editor.putString("bmShopIcon", this.bmShopIcon);
        editor.putBoolean("isEnableAppRecommend", false);
        editor.putString("shopContentUrl", this.shopContentUrl);
        editor.putString("bmShopTabIcon", this.bmShopTabIcon);
        editor.putString("activityAlterHibernateSeconds", this.activityAlterHibernateSeconds);
        editor.putString("liveRtmpBaseUrl", this.liveRtmpBaseUrl);
        editor.putString("liveRecordBaseUrl", this.liveRecordBaseUrl);
        editor.putString("livePushStreamBaseUrl", this.livePushStreamBaseUrl);
        editor.commit();
    }

    /**
     * 构建图片URL
     *
     * @param url 原始图片URL
     * @return 图片URL
     */
    public static String toAbsoluteImageUrl(String url) {
        // Uses the same host rules as buildImageUrl but never adds processing. Relative paths get
        // the image-host prefix. Absolute URLs come back trimmed and otherwise unchanged. Blank
        // input returns the bare host.
        String imageUrl = ValidateUtil.isBlank(url) ? "" : url.trim();

        // 非绝对URL则补全服务器地址
        if (!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")) {
            return (instance == null ? "http://images.club-app.example/" : instance.imageServerQnUrl) + imageUrl;
        }

        // 已支持的图片服务地址，已经经过处理无须再进行处理
        if (!imageUrl.startsWith("http://www.media-host.example") &&
                (imageUrl.startsWith("http://images.club-app.example") ||
                        imageUrl.startsWith("http://img-bucket.example") ||
                        imageUrl.startsWith("http://live") ||
                        imageUrl.startsWith("http://test.live"))) {
            return imageUrl;
        }
        return imageUrl;
    }

    /**
     * Static entry points to the private instance methods. The callback in fetchVersionCheck calls
     * through them with AppConfig.this.
     */
    public static void storeVersionInfo(AppConfig config, String hw, String vv) {
        config.saveVersionInfo(hw, vv);
    }

    public static void applyVersionCheck(AppConfig config, BMVersionCheckData data) {
        config.updateFromVersionCheck(data);
    }

    public static void applyTabInfos(AppConfig config, BMVersionCheckData data) {
        config.saveTabInfos(data);
    }

    /**
     * Defaults to "androidphone". switchEnvironment puts the same literal in its query instead of
     * reading this field.
     */
    public String getDeviceType() {
        return this.deviceType;
    }

    /**
     * The setters in this class change only the in-memory value. Nothing is persisted by them, and
     * the next successful version check overwrites the field from the response.
     */
    public void setBmSplashLink(String bmSplashLink) {
        this.bmSplashLink = bmSplashLink;
    }

    public String getGameUrl() {
        return this.gameUrl;
    }

    public void setBmSplashUrl(String bmSplashUrl) {
        this.bmSplashUrl = bmSplashUrl;
    }

    public String getImageServerCdnUrl() {
        return this.imageServerCdnUrl;
    }

    /**
     * Changes only the string. teamLogoUrls is re-split only in loadUrls and
     * updateFromVersionCheck, so getTeamLogoUrl keeps the old entries until one of those runs.
     */
    public void setDefaultTeamLogos(String defaultTeamLogos) {
        this.defaultTeamLogos = defaultTeamLogos;
    }

    public String getImageServerQnUrl() {
        return this.imageServerQnUrl;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getImageServerUrl() {
        return this.imageServerUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public void setImageServerCdnUrl(String imageServerCdnUrl) {
        this.imageServerCdnUrl = imageServerCdnUrl;
    }

    /**
     * Takes effect immediately for relative paths in buildImageUrl and toAbsoluteImageUrl, since
     * both read this field on every call.
     */
    public void setImageServerQnUrl(String imageServerQnUrl) {
        this.imageServerQnUrl = imageServerQnUrl;
    }

    public String getInvitationUrl() {
        return this.invitationUrl;
    }

    public void setInvitationUrl(String invitationUrl) {
        this.invitationUrl = invitationUrl;
    }

    public String getLivePushStreamBaseUrl() {
        return this.livePushStreamBaseUrl;
    }

    public void setEnableAppRecommend(boolean enableAppRecommend) {
        this.enableAppRecommend = enableAppRecommend;
    }

    public String getLiveRecordBaseUrl() {
        return this.liveRecordBaseUrl;
    }

    public void setLivePushStreamBaseUrl(String livePushStreamBaseUrl) {
        this.livePushStreamBaseUrl = livePushStreamBaseUrl;
    }

    public String getLiveRtmpBaseUrl() {
        return this.liveRtmpBaseUrl;
    }

    public void setLiveRecordBaseUrl(String liveRecordBaseUrl) {
        this.liveRecordBaseUrl = liveRecordBaseUrl;
    }

    public String getLoyaltyPointsRuleImageUrl() {
        return this.loyaltyPointsRuleImageUrl;
    }

    public void setLiveRtmpBaseUrl(String liveRtmpBaseUrl) {
        this.liveRtmpBaseUrl = liveRtmpBaseUrl;
    }

    public String getMatchAdminApiUrl() {
        return this.matchAdminApiUrl;
    }

    public void setLoyaltyPointsRuleImageUrl(String loyaltyPointsRuleImageUrl) {
        this.loyaltyPointsRuleImageUrl = loyaltyPointsRuleImageUrl;
    }

    public void setMatchAdminApiUrl(String matchAdminApiUrl) {
        this.matchAdminApiUrl = matchAdminApiUrl;
    }

    public String getNewsUrl() {
        return this.newsUrl;
    }

    public String getPassportProxy() {
        return this.passportProxy;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public String getPassportUrl() {
        return this.passportUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    public void setShopContentUrl(String shopContentUrl) {
        this.shopContentUrl = shopContentUrl;
    }

    public String getShopContentUrl() {
        return this.shopContentUrl;
    }

    public void setShowAccountBook(boolean showAccountBook) {
        this.showAccountBook = showAccountBook;
    }

    public String getUploadUrl() {
        return this.uploadUrl;
    }

    public void setShowBill(boolean showBill) {
        this.showBill = showBill;
    }

    /**
     * Read lazily from the "versionInfo" file and cached in the public field. Returns "0" when
     * nothing was saved. saveVersionName updates both the cache and the file.
     */
    public String getVersionName() {
        if (this.versionName == null) {
            this.versionName = SkyApplication.instance.getSharedPreferences("versionInfo", 0).getString("versionName", "0");
        }
        return this.versionName;
    }

    public void setShowHot(boolean showHot) {
        this.showHot = showHot;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getYouzanQiuDuiTuanGouUrl() {
        return this.youzanQiuDuiTuanGouUrl;
    }

    public String getYouzanIgnoredUrls() {
        return this.youzanIgnoredUrls;
    }

    public void setYouzanQiuDuiTuanGouUrl(String youzanQiuDuiTuanGouUrl) {
        this.youzanQiuDuiTuanGouUrl = youzanQiuDuiTuanGouUrl;
    }

    public void setYouzanIgnoredUrls(String youzanIgnoredUrls) {
        this.youzanIgnoredUrls = youzanIgnoredUrls;
    }

    public boolean isEnableAppRecommend() {
        return this.enableAppRecommend;
    }

    public boolean isShowAccountBook() {
        return this.showAccountBook;
    }

    /**
     * 调用版本检查API，获取最新的应用配置信息
     *
     * @param callback 响应回调，在请求完成后获得通知
     */
    public void fetchVersionCheck(final HttpUtil.SkyCallback<Object> callback) {
        // 拼接版本检查接口URL
        String apiUrl = contentUrl + "VersionCheck.do?";
        // The request goes to the current contentUrl, so a rewrite of contentUrl by
        // switchEnvironment changes which server answers.
        HttpUtil.getAsync(apiUrl, null, BMVersionCheckData.class, new HttpUtil.SkyCallback<BMVersionCheckData>() {
            @Override
            public void onResponse(Call call, BMVersionCheckData data) {
                // Order on success: the metadata check, then every field overwritten and
                // persisted, then tab info and store versions saved, and only then the caller
                // notified. A callback reading the getters therefore sees the new values. The
                // metadata refetch is itself asynchronous and may finish after the caller is
                // notified.
                AppConfig.checkAppMetadataVersion(data);
                AppConfig.applyVersionCheck(AppConfig.this, data);
                AppConfig.applyTabInfos(AppConfig.this, data);
                AppConfig.storeVersionInfo(AppConfig.this, data.getHW_STORE_VERSION(), data.getVV_STORE_VERSION());
                HttpUtil.SkyCallback<Object> responseCallback = callback;
                if (responseCallback != null) {
                    // The caller receives null for both the call and the data, so it must read
                    // results from this config rather than from the arguments.
                    responseCallback.onResponse(null, null);
                }
            }

            @Override
            public void onFailure(Call call, BMError error, BMVersionCheckData cache) {
                HttpUtil.SkyCallback<Object> responseCallback = callback;
                if (responseCallback != null) {
                    // Error details and cache are not forwarded. On failure the fields keep
                    // whatever they held before.
                    responseCallback.onFailure(null, null, null);
                }
            }
        });
    }

    public boolean isShowBill() {
        return this.showBill;
    }

    public boolean isShowHot() {
        return this.showHot;
    }

    /**
     * 切换测试/正式环境
     * 通过替换URL中的域名前缀来切换环境：api -> test.api 或 dev -> api
     *
     * @param isDev true表示切换到测试环境，false表示切换到正式环境
     */
    public final void switchEnvironment(final boolean isDev) {
        if (isDev) {
            // 切换到测试环境：将 http://api 替换为 http://test.api
            this.contentUrl = this.contentUrl.replace("http://api", "http://test.api");
            this.passportProxy = this.passportProxy.replace("http://api", "http://test.api");
        } else {
            // 切换到正式环境：将 http://dev 替换为 http://api
            this.contentUrl = this.contentUrl.replace("http://dev", "http://api");
            this.passportProxy = this.passportProxy.replace("http://dev", "http://api");
        }
        // 根据环境重新获取版本检查信息，更新对应环境的配置
        String versionCheckUrl = "http://" + (isDev ? "test.api" : "api") + ".club-app.example/api/content/phone/VersionCheck.do?device=androidphone";
        // The URL is fixed rather than built from contentUrl. A success replaces all fields
        // through applyVersionCheck, contentUrl and passportProxy included, so the rewrite above
        // lasts only until this request succeeds. This path does not save tabs or store versions
        // and does not check metadata. Failures are ignored.
        HttpUtil.getAsync(versionCheckUrl, null, BMVersionCheckData.class, new HttpUtil.SkyCallback<BMVersionCheckData>() {
            @Override
            public void onResponse(Call call, BMVersionCheckData data) {
                AppConfig.applyVersionCheck(AppConfig.this, data);
            }

            @Override
            public void onFailure(Call call, BMError error, BMVersionCheckData cache) {
            }
        });
    }
    /**
     * Kept as the raw string from the response; any numeric parsing is left to the caller.
     */
    public String getActivityAlterHibernateSeconds() {
        return this.activityAlterHibernateSeconds;
    }

    public String getAppRecommendUrl() {
        return this.appRecommendUrl;
    }

    public String getArticleUrl() {
        return this.articleUrl;
    }

    public String getBkH5MainPageUrl() {
        return this.bkH5MainPageUrl;
    }

    public String getBmAccountBookBaseUrl() {
        return this.bmAccountBookBaseUrl;
    }

    public String getBmAccountBookMainPageUrl() {
        return this.bmAccountBookMainPageUrl;
    }
    /**
     * Only the name is stored; versionCode is not written anywhere. The cached field is updated as
     * well, so getVersionName returns the new name without rereading the file.
     */
    public void saveVersionName(String versionName, int versionCode) {
        SharedPreferences.Editor editor = SkyApplication.instance.getSharedPreferences("versionInfo", 0).edit();
        this.versionName = versionName;
        editor.putString("versionName", versionName);
        editor.commit();
    }

    /**
     * Null until a version check succeeds, because loadUrls does not read this value from
     * preferences.
     */
    public String getBmBannerAdBaseUrl() {
        return this.bmBannerAdBaseUrl;
    }

    public void setActivityAlterHibernateSeconds(String activityAlterHibernateSeconds) {
        this.activityAlterHibernateSeconds = activityAlterHibernateSeconds;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public String getBmH5ActivityUrl() {
        return this.bmH5ActivityUrl;
    }

    public void setBkH5MainPageUrl(String bkH5MainPageUrl) {
        this.bkH5MainPageUrl = bkH5MainPageUrl;
    }

    public String getBmH5BaseUrl() {
        return this.bmH5BaseUrl;
    }

    public void setBmAccountBookBaseUrl(String bmAccountBookBaseUrl) {
        this.bmAccountBookBaseUrl = bmAccountBookBaseUrl;
    }

    public String getBmH5MainPage2Url() {
        return this.bmH5MainPage2Url;
    }

    public void setBmAccountBookMainPageUrl(String bmAccountBookMainPageUrl) {
        this.bmAccountBookMainPageUrl = bmAccountBookMainPageUrl;
    }

    public String getBmH5MainPageUrl() {
        return this.bmH5MainPageUrl;
    }

    public void setBmBannerAdBaseUrl(String bmBannerAdBaseUrl) {
        this.bmBannerAdBaseUrl = bmBannerAdBaseUrl;
    }

    public String getBmTacticsBoardBaseUrl() {
        return this.bmTacticsBoardBaseUrl;
    }

    public void setBmH5ActivityUrl(String bmH5ActivityUrl) {
        this.bmH5ActivityUrl = bmH5ActivityUrl;
    }

    public String getBmTacticsBoardMainPageUrl() {
        return this.bmTacticsBoardMainPageUrl;
    }

    public void setBmH5BaseUrl(String bmH5BaseUrl) {
        this.bmH5BaseUrl = bmH5BaseUrl;
    }

    public String getBmShopIcon() {
        return this.bmShopIcon;
    }

    public void setBmH5MainPage2Url(String bmH5MainPage2Url) {
        this.bmH5MainPage2Url = bmH5MainPage2Url;
    }

    public String getBmShopTabIcon() {
        return this.bmShopTabIcon;
    }

    public void setBmH5MainPageUrl(String bmH5MainPageUrl) {
        this.bmH5MainPageUrl = bmH5MainPageUrl;
    }

    public String getBmSplashLink() {
        return this.bmSplashLink;
    }

    public void setBmTacticsBoardBaseUrl(String bmTacticsBoardBaseUrl) {
        this.bmTacticsBoardBaseUrl = bmTacticsBoardBaseUrl;
    }

    /**
     * Null until a version check succeeds; loadUrls does not restore it from preferences.
     */
    public String getBmSplashUrl() {
        return this.bmSplashUrl;
    }

    public void setBmTacticsBoardMainPageUrl(String bmTacticsBoardMainPageUrl) {
        this.bmTacticsBoardMainPageUrl = bmTacticsBoardMainPageUrl;
    }

    /**
     * Callers here append file names such as VersionCheck.do directly, so the value is expected to
     * end with '/', as the default does.
     */
    public String getContentUrl() {
        return this.contentUrl;
    }

    /**
     * The empty string comes back only when the array is null. An index outside the split array,
     * for example 8 with the built-in eight-entry list, throws ArrayIndexOutOfBoundsException.
     */
    public String getTeamLogoUrl(int index) {
        String[] urls = this.teamLogoUrls;
        if (urls != null) {
            return urls[index];
        }
        return "";
    }

    public void setBmShopIcon(String bmShopIcon) {
        this.bmShopIcon = bmShopIcon;
    }

    /**
     * The raw semicolon-separated string that teamLogoUrls is split from.
     */
    public String getDefaultTeamLogos() {
        return this.defaultTeamLogos;
    }

    public void setBmShopTabIcon(String bmShopTabIcon) {
        this.bmShopTabIcon = bmShopTabIcon;
    }
}
