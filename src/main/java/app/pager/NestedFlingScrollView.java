/*
 * Pull-to-refresh list with paging. setAdapter keeps the caller's adapter and installs
 * WrapperAdapter, which forwards the data rows to it and adds an empty row and a footer row after
 * them. Binding the footer sets the loading guard, then calls onLoading and onLoadMore. The caller
 * ends the page with stopLoading, or with setHasMore(false) to drop the footer, and then notifies
 * getAdapter(). Clicks on data rows come back through onClick.
 */
package app.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * StickyLoadMoreLayout without the sticky headers: a vertical RecyclerView inside RefreshLayout. The
 * given adapter is the data source; the list shows it through a wrapper that adds the empty row
 * (when the adapter has no items and an empty view is set) and the load-more footer row (while
 * mHasMore), whose binding asks the listener for the next page once until stopLoading.
 */
public class NestedFlingScrollView extends RefreshLayout implements View.OnClickListener {
    /**
     * Must differ from every view type the data adapter uses, or its rows would be built as the
     * footer or the empty row.
     */
    private static final int TYPE_FOOTER = 875;
    private static final int TYPE_EMPTY = 876;

    private final RecyclerView recyclerView;
    private final WrapperAdapter wrapperAdapter = new WrapperAdapter();
    private RecyclerView.Adapter adapter;
    private View emptyView;
    /**
     * Set when the footer asks for a page and cleared only by stopLoading, so rebinding the footer
     * while scrolling asks for that page just once.
     */
    private boolean loading = false;
    private RefreshLoadListener refreshListener;
    /**
     * The footer last bound, which receives the onComplete calls; null until one is bound.
     */
    private LoadMoreListener loadMoreListener;
    private Class<? extends LoadMoreListener> loadMoreShowerClass;
    private ItemClickListener itemClickListener;

    public NestedFlingScrollView(Context context) {
        super(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, -1, -1);
        mOnlyChild = recyclerView;
    }

    public interface RefreshLoadListener extends RefreshListener {
        void onLoading();
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public final void setRefreshLoadListener(RefreshLoadListener listener) {
        super.serRefreshListener(listener);
        refreshListener = listener;
    }

    public final void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public final void setScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    public final void setLoadMoreShowerClass(Class<? extends LoadMoreListener> showerClass) {
        loadMoreShowerClass = showerClass;
    }

    public final void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public final void setEmptyView(View view) {
        emptyView = view;
    }

    public final void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        // Setting the wrapper again makes the list reread every count and type. It must come
        // before the list lays out, because the wrapper reads adapter directly.
        recyclerView.setAdapter(wrapperAdapter);
    }

    /** The wrapper the list shows; notify it after changing the data. */
    public final RecyclerView.Adapter getAdapter() {
        return wrapperAdapter;
    }

    public final void setHasMore(boolean more) {
        // The footer row appears or goes only once the wrapper is notified, because the wrapper's
        // count reads mHasMore when asked.
        mHasMore = more;
        if (!more && loadMoreListener != null) {
            loadMoreListener.onComplete();
        }
    }

    /** Clears the guard, so the next footer bind asks for another page. */
    public final void stopLoading() {
        loading = false;
        if (loadMoreListener != null) {
            loadMoreListener.onComplete();
        }
    }

    public final void fling(int velocityX, int velocityY) {
        recyclerView.fling(velocityX, velocityY);
    }

    public final void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return recyclerView.canScrollVertically(direction);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            int position = recyclerView.getChildViewHolder(v).getAdapterPosition();
            // Drops NO_POSITION (-1) and anything past the data, so only data positions reach the
            // listener.
            if (position >= 0 && position < adapter.getItemCount()) {
                itemClickListener.onItemClick(position);
            }
        }
    }

    private final class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private boolean showsEmpty() {
            return emptyView != null && adapter.getItemCount() == 0;
        }

        @Override
        public int getItemCount() {
            int count = showsEmpty() ? 1 : adapter.getItemCount();
            // 3 items with mHasMore give 4, with the footer at 3. No items with an empty view give
            // 2: the empty row, then the footer. With no empty view there is just the footer,
            // whose bind asks for a page at once.
            return mHasMore ? count + 1 : count;
        }

        @Override
        public int getItemViewType(int position) {
            // The footer is tested first because it is always last. Earlier positions map one to
            // one onto the adapter, since nothing is inserted before the data.
            if (mHasMore && position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return showsEmpty() ? TYPE_EMPTY : adapter.getItemViewType(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                try {
                    // Needs setLoadMoreShowerClass first. A class with no public (Context)
                    // constructor fails here, and the failure is rethrown unchecked.
                    View view = loadMoreShowerClass.getConstructor(Context.class).newInstance(getContext());
                    view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                    return new PageViewHolder(view);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
            if (viewType == TYPE_EMPTY) {
                // The empty view is one instance, so a holder for it is made only when none is kept.
                RecyclerView.ViewHolder holder = recyclerView.getRecycledViewPool().getRecycledView(TYPE_EMPTY);
                if (holder == null) {
                    // Set only the first time, while the view has no params. The content is pushed
                    // down by a fifth of this layout's height, e.g. 200 px of 1000.
                    if (emptyView.getLayoutParams() == null) {
                        emptyView.setPadding(0, getHeight() / 5, 0, 0);
                        emptyView.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
                    }
                    holder = new PageViewHolder(emptyView);
                }
                return holder;
            }
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, viewType);
            // Only data rows get this listener, so the footer and the empty row never report
            // clicks.
            holder.itemView.setOnClickListener(NestedFlingScrollView.this);
            return holder;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            int type = holder.getItemViewType();
            if (type == TYPE_FOOTER) {
                // Kept before the guard check so onComplete reaches the footer now shown, even
                // when no new page is asked for.
                loadMoreListener = (LoadMoreListener) holder.itemView;
                if (!loading) {
                    loading = true;
                    if (refreshListener != null) {
                        refreshListener.onLoading();
                    }
                    loadMoreListener.onLoadMore();
                }
            } else if (type == TYPE_EMPTY) {
                // Resized to the list's height on every bind, so the empty row keeps filling the
                // list after a resize.
                emptyView.getLayoutParams().height = recyclerView.getHeight();
            } else {
                adapter.onBindViewHolder(holder, position);
            }
        }
    }
}
