/*
 * Contract for the live operators of a match: the model reads and updates the operator list
 * through caller-supplied urls, and the view's showLiveMember default passes the match straight to
 * setData.
 */
package cn.solnoto.match.mvp.contract;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.mvp.model.entity.MatchGameBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import io.reactivex.Observable;
import java.util.Map;

/**
 * The live operators of a match, and which of them may broadcast.
 */
public interface LiveMemberLimitContract {

    interface LiveMemberLimitView extends IView {
        void setData(MatchGameBean matchGame);

        default void showLiveMember(MatchGameBean matchGame) {
            setData(matchGame);
        }
    }

    interface LiveMemberLimitModel extends IModel {
        Observable<BMBaseResponse> requestLiveMember(String url, Map<String, String> params);

        Observable<BMBaseResponse> updateLiveMember(String url, Map<String, String> params);
    }
}
