/*
 * Declares what the venue-picking screen and its data source must offer. The view takes an adapter
 * and ends its refresh and load-more indicators, and the model fetches one page of venues for a
 * match by page size and page number.
 */
package cn.solnoto.match.mvp.contract;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.mvp.ui.adapter.AddressAdapter;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import io.reactivex.Observable;

/**
 * Picking a venue of a match.
 */
public interface SelectAddressContract {

    interface SelectAddressView extends IView {
        void setAdapter(AddressAdapter adapter);

        void finishLoadMore();

        void finishRefresh();

        /**
         * With no further pages, only the load-more indicator is ended and any refresh is left
         * running.
         */
        default void onNoMoreData() {
            finishLoadMore();
        }

        /** A page arrived: whichever load was running is over. */
        default void onLoadFinished() {
            finishRefresh();
            finishLoadMore();
        }
    }

    interface Model extends IModel {
        Observable<BMBaseResponse> requestLocationList(String matchId, int pageSize, int pageNum);
    }
}
