/*
 * Declares the view and model sides of the home match list, which loads one page at a time by page
 * number. The view reports when a refresh or a load-more ends and when pages run out, and it opens
 * a match by its id. The model returns the server reply for a page, which the presenter then
 * reads.
 */
package cn.solnoto.match.mvp.contract;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.mvp.ui.adapter.MatchLiveAdapter;
import cn.solnoto.match.widget.dialog.loading.LoadingDialog;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import io.reactivex.Observable;

/**
 * The paged list of the matches of the user on the home screen.
 */
public interface MatchLiveContract {

    interface MatchLiveView extends IView {
        LoadingDialog getLoadingDialog();

        void setAdapter(MatchLiveAdapter adapter);

        void onRefreshComplete();

        void onLoadMoreComplete();

        void onNoMoreData();

        void openMatch(String matchId);

        /** A page arrived: whichever load was running is over. */
        default void onLoadFinished() {
            onRefreshComplete();
            onLoadMoreComplete();
        }

        /**
         * Does nothing by default, so an empty first page shows no special state unless the view
         * overrides this.
         */
        default void onEmptyMatches() {
        }

        default void handleToken(String matchId) {
            openMatch(matchId);
        }
    }

    interface MatchLiveContractModel extends IModel {
        Observable<BMBaseResponse> requestLiveMatchList(int pageNum);
    }
}
