/*
 * Contract shared by every sport's live screen: the model wraps each server call as an observable
 * of the base response, with the url passed in by the caller, and the view receives tag lists,
 * game status, tag refreshes and a close hook.
 */
package cn.solnoto.match.mvp.contract;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.mvp.model.entity.GameLiveInfo;
import cn.solnoto.match.mvp.model.entity.Tags;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import java.util.Map;

import io.reactivex.Observable;

/**
 * The live-broadcast screens of every sport: their live room, game status, event tags, stream
 * reports and uniform colours.
 */
public interface LiveBaseFragment2 {

    interface BallLiveView extends IView {
        void showLiveTags(Tags tags);

        void showGameLiveStatus(GameLiveInfo gameLiveInfo);

        /** A tag was added, changed or deleted: the screen loads the tags again. */
        void refreshTags();

        /** The room was left, or the stream switched to or from emergency mode: the screen closes. */
        default void onLiveStateChanged() {
            killMyself();
        }
    }

    interface BallLiveModel extends IModel {
        Observable<BMBaseResponse> getBMGameLiveStatus(String url, Map<String, String> params);

        Observable<BMBaseResponse> updateBMGameClothesColor(String url, Map<String, String> params);

        Observable<BMBaseResponse> getLiveStreamStatus(String url, Map<String, String> params);

        Observable<BMBaseResponse> deleteLiveTag(String url, Map<String, String> params);

        Observable<BMBaseResponse> updateLiveTag(String url, Map<String, String> params);

        /**
         * The prepare-stage support flag travels as an int, not a boolean, alongside the game id.
         */
        Observable<BMBaseResponse> enterLiveRoom(String url, String gameId, int supportPrepareStage);

        Observable<BMBaseResponse> leaveLiveRoom(String url, String gameId);

        /**
         * Unlike the other calls, the tag parameters map to Object, so their values need not be
         * strings.
         */
        Observable<BMBaseResponse> addGameLiveTag(String url, Map<String, Object> params);

        Observable<BMBaseResponse> getGameLiveTags(String url, String gameId);
    }
}
