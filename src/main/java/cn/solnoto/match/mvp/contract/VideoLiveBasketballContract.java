/*
 * Declares the parts of the basketball live screen. The view inherits all of BallLiveView's calls
 * and adds one that hands over the colour adapter together with the colours to show. The model
 * covers the game's live state, the stream state, the uniform colour, entering and leaving the
 * room, and the live tags, and each call takes its URL first.
 */
package cn.solnoto.match.mvp.contract;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.live.ui.adapter.UniformColorAdapter;
import cn.solnoto.match.mvp.model.entity.UniformColorBean;

import com.jess.arms.mvp.IModel;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * The basketball live screen of VideoLiveBasketballPresenter: the live screens' view with the
 * uniform colour picker, and a model that enters the live room without choosing the prepare stage.
 */
public interface VideoLiveBasketballContract {

    interface VideoLiveBasketballView extends LiveBaseFragment2.BallLiveView {
        void setUniformAdapter(UniformColorAdapter adapter, List<UniformColorBean> uniformColors);
    }

    interface Model extends IModel {
        Observable<BMBaseResponse> getBMGameLiveStatus(String url, Map<String, String> params);

        Observable<BMBaseResponse> getLiveStreamStatus(String url, Map<String, String> params);

        Observable<BMBaseResponse> updateBMGameClothesColor(String url, Map<String, String> params);

        Observable<BMBaseResponse> enterLiveRoom(String url, String gameId);

        Observable<BMBaseResponse> leaveLiveRoom(String url, String gameId);

        Observable<BMBaseResponse> getGameLiveTags(String url, String gameId);

        /**
         * Unlike the other tag calls, this one takes parameter values as Objects rather than
         * Strings.
         */
        Observable<BMBaseResponse> addGameLiveTag(String url, Map<String, Object> params);

        Observable<BMBaseResponse> deleteLiveTag(String url, Map<String, String> params);

        Observable<BMBaseResponse> updateLiveTag(String url, Map<String, String> params);
    }
}
