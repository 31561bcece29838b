/*
 * Keeps the items in one list that subclasses read through getData. It attaches a click to each
 * row before the subclass fills it, and leaves the row layout to each subclass's
 * onCreateViewHolder.
 */
package cn.solnoto.match.mvp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.xrecyclerview.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items of one kind: the presenters fill it, a row shows each item and a tap on a row is
 * handed to the listener.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter; getData returns this list directly, so changes made through that
     * reference count too.
     */
    private final List<T> data = new ArrayList<>();
    private OnItemClickListener<T> listener;

    public List<T> getData() {
        return data;
    }

    /**
     * clear, add and addAll change the data without notifying, so callers must notify the
     * RecyclerView afterwards.
     */
    public void clear() {
        data.clear();
    }

    public void add(T item) {
        data.add(item);
    }

    public void addAll(List<T> items) {
        data.addAll(items);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    protected static View inflate(ViewGroup parent, int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    /** A row made of the given view, which shows nothing by itself. */
    protected static RecyclerView.ViewHolder holder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = data.get(position);
        // Set before bind, so a subclass that sets its own click listener replaces this one. The
        // item is fixed at bind time, while the position is read at tap time and is -1 if the row
        // has left the adapter.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(item, holder.getAdapterPosition());
            }
        });
        bind(holder, item, position);
    }

    /** Shows the item in the row; a row may take over its own taps. */
    protected abstract void bind(RecyclerView.ViewHolder holder, T item, int position);
}
