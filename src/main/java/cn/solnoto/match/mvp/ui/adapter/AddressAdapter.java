/*
 * Shows each venue in a two-line platform row, with its name on top and its address below.
 */
package cn.solnoto.match.mvp.ui.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.solnoto.match.mvp.model.entity.MatchLocationBean;

import java.util.List;

/**
 * The venues of a match, and the one the user is typing.
 */
public class AddressAdapter extends BaseListAdapter<MatchLocationBean> {

    public void addItems(List<MatchLocationBean> items) {
        // Only appends to the data, so the caller must notify the RecyclerView before the new rows
        // appear.
        addAll(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holder(inflate(parent, android.R.layout.simple_list_item_2));
    }

    /**
     * A venue without an address gets an empty second line, so a recycled row does not keep the
     * previous venue's address.
     */
    @Override
    protected void bind(RecyclerView.ViewHolder holder, MatchLocationBean location, int position) {
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(location.getName());
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(location.address == null ? "" : location.address);
    }
}
