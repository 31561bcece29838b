/*
 * Declares the team games list and going live. The model pages the games, reads the live account
 * and a game's live state, creates a live room and announces a game's broadcast. The view's
 * defaults map each outcome onto one method a view must supply, such as showNoGames onto
 * showEmptyView. Presenters call the defaults, and screens implement the rest.
 */
package cn.solnoto.match.mvp.contract;

import androidx.fragment.app.Fragment;
import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.mvp.model.entity.GameLiveInfo;
import cn.solnoto.match.mvp.model.entity.LiveAccountInfo;
import cn.solnoto.match.mvp.ui.adapter.LiveGameAdapter;
import cn.solnoto.match.widget.dialog.loading.LoadingDialog;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.Observable;
import java.util.Map;

/**
 * The own team games of the user on the home screen, and taking one of them live.
 */
public interface TeamLiveContract {

    interface TeamLiveView extends IView {
        LoadingDialog getLoadingDialog();

        void setAdapter(LiveGameAdapter adapter);

        void finishRefresh();

        void finishLoadMore();

        void disableLoadMore();

        void showEmptyView();

        void hideEmptyView();

        void shareGame();

        void handleAccountInfo(LiveAccountInfo accountInfo);

        void showLiveStatus(GameLiveInfo gameLiveInfo);

        void showCreateLiveRoomDialog(LiveAccountInfo accountInfo, String gameId);

        default void setGameAdapter(LiveGameAdapter adapter) {
            setAdapter(adapter);
        }

        default void showNoGames() {
            showEmptyView();
        }

        /**
         * Only disables further loading; it does not end a load-more that is already running,
         * which is what finishLoadMore does.
         */
        default void showNoMoreGames() {
            disableLoadMore();
        }

        default void onAnnounced() {
            shareGame();
        }

        default void showGameLiveStatus(GameLiveInfo gameLiveInfo) {
            showLiveStatus(gameLiveInfo);
        }

        default void showLiveAccount(LiveAccountInfo accountInfo, String gameId) {
            showCreateLiveRoomDialog(accountInfo, gameId);
        }

        default void showLiveRoom(LiveAccountInfo accountInfo) {
            handleAccountInfo(accountInfo);
        }

        /**
         * Does nothing unless the view overrides it, so a refused permission is silent by default.
         */
        default void showPermissionDenied() {
        }

        /** The permissions of going live are asked through the screen that shows the list. */
        default RxPermissions getRxPermissions() {
            // Works only when the view is a Fragment; otherwise the cast throws
            // ClassCastException. Each call builds a new RxPermissions.
            return new RxPermissions((Fragment) this);
        }
    }

    interface Model extends IModel {
        Observable<BMBaseResponse> requestLiveTeamList(int pageNum);

        /**
         * Takes the parameters first and the URL second, as the account and status requests below
         * also do; the announcement takes only the game id.
         */
        Observable<BMBaseResponse> createLiveRoom(Map<String, String> params, String url);

        Observable<BMBaseResponse> announceBMGameLiveBroadcast(String gameId);

        Observable<BMBaseResponse> getLiveAccountInfo(Map<String, String> params, String url);

        Observable<BMBaseResponse> getGameLiveStatus(Map<String, String> params, String url);
    }
}
