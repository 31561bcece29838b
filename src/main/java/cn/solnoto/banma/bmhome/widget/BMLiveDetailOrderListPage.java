/*
 * Lists the user's live-account log entries of type "1" as a paged list with pull-to-refresh and
 * no tap handling. The constructor sets up the list chrome and the listener and requests page 1.
 * onRefresh and onLoading set mPageNum and call getData. Its callback pulls the "logs" array out
 * of the JSON reply, replaces or extends mList, and updates MyAdapter. A failed load-more rolls
 * mPageNum back so the same page is asked for again.
 */
package cn.solnoto.banma.bmhome.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.intercept.AppConfig;
import app.util.AccountManager;
import app.util.HttpUtil;
import app.util.ToastUtil;
import app.widget.LoadMoreFooter;
import app.widget.NoMoreView;
import app.widget.DividerItemDecoration;
import app.pager.NestedFlingScrollView;
import app.pager.PageViewHolder;
import app.util2.JsonUtil;
import app.util2.ViewUtil;
import app.util2.WindowUtil;

import cn.solnoto.banma.bmhome.R;
import cn.solnoto.banma.bmhome.model.LivePurchaseLog;
import cn.solnoto.bmbase.model.BMError;
import cn.solnoto.bmbase.widget.BMLoadMoreShower;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BMLiveDetailOrderListPage extends NestedFlingScrollView implements NestedFlingScrollView.RefreshLoadListener {

    /**
     * 1-based page number; reset by onRefresh, advanced by onLoading, stepped back after a failed
     * load-more.
     */
    private int mPageNum = 1;
    private List<LivePurchaseLog> mList = new ArrayList<>();

    public BMLiveDetailOrderListPage(@NonNull Context context) {
        super(context);
        setupView();
        initListener();
        getData(false);
    }

    private void getData(final boolean isReflash) {
        String url = AppConfig.getInstance().getMatchAdminApiUrl() + "GetBMUserLiveAccountLogs.json";
        Map<String, Object> params = new HashMap<>();
        params.put("passport", AccountManager.getInstance().getSession().getId());
        params.put("type", "1");
        params.put("pageNum", mPageNum);
        HttpUtil.getAsync(url, params, JsonObject.class, new HttpUtil.SkyCallback<JsonObject>() {
            @Override
            public void onFailure(Call call, BMError error, JsonObject message) {
                ToastUtil.showToast(error.getMessage());
                if (!isReflash && mPageNum > 1) {
                    // Only load-more pages past the first are rolled back, so a refresh or the
                    // first load never goes below 1.
                    mPageNum--;
                }
                stopReflash();
                stopLoading();
            }

            @Override
            public void onResponse(Call call, JsonObject response) {
                // The reply is read as a raw JsonObject, and only its "logs" member is converted
                // to a list of LivePurchaseLog through the TypeToken's generic type.
                List<LivePurchaseLog> list = JsonUtil.fromJsonElement(response.get("logs"), new TypeToken<List<LivePurchaseLog>>() {
                });
                // Old rows are cleared only after a successful refresh, so a failed refresh leaves
                // the list as it was.
                if (isReflash) {
                    mList.clear();
                }
                mList.addAll(list);
                // 20 or more logs counts as a full page and keeps load-more enabled; 7 logs, for
                // example, turns it off.
                setHasMore(list.size() >= 20);
                getAdapter().notifyDataSetChanged();
                stopReflash();
                stopLoading();
            }
        });
    }

    private void initListener() {
        setRefreshLoadListener(this);
    }

    private void setupView() {
        LoadMoreFooter reflasher = new LoadMoreFooter(getContext());
        ViewUtil.measureView(reflasher);
        setRefreshShower(reflasher, reflasher.getMeasuredHeight());
        TextView textView = new NoMoreView(getContext());
        // Sets the end-of-list text that the down shower displays.
        textView.setText("没有更多了");
        setDownShower(textView, WindowUtil.dpToPx(45));
        setLoadMoreShowerClass(BMLoadMoreShower.class);
        addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.background_gray)));
        setAdapter(new MyAdapter());
    }

    public final void fling(int velocityY) {
        // Forwards only the vertical velocity, with zero horizontal.
        fling(0, velocityY);
    }

    @Override
    public void onLoading() {
        // Advanced before the request so getData asks for the next page; onFailure undoes it.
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
            // The cast holds because onCreateViewHolder always creates BMOrderItemView rows.
            BMOrderItemView itemView = (BMOrderItemView) holder.itemView;
            itemView.renderData(mList.get(position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BMOrderItemView v = new BMOrderItemView(getContext());
            v.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
            return new PageViewHolder(v);
        }
    }
}
