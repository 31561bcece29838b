/*
 * Contract for a round's game list: the model loads games, live status and account info, creates
 * live rooms and announces broadcasts, and the view's defaults forward each presenter result to
 * the method that updates the screen.
 */
package cn.solnoto.match.mvp.contract;

import androidx.fragment.app.Fragment;
import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.mvp.model.entity.GameLiveInfo;
import cn.solnoto.match.mvp.model.entity.LiveAccountInfo;
import cn.solnoto.match.mvp.model.entity.MatchItemBean;
import cn.solnoto.match.mvp.ui.adapter.GameListAdapter;
import cn.solnoto.match.widget.dialog.loading.LoadingDialog;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.Observable;
import java.util.Map;

/**
 * The games of one round of a match, and taking one of them live.
 */
public interface MatchGameListContract {

    interface GameListView extends IView {
        LoadingDialog getLoadingDialog();

        void setListVisible(boolean visible);

        void setAdapter(GameListAdapter adapter);

        void onRefreshComplete(MatchItemBean matchItem);

        void onLoadError();

        void shareMatchLive();

        void handleAccountInfo(LiveAccountInfo accountInfo);

        void onLiveStatus(GameLiveInfo gameLiveInfo);

        /**
         * Receives the game id together with the account info, so the confirmation knows which
         * game to take live.
         */
        void showLiveConfirm(LiveAccountInfo accountInfo, String gameId);

        default void onMatchLoaded(MatchItemBean matchItem) {
            onRefreshComplete(matchItem);
        }

        default void onLiveBroadcastAnnounced() {
            shareMatchLive();
        }

        default void onLiveRoomCreated(LiveAccountInfo accountInfo) {
            handleAccountInfo(accountInfo);
        }

        default void onGameLiveStatusLoaded(GameLiveInfo gameLiveInfo) {
            onLiveStatus(gameLiveInfo);
        }

        default void onLiveAccountInfoLoaded(LiveAccountInfo accountInfo, String gameId) {
            showLiveConfirm(accountInfo, gameId);
        }

        /**
         * Empty by default, so views that ignore this case need not implement it.
         */
        default void onPermissionNeverAskAgain() {
        }

        default RxPermissions getRxPermissions() {
            // Casts the view itself to Fragment, so only a Fragment may use this default; any
            // other implementer must override it. Each call makes a new RxPermissions.
            return new RxPermissions((Fragment) this);
        }
    }

    interface GameListModel extends IModel {
        Observable<BMBaseResponse> announceBMGameLiveBroadcast(String gameId);

        Observable<BMBaseResponse> getLiveAccountInfo(Map<String, String> params, String url);

        /**
         * The only list call here that takes no url, only parameters.
         */
        Observable<BMBaseResponse> requestLiveList(Map<String, String> params);

        Observable<BMBaseResponse> getGameLiveStatus(Map<String, String> params, String url);

        Observable<BMBaseResponse> createLiveRoom(Map<String, String> params, String url);
    }
}
