/*
 * Renders each game or activity of a round, using title and date text that other adapters also
 * reuse. The three setters must be called before binding, because the time text and the edit
 * button's round numbers are read at bind time.
 */
package cn.solnoto.match.mvp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.solnoto.match.R;
import cn.solnoto.match.mvp.model.entity.GameInfoBean;
import cn.solnoto.match.mvp.ui.activity.UpdateOpeningClosingCeremonyActivity;
import cn.solnoto.match.util.DateUtils;

import app.util2.ValidateUtil;

/**
 * The games and activities of one round of a match. An activity row has an edit button that opens
 * the activity (read-only once its live room exists); the row without a game says the round is
 * empty.
 */
public class GameListAdapter extends BaseListAdapter<GameInfoBean> {

    private boolean hasLiveCode;
    private int roundCount;
    private int knockoutRoundCount;

    /** Whether the match takes live operators; only then is the live state of each game shown. */
    public void setHasLiveCode(boolean hasLiveCode) {
        this.hasLiveCode = hasLiveCode;
    }

    public void setRoundCount(int roundCount) {
        this.roundCount = roundCount;
    }

    public void setKnockoutRoundCount(int knockoutRoundCount) {
        this.knockoutRoundCount = knockoutRoundCount;
    }

    /**
     * An activity reads as its type in brackets followed by its catalog, and a game reads as the
     * home and away names, for example "A VS B".
     */
    static String title(GameInfoBean game) {
        if ("activity".equals(game.getType())) {
            return "【" + game.getActivityType() + "】" + game.getCatalog();
        }
        return game.getHomeTeamName() + " VS " + game.getAwayTeamName();
    }

    static String desc(GameInfoBean game) {
        // A game without a live state, or whose state has no label, gets only the start time
        // followed by two spaces.
        String label = game.getLiveStatus() == null ? null : game.getLiveStatus().getStatusLabel();
        return DateUtils.format(game.getBeginDate(), "MM月dd日 HH:mm") + "  " + (label == null ? "" : label);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holder(inflate(parent, R.layout.item_game_list));
    }

    @Override
    protected void bind(RecyclerView.ViewHolder holder, GameInfoBean game, int position) {
        TextView name = holder.itemView.findViewById(R.id.tv_name);
        TextView time = holder.itemView.findViewById(R.id.tv_time);
        View edit = holder.itemView.findViewById(R.id.tv_edit);
        // A row whose id is empty stands for an empty round, so it gets the empty-round text and
        // no time.
        boolean empty = ValidateUtil.isEmpty(game.getId());
        name.setText(empty ? "本轮暂无比赛" : title(game));
        // With a live code, the time also carries the live label; without one it is only the date,
        // such as "03月05日 14:30".
        time.setText(empty ? "" : hasLiveCode ? desc(game) : DateUtils.format(game.getBeginDate(), "MM月dd日 HH:mm"));
        boolean activity = "activity".equals(game.getType());
        edit.setVisibility(activity ? View.VISIBLE : View.GONE);
        // The second round number passed is the total, so 3 rounds and 2 knockout rounds pass 3
        // and 5. A game without a live state passes -1 as its status.
        edit.setOnClickListener(v -> UpdateOpeningClosingCeremonyActivity.start(v.getContext(), game.getMatchId(), game.getId(),
                roundCount, roundCount + knockoutRoundCount, game.getLiveStatus() == null ? -1 : game.getLiveStatus().getStatus()));
    }
}
