/*
 * Bundles 44 string values, four boolean flags and a list of HomeTabInfoModel entries into one
 * Parcelable object that Android can pass between components. Getters and setters read and replace
 * the fields directly, with no checks, copies or defaults. writeToParcel flattens every field in a
 * fixed sequence, and the protected Parcel constructor, reached through CREATOR, reads them back
 * in exactly that sequence. The two methods therefore form a single contract: any field added,
 * removed or moved must change at the same position in both, or every later value is read into the
 * wrong field.
 */
package cn.solnoto.match.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import cn.solnoto.bmbase.model.HomeTabInfoModel;

/**
 * Each of the 49 instance fields is written once by writeToParcel and read once by the Parcel
 * constructor, so a round trip through a Parcel rebuilds every value, including null strings and a
 * null list.
 */
public class BMVersionCheckData implements Parcelable {
    /**
     * Held as a String, not a number, and returned as stored; nothing in this class parses or
     * checks it.
     */
    private String activityAlterHibernateSeconds;

    private String BMH5BaseUrl;
    private String BMTacticsBoardBaseUrl;
    private String BMAccountBookBaseUrl;
    private String BMTacticsBoardMainPageUrl;
    private String BMAccountBookMainPageUrl;
    private String BMGetShopContentUrl;
    private String BMShopTabIcon;
    private String contentUrl;
    private String BMH5MainPageUrl;
    private String BKH5MainPageUrl;
    private String BMH5MainPage2Url;
    private String BMH5ActivityUrl;
    private String BMBannerAdBaseUrl;
    private String shopContentUrl;
    /**
     * The four booleans start as false and cross the Parcel as one byte each, not as Java
     * booleans.
     */
    private boolean showHot;
    private boolean showBill;
    private boolean showAccountBook;
    private String BMAppRecommendationUrl;
    private String BMSplashUrl;
    private String loyaltyPointsRuleImageUrl;
    private String YouzanIgnoredURLs;
    private String YouzanQiuDuiTuanGouUrl;
    private String BMSplashLink;
    private String BMShopIcon;
    /**
     * Unlike the other three flags, this one is written after the block of shop and live strings,
     * so its byte sits between BMShopTabIcon and appMetadataVersion in the stream.
     */
    private boolean enableAppRecommend;

    private String BMBContentUrl;
    private String imageServerUrl;

    private String passportUrl;
    private String passportProxy;

    private String uploadUrl;
    private String articleUrl;
    private String gameUrl;
    private String newsUrl;
    private String shareUrl;
    private String invitationUrl;
    private String defaultTeamLogos;
    private String imageServerCDNUrl;
    private String imageServerQNUrl;
    private String livePushStreamBaseUrl;
    private String matchAdminApiUrl;
    private String appMetadataVersion;
    private String BMSplashUrl2;
    private String BMSplashUrl3;
    private String HW_STORE_VERSION;
    private String VV_STORE_VERSION;
    private String liveRtmpBaseUrl;
    private String liveRecordBaseUrl;
    /**
     * The list elements must be types the Parcel can marshal, because writeList serializes each
     * element and the constructor rebuilds them with HomeTabInfoModel's class loader.
     */
    private List<HomeTabInfoModel> navigationButtons;

    /**
     * Leaves every string and the list null and every flag false; the Parcel constructor is the
     * other way an instance gets built.
     */
    public BMVersionCheckData() {
    }

    public String getBMGetShopContentUrl() {
        return BMGetShopContentUrl;
    }

    public String getBMShopIcon() {
        return BMShopIcon;
    }

    public String getYouzanIgnoredURLs() {
        return YouzanIgnoredURLs;
    }

    /**
     * Reads the same BMSplashLink field as getBMSplashLink, and setBmSplashLink writes it like
     * setBMSplashLink, so either pair sees the other's changes.
     */
    public String getBmSplashLink() {

        return BMSplashLink;
    }

    public void setBmSplashLink(String bmSplashLink) {
        this.BMSplashLink = bmSplashLink;
    }

    public String getBMH5BaseUrl() {
        return BMH5BaseUrl;
    }

