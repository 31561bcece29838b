/*
 * Scrollable list of the user's live-room usage logs, loaded page by page from a remote JSON
 * endpoint. Construction sets up the refresh footer, the end-of-list view, the dividers and the
 * adapter, registers the page as its own refresh/load listener and immediately requests page 1.
 * onRefresh and onLoading only adjust mPageNum and call getData. getData's callback either
 * replaces or extends mList, updates whether more pages exist and stops both indicators. The
 * adapter reads mList directly and picks one of two item views per entry from its type field.
 */
package cn.solnoto.banma.bmhome.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.intercept.AppConfig;
import app.util.AccountManager;
import app.util.HttpUtil;
import app.util.ToastUtil;
import app.widget.LoadMoreFooter;
import app.widget.NoMoreView;

import cn.solnoto.banma.bmhome.R;
import cn.solnoto.banma.bmhome.model.LiveUsageLog;
import cn.solnoto.bmbase.model.BMError;
import cn.solnoto.bmbase.widget.BMLoadMoreShower;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import okhttp3.Call;

import app.util2.JsonUtil;
import app.util2.ViewUtil;
import app.util2.WindowUtil;
import app.widget.DividerItemDecoration;
import app.pager.NestedFlingScrollView;
import app.pager.PageViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BMLiveDetailUsageListPage extends NestedFlingScrollView implements NestedFlingScrollView.RefreshLoadListener {
    /**
     * Shared by the network callback and the adapter; a refresh clears it only after a successful
     * response, so a failed refresh leaves the old entries shown.
     */
    private List<LiveUsageLog> mList = new ArrayList<>();
    /**
     * 1-based page index sent as pageNum; incremented before a load-more request and reset to 1 on
     * refresh.
     */
    private int mPageNum = 1;

    public BMLiveDetailUsageListPage(@NonNull Context context) {
        super(context);
        setupView();
        initListener();
        // Initial load of page 1, appended to the still-empty list.
        getData(false);
    }

    private void getData(final boolean isReflash) {
        Map<String, Object> param = new HashMap<>();
        param.put("passport", AccountManager.getInstance().getSession().getId());
        param.put("type", "0");
        param.put("cameraManType", "0");
        param.put("pageNum", mPageNum);
        String url = new StringBuilder(AppConfig.getInstance().getMatchAdminApiUrl()).append("GetBMUserLiveRoomLogs.json").toString();
        HttpUtil.getAsync(url, param, JsonObject.class, new HttpUtil.SkyCallback<JsonObject>() {
            @Override
            public void onFailure(Call call, BMError error, JsonObject responseObj) {
                ToastUtil.showMessage(error.getMessage());
                // A failed load-more rolls the page index back so the same page is asked for again.
                if (!isReflash && mPageNum > 1) {
                    mPageNum--;
                }
                stopReflash();
                stopLoading();
            }

            @Override
            public void onResponse(Call call, JsonObject responseObj) {
                // Entries are read from the response's logs array.
                List<LiveUsageLog> tempList = JsonUtil.fromJsonElement(responseObj.get("logs"), new TypeToken<List<LiveUsageLog>>() {
                });
                if (isReflash) {
                    mList.clear();
                }
                mList.addAll(tempList);
                // A full page means more may follow: 20 entries keep load-more enabled, while 13
                // mark the end of the list.
                setHasMore(tempList.size() >= 20);
                getAdapter().notifyDataSetChanged();
                // Both indicators are stopped whichever kind of request this was, so the caller
                // need not track which one is active.
                stopReflash();
                stopLoading();
            }
        });
    }

    private void initListener() {
        setRefreshLoadListener(this);
    }

    private void setupView() {
        LoadMoreFooter mRefreshLayout = new LoadMoreFooter(getContext());
        // The footer is not laid out yet, so it is measured by hand to get a real height for the
        // refresh area.
        ViewUtil.measureView(mRefreshLayout);
        setRefreshShower(mRefreshLayout, mRefreshLayout.getMeasuredHeight());

        // The no-more view gets a fixed 45dp height rather than a measured one.
        setDownShower(new NoMoreView(getContext()), WindowUtil.dpToPx(45.0F));

        addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.background_gray)));
        setLoadMoreShowerClass(BMLoadMoreShower.class);
        setAdapter(new MyAdapter());
    }

    @Override
    public void onLoading() {
        // Moves to the next page before fetching; getData's failure path undoes this, so a failed
        // page 3 returns mPageNum to 2.
        mPageNum++;
        getData(false);
    }

    @Override
    public void onRefresh() {
        // Refresh restarts from page 1 and passes true so the response replaces the list instead
        // of appending to it.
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

        // Game logs use their own item view, every other log the activity one.
        @Override
        public int getItemViewType(int position) {
            // Type 0 marks game logs and type 1 everything else; onCreateViewHolder and
            // onBindViewHolder must use the same mapping for their casts to hold.
            return "game".equals(mList.get(position).type) ? 0 : 1;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder.getItemViewType() == 0) {
                ((BMUsageItemView) holder.itemView).renderData(mList.get(position));
            } else {
                ((BMActivityUsageItemView) holder.itemView).renderData(mList.get(position));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View child = null;
            if (viewType == 0) {
                child = new BMUsageItemView(getContext());
            } else {
                child = new BMActivityUsageItemView(getContext());
            }
            // Full-width, content-height rows, so each item spans the list.
            child.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            return new PageViewHolder(child);
        }
    }
}
