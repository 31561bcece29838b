/*
 * One shared instance hands out server base URLs. Each getter reads app.base.intercept.AppConfig's
 * singleton on every call, so a change made there is seen at once. Several getters differ only in
 * name: six return the passport URL, four the match-admin API URL and two the share URL. Image
 * URLs and version info go through AppConfig's static helpers.
 */
package cn.solnoto.match.network.api;

import app.base.intercept.AppConfig;

import cn.solnoto.match.account.model.BMVersionCheckData;

/**
 * Generation M's server addresses. They are read each time from the "urls" settings that
 * app.base.intercept.AppConfig keeps (and the version check refreshes), so both generations reach
 * the same server. Account calls (*.do) go to the passport base, the rest to the match-admin API.
 */
public final class ApiConfig {

    /**
     * Eager singleton. The class holds no state of its own, so the instance only carries the
     * getters.
     */
    private static final ApiConfig INSTANCE = new ApiConfig();

    private ApiConfig() {
    }

    public static ApiConfig getInstance() {
        return INSTANCE;
    }

    /** An image of the image server by its key (or URL), as a thumbnail of the given quality. */
    public static String getImageUrl(String key, int quality) {
        return AppConfig.thumbnailUrl(key, quality);
    }

    /**
     * Read on every call rather than cached, so a version check applied later changes what every
     * getter returns.
     */
    private static AppConfig config() {
        return AppConfig.getInstance();
    }

    public String getSsoUrl() {
        return config().getPassportUrl();
    }

    public String getLoginUrl() {
        return config().getPassportUrl();
    }

    public String getLoginBaseUrl() {
        return config().getPassportUrl();
    }

    public String getMobileBaseUrl() {
        return config().getPassportUrl();
    }

    public String getAccountBaseUrl() {
        return config().getPassportUrl();
    }

    public String getUserUrl() {
        return config().getPassportUrl();
    }

    public String getBaseUrl() {
        return config().getMatchAdminApiUrl();
    }

    public String getApiUrl() {
        return config().getMatchAdminApiUrl();
    }

    public String getApiBaseUrl() {
        return config().getMatchAdminApiUrl();
    }

    public String getJsonUrl() {
        return config().getMatchAdminApiUrl();
    }

    /** The web app whose pages ("#/game/{id}/summary") are shared. */
    public String getWebBaseUrl() {
        return config().getShareUrl();
    }

    public String getWebUrl() {
        return config().getShareUrl();
    }

    /** The app version the server last reported, as generation N sends it. */
    public String getAppVersion() {
        return config().getVersionName();
    }

    /** Keeps the addresses and switches the version check returned, as generation N does. */
    public void saveVersionInfo(BMVersionCheckData data) {
        // Writes the check's data into the same AppConfig instance the getters read, so their
        // results change after this call.
        AppConfig.applyVersionCheck(config(), data);
    }
}
