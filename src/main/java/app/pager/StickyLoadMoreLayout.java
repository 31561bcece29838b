/*
 * Adds a built-in vertical RecyclerView as the pullable content of RefreshLayout, with sticky
 * section headers and a load-more footer. The caller's StickyAdapter supplies item holders, header
 * views and a stick type per position. WrapperAdapter places each item in a container under a
 * header that shows only where the stick type changes. It also appends a footer row while mHasMore
 * is set, and an empty-state row when an empty view is set and there are no items. Each scroll
 * runs refreshStickyHeader, which keeps a floating copy of the current section's header pinned at
 * the top. Binding the footer calls the LoadingListener once, until stopLoading clears the loading
 * flag.
 */
package app.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util2.ViewUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class StickyLoadMoreLayout extends RefreshLayout implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Assigned to mOnlyChild, so the parent's drag logic moves this list and checks its scroll
     * limits.
     */
    private final RecyclerView recyclerView;
    private StickyAdapter stickAdapter;
    private final WrapperAdapter wrapperAdapter;
    private View emptyView;
    /**
     * Floating header added directly to this layout above the list; stickType and stickPosition
     * record which section it currently shows.
     */
    private View stickyView;
    /**
     * Set when the footer is bound and cleared by stopLoading, so rebinding the footer does not
     * call onLoading twice.
     */
    private boolean loading = false;
    private LoadingListener refreshListener;
    private LoadMoreListener loadMoreListener;
    private final LinearLayoutManager layoutManager;
    private Class loadMoreShowerClass;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private OnStickClickListener stickClickListener;
    private int stickPosition;
    private int stickType;

    public StickyLoadMoreLayout(Context context) {
        this(context, null);
    }

    public StickyLoadMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, -1, -1);
        // Assigned directly, because setOnlyChild would add the view a second time.
        mOnlyChild = recyclerView;
        wrapperAdapter = new WrapperAdapter();
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                StickyLoadMoreLayout.this.refreshStickyHeader();
            }
        });
    }

    /**
     * Builds a new header from the item's view type, binds it for the section, and hands it to
     * ViewUtil.measureView. Its height is then fixed to the measured height, which the push-up
     * offset in refreshStickyHeader relies on. Its clicks go to WrapperAdapter.onClick, which
     * reports the stickPosition and stickType recorded here.
     */
    private View createStickyView(final int type, final int position, final int stickType) {
        View view = stickAdapter.createItemView(type);
        stickAdapter.bindStickyView(view, position, stickType);
        ViewUtil.measureView(view);
        if (view.getLayoutParams() == null)
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, view.getMeasuredHeight()));
        else view.getLayoutParams().height = view.getMeasuredHeight();
        addView(view);
        this.stickType = stickType;
        this.stickPosition = position;
        view.setOnClickListener(this.wrapperAdapter);
        return view;
    }

    private boolean isStickyPosition(int position) {
        // Stick types A, A, B give true, false, true.
        return position == 0 ? true : stickAdapter.getItemStickType(position) != stickAdapter.getItemStickType(position - 1);
    }

    /**
     * The class from setLoadMoreShowerClass is built through its (Context) constructor. Each
     * reflection failure is rethrown unchecked. onBindViewHolder casts the view to
     * LoadMoreListener.
     */
    private RecyclerView.ViewHolder createLoadMoreViewHolder() {
        if (loadMoreShowerClass == null)
            throw new RuntimeException("必需要设置 loadmoreshowerclass, 不然用 skyrefreshtan去");
        try {
            Constructor con = loadMoreShowerClass.getConstructor(Context.class);
            View view = (View) con.newInstance(getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            return new EmptyViewHolder(view);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Works from the first visible row. A footer row shows no header, and an empty row hides it.
     * Otherwise the header is created, or replaced when the section changes. If the next row is
     * visible and starts a new section, the header is pushed up by the overlap: a 60 px header
     * with the next row's top at 40 gets -20, and at 80 it gets 0. With no visible row (position
     * -1), the header is made invisible.
     */
    private void refreshStickyHeader() {
        int firstVisibleItemPosition = this.layoutManager.findFirstVisibleItemPosition();
        if (firstVisibleItemPosition >= 0) {
            int type = wrapperAdapter.getItemViewType(firstVisibleItemPosition);
            if (type == WrapperAdapter.TYPE_FOOTER || type == WrapperAdapter.TYPE_EMPTY) {
                if (type == WrapperAdapter.TYPE_EMPTY && stickyView != null && stickyView.getParent() != null) {
                    stickyView.setVisibility(View.GONE);
                }
            } else {
                int stickType = stickAdapter.getItemStickType(firstVisibleItemPosition);
                if (stickyView == null) {
                    stickyView = createStickyView(type, firstVisibleItemPosition, stickType);
                    stickyView.requestLayout();
                } else {
                    if (this.stickType != stickType) {
                        //类型已转变
                        removeView(stickyView);
                        stickyView = createStickyView(type, firstVisibleItemPosition, stickType);
                        stickyView.requestLayout();
                    }
                }
                if (stickyView != null) {
                    // Showing and offsetting the header happen only when the adapter has more than
                    // one item.
                    if (stickAdapter.getItemCount() > 1) {
                        if (stickyView.getVisibility() != View.VISIBLE) {
                            stickyView.setVisibility(View.VISIBLE);
                        }
                        // This is the next row's whole container; its top is where that row's own
                        // section header would begin.
                        View header = this.layoutManager.findViewByPosition(firstVisibleItemPosition + 1);
                        if (header != null && firstVisibleItemPosition + 1 < stickAdapter.getItemCount()) {
                            int nextType = stickAdapter.getItemStickType(firstVisibleItemPosition + 1);
                            if (stickType == nextType) {
                                stickyView.setTranslationY(0);
                            } else {
                                int offset = header.getTop() - stickyView.getMeasuredHeight();
                                //粘性view 高度是否被下层view顶上去;
                                if (offset < 0) {
                                    stickyView.setTranslationY(offset);
                                } else {
                                    stickyView.setTranslationY(0);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            if (stickyView != null && stickyView.getParent() != null) {
                stickyView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * While pulling, the pinned header moves with the list; this replaces any push-up offset until
     * the next scroll recomputes it.
     */
    @Override
    public void mySetTranslateY(float tY) {
        super.mySetTranslateY(tY);
        if (stickyView != null) {
            stickyView.setTranslationY(tY);
        }
    }

    /**
     * Registered on each inner item view. Its parent is the row container, which is the
     * RecyclerView child, so the holder gives the row position. Item positions match StickyAdapter
     * positions, since footer and empty rows only come after the items or replace them.
     */
    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            ViewParent viewParent = v.getParent();
            if (viewParent != null) {
                int position = recyclerView.getChildViewHolder((View) viewParent).getAdapterPosition();
                itemClickListener.onItemClick(position);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
            ViewParent viewParent = v.getParent();
            if (viewParent != null) {
                int position = recyclerView.getChildViewHolder((View) viewParent).getAdapterPosition();
                return itemLongClickListener.onItemLongClick(position);
            }
        }
        return false;
    }

    public final void refreshData() {
        // The pinned header recompute is posted rather than called directly, so it runs after this
        // notification has been handled.
        wrapperAdapter.notifyDataSetChanged();
        this.post(new Runnable() {
            @Override
            public void run() {
                refreshStickyHeader();
            }
        });
    }

    public void setRecyclerPadding(int left, int top, int right, int bottom, boolean hinderClip) {
        recyclerView.setPadding(left, top, right, bottom);
        // hinderClip goes straight to setClipToPadding.
        recyclerView.setClipToPadding(hinderClip);
    }

    @Override
    public final void serRefreshListener(RefreshListener refreshListener) {
        // Blocked so that refresh and load-more share one LoadingListener, registered through
        // setRefreshLoadListener.
        throw new RuntimeException("不让搞");
    }

    public final void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public final void fling(int velocityX, int velocityY) {
        recyclerView.fling(velocityX, velocityY);
    }

    public final RecyclerView.Adapter getAdapter() {
        return wrapperAdapter;
    }

    public final boolean myCanScrollVertically(int direction) {
        return recyclerView.canScrollVertically(direction);
    }

    /**
     * The list always shows the wrapper; the StickyAdapter only supplies counts, types, holders
     * and binding.
     */
    public final void setAdapter(@Nullable StickyAdapter adapter) {
        stickAdapter = adapter;
        recyclerView.setAdapter(wrapperAdapter);
    }

    public final void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * No change notification is sent here; the wrapper reads mHasMore on its next count and type
     * query. Turning it off tells the current footer view onComplete.
     */
    public final void setHasMore(boolean more) {
        mHasMore = more;
        if (!more) {
            if (loadMoreListener != null) {
                loadMoreListener.onComplete();
            }
        }
    }

    public final void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public final void setItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public final <T extends LoadMoreListener> void setLoadMoreShowerClass(Class<T> loadMoreListener) {
        this.loadMoreShowerClass = loadMoreListener;
    }

    /**
     * Registers through super so the parent's refresh still calls onRefresh, and keeps a copy for
     * onLoading in the footer bind.
     */
    public final void setRefreshLoadListener(LoadingListener listener) {
        super.serRefreshListener(listener);
        refreshListener = listener;
    }

    public final void setStickClickListener(OnStickClickListener listener) {
        this.stickClickListener = listener;
    }

    /**
     * Lets the next footer bind call onLoading again.
     */
    public final void stopLoading() {
        loading = false;
        if (loadMoreListener != null) {
            loadMoreListener.onComplete();
        }
    }

    public interface OnItemLongClickListener {
        public boolean onItemLongClick(int position);
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    public interface OnStickClickListener {
        public void onStickClick(View stickView, int headerPosition, int stickType);
    }

    public interface LoadingListener extends RefreshListener {
        public void onLoading();
    }

    public final class WrapperAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        /**
         * Item view types from StickyAdapter.getItemViewType must differ from these two, or
         * onCreateViewHolder would build a footer or an empty row for them.
         */
        public static final int TYPE_FOOTER = 875;
        public static final int TYPE_EMPTY = 876;

        private WrapperAdapter() {
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                return createLoadMoreViewHolder();
            } else if (viewType == TYPE_EMPTY) {
                RecyclerView.ViewHolder emptyHolder = recyclerView.getRecycledViewPool().getRecycledView(TYPE_EMPTY);
                if (emptyHolder == null) {
                    if (emptyView.getLayoutParams() == null) {
                        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(-1, -1);
                        if (emptyView.getPaddingTop() == 0) {
                            int paddingTop = getHeight() / 5;
                            emptyView.setPadding(0, paddingTop, 0, 0);
                        }
                        emptyView.setLayoutParams(layoutParams);
                    }

                    emptyHolder = new PageViewHolder(emptyView);
                }

                return emptyHolder;
            } else {
                RecyclerView.ViewHolder viewHolder = stickAdapter.onCreateViewHolder(parent, viewType);
                LinearLayout layout = new LinearLayout(getContext());
                layout.setOrientation(LinearLayout.VERTICAL);
                View stickView = stickAdapter.createItemView(viewType);
                if (stickView.getLayoutParams() == null)
                    stickView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                // Header clicks go to this adapter's onClick, item clicks and long clicks to the
                // outer layout.
                stickView.setOnClickListener(this);
                layout.addView(stickView);
                if (viewHolder.itemView.getLayoutParams() == null) {
                    viewHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                }
                layout.addView(viewHolder.itemView);
                viewHolder.itemView.setOnClickListener(StickyLoadMoreLayout.this);
                viewHolder.itemView.setOnLongClickListener(StickyLoadMoreLayout.this);
                layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                return new WrappedViewHolder(layout, viewHolder);
            }

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            int holderType = holder.getItemViewType();
            if (holderType == TYPE_FOOTER) {
                // The footer view is kept so that stopLoading and setHasMore can call onComplete
                // on it.
                loadMoreListener = (LoadMoreListener) holder.itemView;
                if (!loading) {
                    loading = true;
                    refreshListener.onLoading();
                    loadMoreListener.onLoadMore();
                }
            } else {
                if (holder.getItemViewType() == TYPE_EMPTY) {
                    // The empty row is stretched to the list's current height.
                    emptyView.getLayoutParams().height = recyclerView.getHeight();
                    return;
                }
                WrappedViewHolder viewHolder = (WrappedViewHolder) holder;
                LinearLayout container = (LinearLayout) viewHolder.itemView;
                View stickView = container.getChildAt(0);
                // The header is shown and bound only where a section starts: stick types 1, 1, 2
                // show it at positions 0 and 2 and hide it at 1.
                boolean isSticker = true;
                int stickType = 0;
                if (position == 0) {
                    stickType = stickAdapter.getItemStickType(position);
                } else {
                    stickType = stickAdapter.getItemStickType(position);
                    isSticker = stickType != stickAdapter.getItemStickType(position - 1);
                }

                if (isSticker) {
                    stickView.setVisibility(View.VISIBLE);
                    stickAdapter.bindStickyView(stickView, position, stickType);
                } else {
                    stickView.setVisibility(View.GONE);
                }

                // The wrapper's view type here equals the one StickyAdapter returned, because item
                // rows keep their adapter types.
                stickAdapter.bindItemViewHolder(viewHolder.innerHolder, position, viewHolder.getItemViewType());
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (emptyView == null) {
                return !mHasMore || position != this.getItemCount() - 1 ? stickAdapter.getItemViewType(position) : TYPE_FOOTER;
            } else {
                int count = stickAdapter.getItemCount();
                if (mHasMore) {
                    if (count == 0) {
                        return position == 0 ? TYPE_EMPTY : TYPE_FOOTER;
                    } else {
                        return position != this.getItemCount() - 1 ? stickAdapter.getItemViewType(position) : TYPE_FOOTER;
                    }
                } else {
                    return count == 0 ? TYPE_EMPTY : stickAdapter.getItemViewType(position);
                }
            }
        }

        @Override
        public int getItemCount() {
            int count = stickAdapter.getItemCount();
            if (emptyView == null) {
                return mHasMore ? (count + 1) : count;
            } else {
                if (mHasMore) {
                    return count == 0 ? 2 : count + 1;
                } else {
                    return count == 0 ? 1 : count;
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (stickClickListener != null) {
                if (v == stickyView) {
                    stickClickListener.onStickClick(v, stickPosition, stickType);
                } else {
                    ViewParent viewParent = v.getParent();
                    if (viewParent != null) {
                        int position = recyclerView.getChildViewHolder((View) viewParent).getAdapterPosition();
                        stickClickListener.onStickClick(v, position, stickAdapter.getItemStickType(position));
                    }
                }
            }
        }
    }

    public static final class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * itemView is the container row; innerHolder is the StickyAdapter's own holder, passed to
     * bindItemViewHolder.
     */
    public static final class WrappedViewHolder extends RecyclerView.ViewHolder {
        public WrappedViewHolder(@NonNull View itemView, RecyclerView.ViewHolder theirViewHolder) {
            super(itemView);
            this.innerHolder = theirViewHolder;
        }

        public RecyclerView.ViewHolder innerHolder;
    }

    /**
     * Subclasses provide holders through onCreateViewHolder and bind them in bindItemViewHolder.
     * createItemView builds a header view for a view type, and getItemStickType groups rows into
     * sections. onBindViewHolder is a final no-op because the wrapper binds through
     * bindItemViewHolder.
     */
    public static abstract class StickyAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
        public abstract void bindItemViewHolder(T holder, int position, int viewType);

        public abstract void bindStickyView(View view, int headerPosition, int headerType);

        public abstract int getItemStickType(int position);

        public abstract View createItemView(int viewType);

        @Override
        public final void onBindViewHolder(T holder, int position) {
        }
    }
}
