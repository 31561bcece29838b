/*
 * Contract between the add-activity screen and its presenter: the model posts the activity's
 * fields to the given url, and on success the view's default method closes the screen.
 */
package cn.solnoto.match.mvp.contract;

import cn.solnoto.bmbase.model.BMBaseResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import io.reactivex.Observable;
import java.util.Map;

/**
 * Adding an opening or closing ceremony, or another activity, to the schedule of a match.
 */
public interface AddOpeningClosingCeremonyContract {

    interface AddOpeningClosingCeremonyView extends IView {
        default void onAddSuccess() {
            killMyself();
        }
    }

    interface AddOpeningClosingCeremonyModel extends IModel {
        Observable<BMBaseResponse> createBMMatchActivity(Map<String, String> params, String url);
    }
}
