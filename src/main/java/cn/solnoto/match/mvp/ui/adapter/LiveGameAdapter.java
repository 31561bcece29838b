/*
 * Shows each team game in a two-line row, using the title and live text that GameListAdapter
 * builds. Adding games does not notify the RecyclerView.
 */
package cn.solnoto.match.mvp.ui.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.solnoto.match.mvp.model.entity.GameInfoBean;

import java.util.List;

import app.util2.ValidateUtil;

/**
 * The own team games of the user: each row shows the teams, the start and the live state; the row
 * without a game (the list is empty) leads to the live service.
 */
public class LiveGameAdapter extends BaseListAdapter<GameInfoBean> {

    public void addGames(List<GameInfoBean> games) {
        addAll(games);
    }

    public void addGame(GameInfoBean game) {
        add(game);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holder(inflate(parent, android.R.layout.simple_list_item_2));
    }

    @Override
    protected void bind(RecyclerView.ViewHolder holder, GameInfoBean game, int position) {
        TextView title = holder.itemView.findViewById(android.R.id.text1);
        TextView desc = holder.itemView.findViewById(android.R.id.text2);
        // An empty id marks the placeholder row. Because bind sets no click of its own, a tap on
        // it reaches the listener set through setOnItemClickListener.
        if (ValidateUtil.isEmpty(game.getId())) {
            title.setText("还没有比赛，点击了解直播服务");
            // Cleared so that a recycled row does not keep a game's date.
            desc.setText("");
        } else {
            title.setText(GameListAdapter.title(game));
            desc.setText(GameListAdapter.desc(game));
        }
    }
}