    public String getBMTacticsBoardBaseUrl() {
        return BMTacticsBoardBaseUrl;
    }

    public String getBMAccountBookBaseUrl() {
        return BMAccountBookBaseUrl;
    }

    public String getBMTacticsBoardMainPageUrl() {
        return BMTacticsBoardMainPageUrl;
    }

    public String getBMAccountBookMainPageUrl() {
        return BMAccountBookMainPageUrl;
    }

    public boolean isShowHot() {
        return showHot;
    }

    public boolean isShowBill() {
        return showBill;
    }

    public boolean isShowAccountBook() {
        return showAccountBook;
    }

    public String getBMAppRecommendationUrl() {
        return BMAppRecommendationUrl;
    }

    /**
     * In this class, appMetadataVersion, BMSplashUrl2, BMSplashUrl3, HW_STORE_VERSION,
     * VV_STORE_VERSION, liveRtmpBaseUrl, liveRecordBaseUrl and navigationButtons have getters but
     * no setters and are assigned only by the Parcel constructor.
     */
    public String getAppMetadataVersion() {
        return appMetadataVersion;
    }

    public String getBMSplashUrl2() {
        return BMSplashUrl2;
    }

    public String getBMSplashUrl3() {
        return BMSplashUrl3;
    }

    public String getHW_STORE_VERSION() {
        return HW_STORE_VERSION;
    }

    public String getVV_STORE_VERSION() {
        return VV_STORE_VERSION;
    }

    public String getLiveRtmpBaseUrl() {
        return liveRtmpBaseUrl;
    }

    public String getLiveRecordBaseUrl() {
        return liveRecordBaseUrl;
    }

    /**
     * Returns the stored list reference itself, so a caller that edits the result changes the list
     * held by this object; the result is null if no list was read.
     */
    public List<HomeTabInfoModel> getNavigationButtons() {
        return navigationButtons;
    }

    public String getBMSplashUrl() {
        return BMSplashUrl;
    }

    public String getBMH5MainPageUrl() {
        return BMH5MainPageUrl;
    }

    public String getBKH5MainPageUrl() {
        return BKH5MainPageUrl;
    }

    public String getBMH5MainPage2Url() {
        return BMH5MainPage2Url;
    }

    public String getBMH5ActivityUrl() {
        return BMH5ActivityUrl;
    }

    public String getBMBannerAdBaseUrl() {
        return BMBannerAdBaseUrl;
    }

    public void setBMH5BaseUrl(String BMH5BaseUrl) {
        this.BMH5BaseUrl = BMH5BaseUrl;
    }

    public void setBMTacticsBoardBaseUrl(String BMTacticsBoardBaseUrl) {
        this.BMTacticsBoardBaseUrl = BMTacticsBoardBaseUrl;
    }

    public void setBMAccountBookBaseUrl(String BMAccountBookBaseUrl) {
        this.BMAccountBookBaseUrl = BMAccountBookBaseUrl;
    }

    public void setBMTacticsBoardMainPageUrl(String BMTacticsBoardMainPageUrl) {
        this.BMTacticsBoardMainPageUrl = BMTacticsBoardMainPageUrl;
    }

    public void setBMAccountBookMainPageUrl(String BMAccountBookMainPageUrl) {
        this.BMAccountBookMainPageUrl = BMAccountBookMainPageUrl;
    }

    public void setShowHot(boolean showHot) {
        this.showHot = showHot;
    }

    public void setShowBill(boolean showBill) {
        this.showBill = showBill;
    }

    public void setShowAccountBook(boolean showAccountBook) {
        this.showAccountBook = showAccountBook;
    }

    public void setBMAppRecommendationUrl(String BMAppRecommendationUrl) {
        this.BMAppRecommendationUrl = BMAppRecommendationUrl;
    }

    public void setBMSplashUrl(String BMSplashUrl) {
        this.BMSplashUrl = BMSplashUrl;
    }

    public void setBMH5MainPageUrl(String BMH5MainPageUrl) {
        this.BMH5MainPageUrl = BMH5MainPageUrl;
    }

    public void setBKH5MainPageUrl(String BKH5MainPageUrl) {
        this.BKH5MainPageUrl = BKH5MainPageUrl;
    }

