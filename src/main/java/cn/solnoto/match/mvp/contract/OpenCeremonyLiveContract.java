/*
 * Declares the ceremony live screen. The model sends the tag, room and status requests, each to a
 * URL the caller passes. The view is told when a tag was added, when the game's live state arrived
 * and when the room was left. Entering and leaving the room take only the game id; the other calls
 * take a parameter map.
 */
package cn.solnoto.match.mvp.contract;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.mvp.model.entity.GameLiveInfo;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import java.util.Map;

import io.reactivex.Observable;

/**
 * The live broadcast of a match's opening or closing ceremony.
 */
public interface OpenCeremonyLiveContract {

    interface OpenCeremonyLiveView extends IView {
        void onLiveTagAdded();

        void onGameLiveStatusLoaded(GameLiveInfo gameLiveInfo);

        void onLiveRoomLeft();
    }

    interface OpenCeremonyLiveContractModel extends IModel {
        Observable<BMBaseResponse> addGameLiveTag(String url, Map<String, Object> params);

        Observable<BMBaseResponse> enterLiveRoom(String url, String gameId);

        Observable<BMBaseResponse> leaveLiveRoom(String url, String gameId);

        Observable<BMBaseResponse> getBMGameLiveStatus(String url, Map<String, String> params);

        Observable<BMBaseResponse> getLiveStreamStatus(String url, Map<String, String> params);
    }
}
