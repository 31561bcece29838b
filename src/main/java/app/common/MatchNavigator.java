/*
 * Opens match-related screens by route string through BaseRouter, packing each screen's arguments
 * into a Bundle. The variants that expect a result also pass a requestCode so the caller can tell
 * results apart. openGameLive is the only one that calls the server first, and it navigates only
 * if entering the broadcast room succeeds.
 */
package app.common;

import android.os.Bundle;

import app.live.api.LiveApi;
import app.util.BaseRouter;
import app.util.ToastUtil;
import app.util.HttpUtil;

import cn.solnoto.bmbase.model.BMError;
import cn.solnoto.qiniu.model.BMGameLiveInfo;

import okhttp3.Call;

/**
 * 比赛相关页面之间的跳转
 */
public class MatchNavigator extends BaseRouter {

    /***
     * description:直播
     */
    public static void openGameLive(final String gameId, final BMGameLiveInfo liveInfo) {
        // Navigation waits for the enterBroadcastRoom reply. On failure the user sees the error
        // message as a toast and stays on the current screen.
        LiveApi.enterBroadcastRoom(gameId, new HttpUtil.SkyCallback<Object>() {
            @Override
            public void onResponse(Call call, Object response) {
                Bundle args = new Bundle();
                args.putString("gameId", gameId);

                // Stored as a Parcelable, so the receiving screen must read it back under the same
                // "liveInfo" key and as the same type.
                args.putParcelable("liveInfo", liveInfo);

                gotoActivity("banmabang://match/soccerlive", args);
            }

            @Override
            public void onFailure(Call call, BMError error, Object response) {
                ToastUtil.show(error.getMessage());
            }
        });

    }

    /***
     * description 创建比赛
     */
    public static void openCreateMatch(String gameId, String matchId, int isGroupGame, int round, int roundCount, int knockoutRoundCount, String matchType, int requestCode) {
        // A Bundle value can be read only under the exact key it was stored with, so each of these
        // seven keys must match what the target screen reads.
        Bundle args = new Bundle();

        args.putString("gameId", gameId);
        args.putString("matchId", matchId);
        args.putInt("isGroupGame", isGroupGame);
        args.putInt("round", round);
        args.putInt("roundCount", roundCount);
        args.putInt("knockoutRoundCount", knockoutRoundCount);
        args.putString("matchType", matchType);
        gotoActivityForResult("banmabang://match/createactivity", args, requestCode);
    }

    /***
     * description 直播用户
     */
    public static void openLiveUsers(String matchId) {
        Bundle args = new Bundle();

        args.putString("matchId", matchId);

        gotoActivity("banmabang://match/liveusers", args);
    }

    /***
     * description 比赛地点
     */
    public static void openMatchLocation(String matchId, int requestCode) {
        Bundle args = new Bundle();

        args.putString("matchId", matchId);

        gotoActivityForResult("banmabang://match/matchlocation", args, requestCode);
    }

}
