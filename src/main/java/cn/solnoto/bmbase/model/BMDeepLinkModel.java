/*
 * Holds one deep-link or promotion entry as plain fields with get and set methods that only store
 * and return values. Unlike the ad models, it does not implement Parcelable, so passing it between
 * Android components needs some other form of transfer. Dates are kept as Strings with no parsing,
 * width and height are ints that stay 0 until set, and no setter checks its input.
 */
package cn.solnoto.bmbase.model;

public class BMDeepLinkModel {
    /**
     * areaId holds an id as a String; nothing here links it to an Area record or checks that one
     * exists.
     */
    private String areaId;
    private String background;
    private String beginDate;
    private String createDate;
    /**
     * deepLink and url are separate String fields. Nothing here picks between them or checks
     * either one as a URI, so that choice is left to the caller.
     */
    private String deepLink;
    private String endDate;
    /**
     * flag is an int with no constants or range check defined here; its values mean whatever the
     * reading code gives them.
     */
    private int flag;
    private String fromSite;
    private int height;
    private String icon;
    private String id;
    private String manager;
    /**
     * manager and mobile are stored exactly as given, with no format check on the number.
     */
    private String mobile;
    private String poster;
    private String subTitle;
    private String tipIcon;
    private String title;
    /**
     * trackCode is only stored and returned; this class makes no tracking call.
     */
    private String trackCode;
    private String type;
    private String url;
    private int width;

    public String getAreaId() {
        return areaId;
    }

    public String getBackground() {
        return background;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getFlag() {
        return flag;
    }

    public String getFromSite() {
        return fromSite;
    }

    public int getHeight() {
        return height;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getManager() {
        return manager;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPoster() {
        return poster;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTipIcon() {
        return tipIcon;
    }

    public String getTitle() {
        return title;
    }

    public String getTrackCode() {
        return trackCode;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setFromSite(String fromSite) {
        this.fromSite = fromSite;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTipIcon(String tipIcon) {
        this.tipIcon = tipIcon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrackCode(String trackCode) {
        this.trackCode = trackCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }


}
