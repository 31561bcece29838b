/*
 * Declares the screen for one schedule activity. The model reads and deletes the activity by URL
 * alone and updates it with parameters then URL. The view shows the loaded detail, and after a
 * change or a deletion the default onDataChanged closes the screen.
 */
package cn.solnoto.match.mvp.contract;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.account.model.BMGameDetailData;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import io.reactivex.Observable;
import java.util.Map;

/**
 * Viewing, changing or deleting an activity of the schedule of a match.
 */
public interface UpdateCeremonyContract {

    interface UpdateCeremonyView extends IView {
        void showGameDetail(BMGameDetailData data);

        default void showMatchDetail(BMGameDetailData data) {
            showGameDetail(data);
        }

        default void onDataChanged() {
            killMyself();
        }
    }

    interface Model extends IModel {
        Observable<BMBaseResponse> getBMMatchActivity(String url);

        Observable<BMBaseResponse> deleteBMMatchActivity(String url);

        Observable<BMBaseResponse> updateBMMatchActivity(Map<String, String> params, String url);
    }
}
