/*
 * Declares one request for the live account's log, which takes its parameters first and its URL
 * second, and one view call that shows the parsed log.
 */
package cn.solnoto.match.mvp.contract;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.mvp.model.LiveDetailLog;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import io.reactivex.Observable;
import java.util.Map;

/**
 * The purchase log of the live account.
 */
public interface PurchaseContract {

    interface LivePurchaseView extends IView {
        void showLiveDetailLog(LiveDetailLog log);
    }

    interface LivePurchaseModel extends IModel {
        Observable<BMBaseResponse> getLiveAccountLogs(Map<String, String> params, String url);
    }
}
