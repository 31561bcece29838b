/*
 * Declares the invitation-code lookup. The model sends the code with the URL first. On the view,
 * whichever of its two callbacks the presenter uses, the call ends in onCodeVerified with the
 * match id.
 */
package cn.solnoto.match.mvp.contract;

import cn.solnoto.bmbase.model.BMBaseResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import io.reactivex.Observable;
import java.util.Map;

/**
 * Joining a match by its live invitation code.
 */
public interface SearchContract {

    interface SearchInvitationCodeView extends IView {
        void onCodeVerified(String matchId);

        default void onMatchIdLoaded(String matchId) {
            onCodeVerified(matchId);
        }
    }

    interface Model extends IModel {
        Observable<BMBaseResponse> signLiveCode(String url, Map<String, String> params);
    }
}
