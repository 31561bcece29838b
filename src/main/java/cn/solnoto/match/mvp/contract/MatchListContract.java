/*
 * Contract for a match's schedule screen: the model loads the rounds and allots live quota, both
 * from parameter maps without a url, and the view's defaults map the results onto showMatchInfo
 * and onAccountBound.
 */
package cn.solnoto.match.mvp.contract;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.mvp.model.entity.MatchItemBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import io.reactivex.Observable;
import java.util.Map;

/**
 * The schedule of a match: its rounds, its live quota and the allotment of quota to it.
 */
public interface MatchListContract {

    interface MatchListView extends IView {
        void showMatchInfo(MatchItemBean matchItem);

        /** Quota was allotted: the match is loaded again to show it. */
        void onAccountBound();

        default void onLiveListTagLoaded(MatchItemBean matchItem) {
            showMatchInfo(matchItem);
        }

        /**
         * The presenter's name for the quota allotment result; it only calls onAccountBound.
         */
        default void onLiveAccountAssigned() {
            onAccountBound();
        }
    }

    interface MatchListContractModel extends IModel {
        Observable<BMBaseResponse> requestLiveListTag(Map<String, String> params);

        Observable<BMBaseResponse> addBMUserMatchLiveAccount(Map<String, String> params);
    }
}