    public void setBMH5MainPage2Url(String BMH5MainPage2Url) {
        this.BMH5MainPage2Url = BMH5MainPage2Url;
    }

    public void setBMH5ActivityUrl(String BMH5ActivityUrl) {
        this.BMH5ActivityUrl = BMH5ActivityUrl;
    }

    public void setBMBannerAdBaseUrl(String BMBannerAdBaseUrl) {
        this.BMBannerAdBaseUrl = BMBannerAdBaseUrl;
    }

    public String getLoyaltyPointsRuleImageUrl() {
        return loyaltyPointsRuleImageUrl;
    }

    public void setLoyaltyPointsRuleImageUrl(String loyaltyPointsRuleImageUrl) {
        this.loyaltyPointsRuleImageUrl = loyaltyPointsRuleImageUrl;
    }

    public String getYouzanQiuDuiTuanGouUrl() {
        return YouzanQiuDuiTuanGouUrl;
    }

    public void setYouzanQiuDuiTuanGouUrl(String youzanQiuDuiTuanGouUrl) {
        YouzanQiuDuiTuanGouUrl = youzanQiuDuiTuanGouUrl;
    }

    /**
     * Returns the same field as getBmSplashLink, kept as a second accessor name.
     */
    public String getBMSplashLink() {
        return BMSplashLink;
    }

    public void setBMSplashLink(String BMSplashLink) {
        this.BMSplashLink = BMSplashLink;
    }

    public String getShopContentUrl() {
        return shopContentUrl;
    }

    public void setShopContentUrl(String shopContentUrl) {
        this.shopContentUrl = shopContentUrl;
    }

    public String getImageServerUrl() {
        return imageServerUrl;
    }

    public void setImageServerUrl(String imageServerUrl) {
        this.imageServerUrl = imageServerUrl;
    }

    public String getPassportUrl() {
        return passportUrl;
    }

    public void setPassportUrl(String passportUrl) {
        this.passportUrl = passportUrl;
    }

    public String getDefaultTeamLogos() {
        return defaultTeamLogos;
    }

    public void setDefaultTeamLogos(String defaultTeamLogos) {
        this.defaultTeamLogos = defaultTeamLogos;
    }

    public String getImageServerCDNUrl() {
        return imageServerCDNUrl;
    }


    public void setImageServerCDNUrl(String imageServerCDNUrl) {
        this.imageServerCDNUrl = imageServerCDNUrl;
    }

    public String getImageServerQNUrl() {
        return imageServerQNUrl;
    }

    public void setImageServerQNUrl(String imageServerQNUrl) {
        this.imageServerQNUrl = imageServerQNUrl;
    }

    public String getPassportProxy() {
        return passportProxy;
    }

