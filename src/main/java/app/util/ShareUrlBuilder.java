/*
 * Builds share links by appending the game's id as a query parameter.
 */
package app.util;

import app.base.intercept.AppConfig;
import app.util2.ValidateUtil;

/**
 * Links to the page that shows a game's live broadcast to whoever it is shared with.
 */
public class ShareUrlBuilder {

    /**
     * The given page, or the configured share page when it is blank, with the game's id:
     * "http://h/m/share.html" and "g8" give "http://h/m/share.html?gameId=g8".
     */
    public static String buildShareUrl(String gameId, String pageUrl) {
        String base = ValidateUtil.isBlank(pageUrl) ? AppConfig.getInstance().getShareUrl() : pageUrl;
        // A base that already contains ? gets &gameId=... instead, so its existing parameters are
        // kept.
        return base + (base.contains("?") ? "&" : "?") + "gameId=" + gameId;
    }
}
