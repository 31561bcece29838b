/*
 * Shows the live event tags of one game in a rounded, dark strip placed below the status bar, with
 * a toggle button under it. Tags come from LiveApi.getGameLiveTags one page at a time, and the
 * `page` counter is shared by load-more, pull-to-refresh and refreshTags. Pull-to-refresh reloads
 * from page 1 and replaces the list. Load-more appends the next page. refreshTags fetches page 1
 * and only prepends a newer head tag. Rows read the shared `tags` list and `liveInfo` when they
 * bind, so both changes are followed by an adapter notification.
 */
package app.live.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.util.HttpUtil;
import app.util.ToastUtil;
import app.widget.LoadMoreFooter;
import app.live.api.LiveApi;

import cn.solnoto.bmbase.model.BMError;
import cn.solnoto.bmbase.widget.BMLoadMoreShower;
import cn.solnoto.qiniu.R;
import cn.solnoto.qiniu.model.BMGameLiveInfo;
import cn.solnoto.qiniu.model.BMGetBMGameLiveTagsModel;
import cn.solnoto.qiniu.model.BMLiveTag;

import okhttp3.Call;

import app.util2.DrawableUtil;
import app.util2.ViewUtil;
import app.util2.WindowUtil;
import app.pager.NestedFlingScrollView;
import app.pager.PageViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LiveTagListView extends RelativeLayout implements NestedFlingScrollView.RefreshLoadListener, View.OnClickListener {
    private List<BMLiveTag> tags = new ArrayList<>();
    private NestedFlingScrollView listView;
    private ImageView expandButton;
    private int page = 1;
    private String eventId;
    private BMGameLiveInfo liveInfo;

    public LiveTagListView(Context context, BMGameLiveInfo liveInfo) {
        super(context);
        this.eventId = liveInfo.id;
        this.liveInfo = liveInfo;
        initViews();
        bindListeners();
        loadTags(false, false);
    }

    /**
     * `clean` clears the list before the new page is appended, while `toTop` always asks for page
     * 1 and only looks at the newest tag. `requestPage` is captured so the callback can tell
     * whether `page` has moved since the request was sent.
     */
    private void loadTags(boolean clean, boolean toTop) {
        final int requestPage = toTop ? 1 : page;
        LiveApi.getGameLiveTags(eventId, requestPage, new HttpUtil.SkyCallback<BMGetBMGameLiveTagsModel>() {
            @Override
            public void onFailure(Call call, BMError error, BMGetBMGameLiveTagsModel cache) {
                // A failed load-more rolls the counter back: onLoading moves page from 2 to 3, the
                // request for 3 fails, and page returns to 2 so the next load-more retries page 3.
                // No rollback happens if another call has already changed `page`.
                if (!clean && !toTop && page == requestPage) {
                    page = requestPage - 1;
                }
                ToastUtil.show(error.getMessage());
                listView.stopReflash();
                listView.stopLoading();
            }

            @Override
            public void onResponse(Call call, BMGetBMGameLiveTagsModel response) {
                if (toTop) {
                    boolean updated = false;
                    // Only the first tag of the response is compared with the current head, by
                    // event id. If the head is "a" and the response starts with "b", then "b" is
                    // inserted at 0. Only that one tag is inserted, even when the response holds
                    // more.
                    if (response.tags.size() > 0) {
                        if (tags.size() > 0) {
                            if (!tags.get(0).getEventId().equals(response.tags.get(0).getEventId())) {
                                updated = true;
                            }
                        } else {
                            updated = true;
                        }
                    }

                    if (updated) {
                        tags.add(0, response.tags.get(0));
                        listView.scrollToPosition(0);
                        listView.getAdapter().notifyItemInserted(0);
                    }
                } else {
                    if (clean) {
                        tags.clear();
                    }
                    tags.addAll(response.tags);
                    // An empty page turns load-more off. A page with at least one tag keeps it on.
                    listView.setHasMore(response.tags.size() > 0);
                    listView.getAdapter().notifyDataSetChanged();
                }

                listView.stopReflash();
                listView.stopLoading();
            }
        });
    }

    private void bindListeners() {
        listView.setRefreshLoadListener(this);
        expandButton.setOnClickListener(this);
    }

    private void initViews() {
        int height = WindowUtil.dpToPx(40.0F);
        // The corner radius is one tenth of the collapsed strip height, so 40dp gives 4dp.
        int radius = height / 10;
        listView = new NestedFlingScrollView(getContext());
        listView.setId(View.generateViewId());
        listView.setAdapter(new TagAdapter());
        listView.setLoadMoreShowerClass(BMLoadMoreShower.class);
        listView.setBackground(DrawableUtil.createCornerShape(radius, radius, 0, radius, 0x85000000, 0, 0));
        LoadMoreFooter footer = new LoadMoreFooter(getContext());
        // The footer has to be measured first so that its measured height can be handed to
        // setRefreshShower.
        ViewUtil.measureView(footer);
        listView.setRefreshShower(footer, footer.getMeasuredHeight());
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        // The top margin keeps the strip below the status bar.
        lp.topMargin = WindowUtil.getStatusBarHeight(0);
        addView(listView, lp);

        expandButton = new ImageView(getContext());
        expandButton.setImageDrawable(DrawableUtil.createStateList(
                getContext().getResources().getDrawable(R.drawable.bm_more_tag_down),
                null,
                getContext().getResources().getDrawable(R.drawable.bm_more_tag_up), null
        ));
        lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // BELOW needs a real view id, which is why the list gets a generated id before it is
        // added.
        lp.addRule(BELOW, listView.getId());
        addView(expandButton, lp);
    }

    /**
     * Walks the tags in list order and decides on the first goal, penalty or extEnd tag, so later
     * scoring tags are never read. It returns 0 when there is no such tag or the list is empty.
     * `teamId` must be non-null because equals is called on it.
     */
    public final int findScoringTeam(String teamId) {
        if (tags.size() <= 0) {
            return 0;
        }

        for (BMLiveTag tag : tags) {
            String eventType = tag.getEventType();
            if ("goal".equals(eventType) || "penalty".equals(eventType) || "extEnd".equals(eventType)) {
                // 只看第一个得分事件：6分且是本队返回1，6分是对方返回2，否则返回0
                if ("6".equals(tag.getGoalScore())) {
                    return teamId.equals(tag.getTeamId()) ? 1 : 2;
                } else {
                    return 0;
                }
            }
        }

        return 0;
    }

    public final void refreshTags() {
        loadTags(false, true);
    }

    /**
     * The tag must be in the list. Otherwise indexOf returns -1 and remove(-1) throws
     * IndexOutOfBoundsException.
     */
    public final void removeTag(BMLiveTag tag) {
        int pos = this.tags.indexOf(tag);
        this.tags.remove(pos);
        listView.getAdapter().notifyItemRemoved(pos);
    }

    public final void updateLiveInfo(BMGameLiveInfo liveInfo) {
        this.liveInfo = liveInfo;
        // Every row is bound with `liveInfo`, so all rows are rebound to show the new info.
        listView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (view == expandButton) {
            // Rows are 40dp high, so the collapsed strip shows one row and the expanded strip, at
            // 160dp, shows four. Any height above 40dp counts as expanded. The selected state
            // drives the button's state-list icon. requestLayout is needed because the layout
            // params are changed in place.
            int height = listView.getLayoutParams().height;
            int defaultHeight = WindowUtil.dpToPx(40.0F);
            if (height > defaultHeight) {
                listView.getLayoutParams().height = defaultHeight;
                expandButton.setSelected(false);
            } else {
                listView.getLayoutParams().height = defaultHeight * 4;
                expandButton.setSelected(true);
            }
            listView.requestLayout();
        }
    }

    @Override
    public void onLoading() {
        // The counter is advanced before the request, and loadTags rolls it back if the request
        // fails.
        page += 1;
        loadTags(false, false);
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadTags(true, false);
    }

    /**
     * The private constructor means only this view creates the adapter. Each row is a
     * LiveEventView that gets this view, and the list and info it shows come from the outer
     * instance.
     */
    public class TagAdapter extends RecyclerView.Adapter {
        private TagAdapter() {}

        @Override
        public int getItemCount() {
            return tags.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // This cast holds because onCreateViewHolder always wraps a LiveEventView.
            LiveEventView eventView = (LiveEventView) holder.itemView;
            eventView.bind(tags.get(position), liveInfo);
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            LiveEventView eventView = new LiveEventView(getContext(), LiveTagListView.this);
            eventView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, WindowUtil.dpToPx(40.0F)));
            return new PageViewHolder(eventView);
        }
    }
}