    public void setPassportProxy(String passportProxy) {
        this.passportProxy = passportProxy;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getInvitationUrl() {
        return invitationUrl;
    }

    public void setInvitationUrl(String invitationUrl) {
        this.invitationUrl = invitationUrl;
    }

    /**
     * Android looks up this static field by name to unparcel the class, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<BMVersionCheckData> CREATOR = new Creator<BMVersionCheckData>() {
        @Override
        public BMVersionCheckData createFromParcel(Parcel in) {
            // Passes the Parcel, already positioned at this object's data, to the protected
            // constructor, which consumes exactly the values writeToParcel produced.
            return new BMVersionCheckData(in);
        }

        @Override
        public BMVersionCheckData[] newArray(int size) {
            // Only allocates the array; every slot stays null until the framework fills it.
            return new BMVersionCheckData[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the flattened data holds no file descriptors or other special objects that
        // need flags.
        return 0;
    }

    /**
     * The write order is the wire format: 23 strings, three flag bytes, 14 strings, one flag byte,
     * seven strings, then the list. That is 44 strings, 4 bytes and 1 list, read back by the
     * constructor in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString records null distinctly, so an unset field comes back as null rather than an
        // empty string.
        dest.writeString(this.contentUrl);
        dest.writeString(this.BMBContentUrl);
        dest.writeString(this.imageServerUrl);
        dest.writeString(this.passportUrl);
        dest.writeString(this.passportProxy);
        dest.writeString(this.uploadUrl);
        dest.writeString(this.articleUrl);
        dest.writeString(this.gameUrl);
        dest.writeString(this.newsUrl);
        dest.writeString(this.shareUrl);
        dest.writeString(this.invitationUrl);
        dest.writeString(this.defaultTeamLogos);
        dest.writeString(this.imageServerCDNUrl);
        dest.writeString(this.imageServerQNUrl);
        dest.writeString(this.BMH5BaseUrl);
        dest.writeString(this.BMTacticsBoardBaseUrl);
        dest.writeString(this.BMAccountBookBaseUrl);
        dest.writeString(this.BMTacticsBoardMainPageUrl);
        dest.writeString(this.BMAccountBookMainPageUrl);
        dest.writeString(this.BMH5MainPageUrl);
        dest.writeString(this.BKH5MainPageUrl);
        dest.writeString(this.BMH5MainPage2Url);
        dest.writeString(this.BMBannerAdBaseUrl);
        // Booleans are encoded as single bytes, 1 for true and 0 for false. For example, showHot
        // true writes 1, and the constructor's check 1 != 0 restores true.
        dest.writeByte(this.showHot ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showBill ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showAccountBook ? (byte) 1 : (byte) 0);
        // This second string block continues straight after the three flag bytes, so its first
        // read in the constructor must be BMAppRecommendationUrl.
        dest.writeString(this.BMAppRecommendationUrl);
        dest.writeString(this.BMSplashUrl);
        dest.writeString(this.loyaltyPointsRuleImageUrl);
        dest.writeString(this.YouzanQiuDuiTuanGouUrl);
        dest.writeString(this.BMSplashLink);
        dest.writeString(this.BMH5ActivityUrl);
        dest.writeString(this.shopContentUrl);
        dest.writeString(this.YouzanIgnoredURLs);
        dest.writeString(this.BMShopIcon);
        dest.writeString(this.BMGetShopContentUrl);
        dest.writeString(this.activityAlterHibernateSeconds);
        dest.writeString(this.livePushStreamBaseUrl);
        dest.writeString(this.matchAdminApiUrl);
        dest.writeString(this.BMShopTabIcon);
        // Fields appended after this flag must also be read after it in the constructor.
        dest.writeByte(this.enableAppRecommend ? (byte) 1 : (byte) 0);
        // These seven strings and the list follow the enableAppRecommend byte; the constructor
        // reads them in the same order, ending with navigationButtons.
        dest.writeString(this.appMetadataVersion);
        dest.writeString(this.BMSplashUrl2);
        dest.writeString(this.BMSplashUrl3);
        dest.writeString(this.HW_STORE_VERSION);
        dest.writeString(this.VV_STORE_VERSION);
        dest.writeString(this.liveRtmpBaseUrl);
        dest.writeString(this.liveRecordBaseUrl);
        // writeList stores the list length followed by each element, or a marker for a null list;
        // the constructor turns that back into an ArrayList or null.
        dest.writeList(this.navigationButtons);
    }

    /**
     * Must consume values in exactly the order writeToParcel wrote them, because a Parcel carries
     * no field names. Swapping two reads of the same type silently exchanges their values. A
     * mismatch in count or type shifts every later read.
     */
    protected BMVersionCheckData(Parcel in) {
        // This is the first value writeToParcel wrote, so reading starts here with no header or
        // version check.
        this.contentUrl = in.readString();
        this.BMBContentUrl = in.readString();
        this.imageServerUrl = in.readString();
        this.passportUrl = in.readString();
        this.passportProxy = in.readString();
        this.uploadUrl = in.readString();
        this.articleUrl = in.readString();
        this.gameUrl = in.readString();
        this.newsUrl = in.readString();
        this.shareUrl = in.readString();
        this.invitationUrl = in.readString();
        this.defaultTeamLogos = in.readString();
        this.imageServerCDNUrl = in.readString();
        this.imageServerQNUrl = in.readString();
        this.BMH5BaseUrl = in.readString();
        this.BMTacticsBoardBaseUrl = in.readString();
        this.BMAccountBookBaseUrl = in.readString();
        this.BMTacticsBoardMainPageUrl = in.readString();
        this.BMAccountBookMainPageUrl = in.readString();
        this.BMH5MainPageUrl = in.readString();
        this.BKH5MainPageUrl = in.readString();
        this.BMH5MainPage2Url = in.readString();
        this.BMBannerAdBaseUrl = in.readString();
        // Any nonzero byte maps to true, so the 1 written for true and the 0 written for false
        // round-trip exactly.
        this.showHot = in.readByte() != 0;
        this.showBill = in.readByte() != 0;
        this.showAccountBook = in.readByte() != 0;
        this.BMAppRecommendationUrl = in.readString();
        this.BMSplashUrl = in.readString();
        this.loyaltyPointsRuleImageUrl = in.readString();
        this.YouzanQiuDuiTuanGouUrl = in.readString();
        this.BMSplashLink = in.readString();
        this.BMH5ActivityUrl = in.readString();
        this.shopContentUrl = in.readString();
        this.YouzanIgnoredURLs = in.readString();
        this.BMShopIcon = in.readString();
        this.BMGetShopContentUrl = in.readString();
        this.activityAlterHibernateSeconds = in.readString();
        this.livePushStreamBaseUrl = in.readString();
        this.matchAdminApiUrl = in.readString();
        this.BMShopTabIcon = in.readString();
        // Read at the same point where writeToParcel placed it, after BMShopTabIcon and before
        // appMetadataVersion, keeping the later strings aligned.
        this.enableAppRecommend = in.readByte() != 0;
        this.appMetadataVersion = in.readString();
        this.BMSplashUrl2 = in.readString();
        this.BMSplashUrl3 = in.readString();
        this.HW_STORE_VERSION = in.readString();
        this.VV_STORE_VERSION = in.readString();
        this.liveRtmpBaseUrl = in.readString();
        this.liveRecordBaseUrl = in.readString();
        // The class loader lets the Parcel rebuild HomeTabInfoModel elements. The untyped
        // ArrayList result is assigned straight to the typed field, so element types are not
        // checked here.
        this.navigationButtons = in.readArrayList(HomeTabInfoModel.class.getClassLoader());
    }

    /**
     * Returns the raw string read from the Parcel or set by the setter; callers that need a number
     * must parse it themselves.
     */
    public String getActivityAlterHibernateSeconds() {
        return activityAlterHibernateSeconds;
    }

    public void setActivityAlterHibernateSeconds(String activityAlterHibernateSeconds) {
        this.activityAlterHibernateSeconds = activityAlterHibernateSeconds;
    }

    public String getLivePushStreamBaseUrl() {
        return livePushStreamBaseUrl;
    }

    public void setLivePushStreamBaseUrl(String livePushStreamBaseUrl) {
        this.livePushStreamBaseUrl = livePushStreamBaseUrl;
    }

    public String getMatchAdminApiUrl() {
        return matchAdminApiUrl;
    }

    public void setMatchAdminApiUrl(String matchAdminApiUrl) {
        this.matchAdminApiUrl = matchAdminApiUrl;
    }

    public void setYouzanIgnoredURLs(String youzanIgnoredURLs) {
        YouzanIgnoredURLs = youzanIgnoredURLs;
    }

    public void setBMShopIcon(String BMShopIcon) {
        this.BMShopIcon = BMShopIcon;
    }

    public void setBMGetShopContentUrl(String BMGetShopContentUrl) {
        this.BMGetShopContentUrl = BMGetShopContentUrl;
    }

    public String getBMShopTabIcon() {
        return BMShopTabIcon;
    }

    public void setBMShopTabIcon(String BMShopTabIcon) {
        this.BMShopTabIcon = BMShopTabIcon;
    }

    public boolean isEnableAppRecommend() {
        return enableAppRecommend;
    }

    public void setEnableAppRecommend(boolean enableAppRecommend) {
        this.enableAppRecommend = enableAppRecommend;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getBMBContentUrl() {
        return BMBContentUrl;
    }

    public void setBMBContentUrl(String BMBContentUrl) {
        this.BMBContentUrl = BMBContentUrl;
    }
}
