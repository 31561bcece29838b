/*
 * Builds request URLs for the match-admin API's live game broadcasting endpoints and sends them
 * asynchronously. Each static method starts from AppConfig's match admin API base URL, appends an
 * endpoint name and query parameters, and adds the current session id as passport. It then passes
 * the URL to HttpUtil.getAsync with the response class the caller's callback expects. Results
 * reach the caller only through that callback, since every method returns void. The tag-editing
 * calls (add, update, delete) also send fat=true and expect a BMGameLiveInfo back, while
 * getLiveStreamStatus alone posts a parameter map.
 */
package app.live.api;

import app.base.intercept.AppConfig;
import app.util.AccountManager;
import app.util.HttpUtil;
import app.util2.ValidateUtil;

import cn.solnoto.bmbase.model.BMError;
import cn.solnoto.bmbase.model.BMMatchGameListModel;
import cn.solnoto.qiniu.model.BMGameLiveInfo;
import cn.solnoto.qiniu.model.BMGetBMGameLiveTagsModel;
import cn.solnoto.qiniu.model.BMLiveAccountInfo;

import okhttp3.Call;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class LiveApi {

    /**
     * Required fields are appended unencoded in a fixed order, so gameId, eventType and teamId
     * must already be URL-safe. Optional fields follow only when present: eventTag and
     * possesionTeamId when not blank, and the two UTC bounds when zero or more. For example,
     * beginUtcSeconds -1 with endUtcSeconds 0 adds only &endUtcSeconds=0.
     */
    public static void addGameLiveTag(String gameId, String eventType, long gameClockSeconds, long utcSeconds, int goalScore, String teamId, int updateScore, int isPenaltyShootout, int isOverTime, int isNewSection, int isSectionEnd, String eventTag, String possesionTeamId, long beginUtcSeconds, long endUtcSeconds, HttpUtil.SkyCallback<BMGameLiveInfo> callback) {
        // getSession().getId() is dereferenced while the URL is built, so a current session must
        // exist before any method here is called.
        StringBuilder url = new StringBuilder(AppConfig.getInstance().getMatchAdminApiUrl()).append(
                "AddBMGameLiveTag.json?").append("passport=").append(AccountManager.getInstance().getSession().getId()).append(
                "&gameId=").append(gameId).append("&eventType=").append(eventType).append(
                "&gameClockSeconds=").append(gameClockSeconds).append("&utcSeconds=").append(utcSeconds).append(
                "&goalScore=").append(goalScore).append("&teamId=").append(teamId).append("&updateScore=").append(updateScore).append(
                "&isPenaltyShootout=").append(isPenaltyShootout).append("&isOverTime=").append(isOverTime).append(
                "&isNewSection=").append(isNewSection).append("&isSectionEnd=").append(isSectionEnd).append("&fat=").append(true);
        // eventTag is the only value here that is URL-encoded, since it may hold free text. UTF-8
        // is a charset every Java platform must support, so the empty catch is not expected to
        // run.
        if (!ValidateUtil.isBlank(eventTag)) {
            try {
                url.append("&eventTag=").
                        append(URLEncoder.encode(eventTag, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
            }
        }
        if (!ValidateUtil.isBlank(possesionTeamId)) {
            url.append("&possesionTeamId=").append(possesionTeamId);
        }
        // A negative value means the bound is not given, while zero is still sent as a real value.
        if (beginUtcSeconds >= 0) {
            url.append("&beginUtcSeconds=").append(beginUtcSeconds);
        }
        if (endUtcSeconds >= 0) {
            url.append("&endUtcSeconds=").append(endUtcSeconds);
        }
        HttpUtil.getAsync(url.toString(), null, BMGameLiveInfo.class, callback);
    }

    /**
     * The amount is appended as a plain integer, with no range check on this side.
     */
    public static void addUserLiveAccount(String matchId, int amount, HttpUtil.SkyCallback<Object> callback) {
        StringBuilder url = new StringBuilder(AppConfig.getInstance().getMatchAdminApiUrl()).
                append("AddBMUserMatchLiveAccount.json?").append("matchId=").append(matchId)
                .append("&amount=").append(amount).append("&passport=").append(AccountManager.getInstance().getSession().getId());
        HttpUtil.getAsync(url.toString(), null, Object.class, callback);
    }

    public static void announceBroadcast(String gameId, HttpUtil.SkyCallback<Object> callback) {
        StringBuilder url = new StringBuilder(AppConfig.getInstance().getMatchAdminApiUrl()).
                append("AnnounceBMGameLiveBroadcast.json?").append("gameId=").append(gameId).
                append("&passport=").append(AccountManager.getInstance().getSession().getId());
        HttpUtil.getAsync(url.toString(), null, Object.class, callback);
    }

    /**
     * asMatchGame is passed through as an integer flag, the same way getGameLiveStatus sends it.
     */
    public static void createBroadcastRoom(String gameId, int asMatchGame, HttpUtil.SkyCallback<Object> callback) {
        StringBuilder url = new StringBuilder(AppConfig.getInstance().getMatchAdminApiUrl()).
                append("CreateBMGameLiveBroadcastRoom.json?").append("gameId=").append(gameId).
                append("&asMatchGame=").append(asMatchGame).
                append("&passport=").append(AccountManager.getInstance().getSession().getId());
        HttpUtil.getAsync(url.toString(), null, Object.class, callback);
    }

    /**
     * Only the event id identifies the tag to delete, and gameId is not sent. As with add and
     * update, fat=true is set and the reply is parsed as BMGameLiveInfo.
     */
    public static void deleteGameLiveTag(String eventId, HttpUtil.SkyCallback<BMGameLiveInfo> callback) {
        StringBuilder url = new StringBuilder(AppConfig.getInstance().getMatchAdminApiUrl()).
                append("DeleteBMGameLiveTag.json?").append("eventId=").append(eventId).
                append("&passport=").append(AccountManager.getInstance().getSession().getId()).append(
                "&fat=").append(true);
        HttpUtil.getAsync(url.toString(), null, BMGameLiveInfo.class, callback);
    }

    public static void enterBroadcastRoom(String gameId, HttpUtil.SkyCallback<Object> callback) {
        StringBuilder url = new StringBuilder(AppConfig.getInstance().getMatchAdminApiUrl()).
                append("EnterBMGameLiveBroadcastRoom.json?").append("gameId=").append(gameId).
                append("&passport=").append(AccountManager.getInstance().getSession().getId());
        HttpUtil.getAsync(url.toString(), null, Object.class, callback);
    }

    public static void getLiveAccountInfo(String matchId, HttpUtil.SkyCallback<BMLiveAccountInfo> callback) {
        StringBuilder url = new StringBuilder(AppConfig.getInstance().getMatchAdminApiUrl()).
                append("GetBMGameLiveAccountInfo.json?").append("matchId=").append(matchId).
                append("&passport=").append(AccountManager.getInstance().getSession().getId());
        HttpUtil.getAsync(url.toString(), null, BMLiveAccountInfo.class, callback);
    }

    public static void getGameLiveStatus(String gameId, int asMatchGame, HttpUtil.SkyCallback<BMGameLiveInfo> callback) {
        StringBuilder url = new StringBuilder(AppConfig.getInstance().getMatchAdminApiUrl()).
                append("GetBMGameLiveStatus.json?").append("gameId=").append(gameId).
                append("&asMatchGame=").append(asMatchGame).
                append("&passport=").append(AccountManager.getInstance().getSession().getId());
        HttpUtil.getAsync(url.toString(), null, BMGameLiveInfo.class, callback);
    }

    /**
     * pageSize is fixed at 20, so pageNum selects which block of 20 tags comes back, and the
     * caller must track it across calls.
     */
    public static void getGameLiveTags(String gameId, int pageNum, HttpUtil.SkyCallback<BMGetBMGameLiveTagsModel> callback) {
        StringBuilder url = new StringBuilder(AppConfig.getInstance().getMatchAdminApiUrl()).
                append("GetBMGameLiveTags.json?").append("gameId=").append(gameId).
                append("&passport=").append(AccountManager.getInstance().getSession().getId()).
                append("&pageNum=").append(pageNum).append("&pageSize=").append(20);
        HttpUtil.getAsync(url.toString(), null, BMGetBMGameLiveTagsModel.class, callback);
    }

    /**
     * round and isGroupRound are sent only when they are zero or more. For example, round -1 with
     * isGroupRound 1 adds only &isGroupRound=1. Here passport is appended last, after the optional
     * parts, instead of right after the id.
     */
    public static void getGamesByMatchId(String matchId, int round, int isGroupRound, HttpUtil.SkyCallback<BMMatchGameListModel> callback) {
        StringBuilder url = new StringBuilder(AppConfig.getInstance().getMatchAdminApiUrl()).
                append("GetBMGamesByBMMatchId.json?").append("matchId=").append(matchId);
        if (round >= 0) {
            url.append("&round=").append(round);
        }
        if (isGroupRound >= 0) {
            url.append("&isGroupRound=").append(isGroupRound);
        }
        url.append("&passport=").append(AccountManager.getInstance().getSession().getId());
        HttpUtil.getAsync(url.toString(), null, BMMatchGameListModel.class, callback);
    }

    // 结果被忽略
    public static void getLiveStreamStatus(Map<String,Object> param) {
        // Unlike the other calls, the URL has no query string and no passport; the caller's map is
        // handed to postAsync as the request parameters.
        StringBuilder url = new StringBuilder(AppConfig.getInstance().getMatchAdminApiUrl()).
                append("GetBMLiveStreamStatus.json");
        HttpUtil.postAsync(url.toString(), param, Object.class, new HttpUtil.SkyCallback<Object>() {
            @Override
            public void onResponse(Call call, Object data) {

            }

            @Override
            public void onFailure(Call call, BMError err, Object cache) {

            }
        });
    }

    public static void leaveBroadcastRoom(String gameId, HttpUtil.SkyCallback<Object> callback) {
        StringBuilder url = new StringBuilder(AppConfig.getInstance().getMatchAdminApiUrl()).
                append("LeaveBMGameLiveBroadcastRoom.json?").append("gameId=").append(gameId).
                append("&passport=").append(AccountManager.getInstance().getSession().getId());
        HttpUtil.getAsync(url.toString(), null, Object.class, callback);
    }

    /**
     * A blank color is sent as "-1" rather than omitted. For example, home "" and away "red" yield
     * homeLiveClothesColor=-1 and awayLiveClothesColor=red. The awayColor argument is sent under
     * the awayLiveClothesColor key.
     */
    public static void updateClothesColor(String gameId,String homeLiveClothesColor, String awayColor,HttpUtil.SkyCallback<Object> callback) {
        StringBuilder url = new StringBuilder(AppConfig.getInstance().getMatchAdminApiUrl())
        .append("UpdateBMGameClothesColor.json?").append("gameId=").append(gameId)
                .append("&passport=").append(AccountManager.getInstance().getSession().getId())
                .append("&homeLiveClothesColor=").append((ValidateUtil.isBlank(homeLiveClothesColor))? "-1":homeLiveClothesColor)
                .append("&awayLiveClothesColor=").append((ValidateUtil.isBlank(awayColor))? "-1":awayColor);
        HttpUtil.getAsync(url.toString(), null, Object.class, callback);
    }

    /**
     * goalScore arrives as a String and, like every field here, is appended without blank checks.
     * A null argument is therefore written as the text "null" by StringBuilder.append.
     */
    public static void updateGameLiveTag(String eventId, String eventType, String teamId,
            String goalScore, HttpUtil.SkyCallback<BMGameLiveInfo> callback) {
        StringBuilder url = new StringBuilder(AppConfig.getInstance().getMatchAdminApiUrl()).
                append("UpdateBMGameLiveTag.json?").append("eventId=").append(eventId).
                append("&passport=").append(AccountManager.getInstance().getSession().getId()).append("&teamId=")
                .append(teamId).append("&eventType=").append(eventType).append("&goalScore=")
                .append(goalScore).append("&fat=").append(true);
        HttpUtil.getAsync(url.toString(), null, BMGameLiveInfo.class, callback);
    }

}
