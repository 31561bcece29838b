/*
 * Picks the row kind from the item's id. A match gets MainItemHolder and opens its schedule when
 * tapped, while an item with an empty id gets a one-line text row.
 */
package cn.solnoto.match.mvp.ui.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.solnoto.match.R;
import cn.solnoto.match.mvp.model.entity.MatchDetailBean;
import cn.solnoto.match.mvp.ui.activity.MatchListActivity;
import cn.solnoto.match.mvp.ui.holder.MainItemHolder;

import app.util2.ValidateUtil;

/**
 * The matches of the user on the home screen: a tap on a match opens its schedule. The row without
 * a match (the list is empty) leads to the live service, through the click listener.
 */
public class MatchLiveAdapter extends BaseListAdapter<MatchDetailBean> {

    private static final int TYPE_MATCH = 0;
    private static final int TYPE_EMPTY = 1;

    @Override
    public int getItemViewType(int position) {
        // Decided per item, so an empty-id placeholder can sit in the same list as matches.
        return ValidateUtil.isEmpty(getData().get(position).getId()) ? TYPE_EMPTY : TYPE_MATCH;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            return holder(inflate(parent, android.R.layout.simple_list_item_1));
        }
        return new MainItemHolder(inflate(parent, R.layout.item_match_live));
    }

    @Override
    protected void bind(RecyclerView.ViewHolder holder, MatchDetailBean item, int position) {
        if (holder instanceof MainItemHolder) {
            ((MainItemHolder) holder).setData(item, position);
            // Replaces the click that the base class set, so the item click listener never hears
            // taps on a match; only the placeholder row reaches it.
            holder.itemView.setOnClickListener(v -> MatchListActivity.start(v.getContext(), item.getId()));
        } else {
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText("还没有赛事，点击开通直播服务");
        }
    }
}
