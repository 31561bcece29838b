/*
 * Contract for the live account's usage log: the model loads room logs from the given url, and
 * showLiveDetailLog is only a default alias for showLogs, so a view implements a single method.
 */
package cn.solnoto.match.mvp.contract;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.mvp.model.LiveDetailLog;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import io.reactivex.Observable;
import java.util.Map;

/**
 * The usage log of the live account: the live rooms opened.
 */
public interface LiveUseContract {

    interface LiveUseDetailView extends IView {
        void showLogs(LiveDetailLog log);

        default void showLiveDetailLog(LiveDetailLog log) {
            showLogs(log);
        }
    }

    interface LiveUseDetailModel extends IModel {
        Observable<BMBaseResponse> getLiveRoomLogs(Map<String, String> params, String url);
    }
}
