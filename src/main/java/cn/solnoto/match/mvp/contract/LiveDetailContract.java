/*
 * Contract for the live-account detail screen: the model fetches the balance from the url given,
 * and the view's default showLiveInfo only forwards to setLiveInfo, so the presenter may call
 * either one.
 */
package cn.solnoto.match.mvp.contract;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.mvp.model.entity.LiveInfo;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import io.reactivex.Observable;
import java.util.Map;

/**
 * The live-account detail screen: the balance above the purchase and usage logs.
 */
public interface LiveDetailContract {

    interface LiveDetailView extends IView {
        void setLiveInfo(LiveInfo liveInfo);

        default void showLiveInfo(LiveInfo liveInfo) {
            setLiveInfo(liveInfo);
        }
    }

    interface LiveDetailModel extends IModel {
        Observable<BMBaseResponse> getLiveAccountBalanceInfo(Map<String, String> params, String url);
    }
}
