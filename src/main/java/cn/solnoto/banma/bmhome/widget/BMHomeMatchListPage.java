/*
 * Shows the signed-in user's matches that can be streamed live as a paged list with
 * pull-to-refresh, and opens a match's live schedule when a row is tapped. The constructor builds
 * the list chrome, registers this object as its own refresh, load-more and click listener, then
 * requests page 1. onRefresh and onLoading move mPageNum and call getData. Its callback either
 * appends the page to mList (clearing it first on refresh) or rolls the page number back, then
 * notifies MyAdapter, which renders mList row by row.
 */
package cn.solnoto.banma.bmhome.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.intercept.AppConfig;
import app.util.AccountManager;
import app.util.BaseRouter;
import app.util.HttpUtil;
import app.util.ToastUtil;
import app.widget.LoadMoreFooter;
import app.widget.NoMoreView;
import app.widget.DividerItemDecoration;
import lib.android.ui.pager.DefaultScrollListener;
import app.pager.NestedFlingScrollView;
import app.pager.PageViewHolder;
import app.util2.ViewUtil;
import app.util2.WindowUtil;

import cn.solnoto.banma.bmhome.R;
import cn.solnoto.banma.bmhome.model.BMLiveMatchData;
import cn.solnoto.bmbase.model.BMError;
import cn.solnoto.bmbase.model.MatchItem;
import cn.solnoto.bmbase.widget.BMLoadMoreShower;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BMHomeMatchListPage extends NestedFlingScrollView implements NestedFlingScrollView.RefreshLoadListener, NestedFlingScrollView.ItemClickListener {

    /**
     * Rows shown by MyAdapter and indexed by onItemClick; adapter positions map one-to-one onto
     * this list.
     */
    private List<MatchItem> mList = new ArrayList<>();
    /**
     * 1-based page to request next; onRefresh resets it to 1, onLoading bumps it before fetching,
     * and a failed load-more undoes the bump.
     */
    private int mPageNum = 1;

    public BMHomeMatchListPage(@NonNull Context context) {
        super(context);
        initBundle();
        setupView();
        initListener();
        // The first load runs with isReflash false; the list is still empty, so appending equals
        // replacing, and a failure leaves mPageNum at 1 because the rollback needs mPageNum > 1.
        getData(false);
    }

    private void getData(final boolean isReflash) {
        String url = AppConfig.getInstance().getMatchAdminApiUrl() + "GetBMUserLiveMatchList.json";
        Map<String, Object> params = new HashMap<>();
        params.put("passport", AccountManager.getInstance().getSession().getId());
        // Page size 20 is also the threshold onResponse uses to decide whether more pages may
        // exist.
        params.put("pageSize", 20);
        params.put("pageNum", mPageNum);
        HttpUtil.getAsync(url, params, BMLiveMatchData.class, new HttpUtil.SkyCallback<BMLiveMatchData>() {
            @Override
            public void onFailure(Call call, BMError error, BMLiveMatchData message) {
                ToastUtil.showToast(error.getMessage());
                if (!isReflash && mPageNum > 1) {
                    // The load-more page did not arrive, so the next attempt asks for it again.
                    mPageNum--;
                }
                // Both stop calls run on every failure, so whichever indicator started this
                // request is cleared.
                stopReflash();
                stopLoading();
            }

            @Override
            public void onResponse(Call call, BMLiveMatchData response) {
                // Old rows are dropped only once the new page has arrived, so a failed refresh
                // keeps the current list on screen.
                if (isReflash) {
                    mList.clear();
                }
                mList.addAll(response.matches);
                // A full page means another may follow: 20 rows keeps load-more on, 13 rows turns
                // it off; a final page of exactly 20 costs one more request that returns fewer.
                setHasMore(response.matches.size() >= 20);
                getAdapter().notifyDataSetChanged();
                stopReflash();
                stopLoading();
            }
        });
    }

    private void initListener() {
        setRefreshLoadListener(this);
        setItemClickListener(this);
        setScrollListener(new DefaultScrollListener());
    }

    private View emptyStateView;

    private void setupView() {
        LoadMoreFooter reflasher = new LoadMoreFooter(getContext());
        // Measured first so getMeasuredHeight gives the footer's real height, not 0, when it is
        // passed as the refresh shower height.
        ViewUtil.measureView(reflasher);
        setRefreshShower(reflasher, reflasher.getMeasuredHeight());
        setDownShower(new NoMoreView(getContext()), WindowUtil.dpToPx(45));
        setLoadMoreShowerClass(BMLoadMoreShower.class);
        addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.background_line_gray)));
        TextView textView = new TextView(getContext());
        textView.setText("没有可直播的比赛");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textView.setTextColor(getResources().getColor(R.color.text_color_gray));
        // The icon goes in the top compound-drawable slot, so it sits above the empty-state text
        // with 10dp between them.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bm_icon_box_empty, 0, 0);
        textView.setCompoundDrawablePadding(WindowUtil.dpToPx(10));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        setEmptyView(textView);
        setAdapter(new MyAdapter());
    }

    private void initBundle() {
    }

    public final void fling(int velocityY) {
        // Zero horizontal velocity: only the vertical component is forwarded, which is how
        // BMHomerScrollViewPager hands flings to this page.
        fling(0, velocityY);
    }

    @Override
    public void onItemClick(int position) {
        // position indexes mList directly, which holds because MyAdapter shows mList in order with
        // no extra rows.
        BaseRouter.BMMatchLiveScheduleListActivity(mList.get(position).getId(), mList.get(position).getIsBangSaiShi());
    }

    @Override
    public void onLoading() {
        // Incremented before the request so getData sends the next page; onFailure decrements it
        // again.
        mPageNum++;
        getData(false);
    }

    @Override
    public void onRefresh() {
        mPageNum = 1;
        getData(true);
    }

    public final class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private MyAdapter() {
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast is valid because every holder comes from onCreateViewHolder, which always
            // wraps a BMMatchItemView.
            BMMatchItemView itemView = (BMMatchItemView) holder.itemView;
            itemView.renderData(mList.get(position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BMMatchItemView v = new BMMatchItemView(getContext());
            v.setGravity(Gravity.CENTER);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so each row spans the full
            // list width.
            v.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
            return new PageViewHolder(v);
        }
    }
}
