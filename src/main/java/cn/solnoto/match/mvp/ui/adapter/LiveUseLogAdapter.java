/*
 * Lists log entries in two-line rows, as opened rooms by default or as purchases when constructed
 * with true. addLogs is the only addition that notifies the RecyclerView.
 */
package cn.solnoto.match.mvp.ui.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.solnoto.match.mvp.model.entity.GameInfoBean;

import java.util.List;

/**
 * The log of the live account: the live rooms opened (each uses one session) or, for the purchase
 * log, the sessions bought.
 */
public class LiveUseLogAdapter extends BaseListAdapter<GameInfoBean> {

    private final boolean purchases;

    public LiveUseLogAdapter() {
        this(false);
    }

    public LiveUseLogAdapter(boolean purchases) {
        this.purchases = purchases;
    }

    public void addLogs(List<GameInfoBean> logs) {
        addAll(logs);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holder(inflate(parent, android.R.layout.simple_list_item_2));
    }

    @Override
    protected void bind(RecyclerView.ViewHolder holder, GameInfoBean log, int position) {
        // A purchase with amount 10 reads as buying 10 sessions, while a room reads as the game
        // title followed by minus one session.
        String title = purchases ? "购买直播 " + log.getAmount() + " 场" : GameListAdapter.title(log) + "  -1 场";
        // The broadcaster's nickname follows the date only for rooms that have a broadcaster.
        String by = purchases || log.getBroadcasterUser() == null ? "" : "  " + log.getBroadcasterUser().getNickName();
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(title);
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(log.getCreateDate() + by);
    }
}
