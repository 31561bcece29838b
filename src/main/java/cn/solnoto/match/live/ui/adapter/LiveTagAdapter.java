/*
 * Shows a live game's recorded events as rows built in code, each holding a time text, two image
 * switchers for the team uniform and the event icon, and a name text. setData, removeAt and clear
 * only change the backing list and send no change notice to the RecyclerView. The sport number
 * fixed at construction decides which icon and which label a scoring event gets.
 */
package cn.solnoto.match.live.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.solnoto.match.R;
import cn.solnoto.match.mvp.model.entity.LiveTag;
import cn.solnoto.match.mvp.ui.fragment.LiveBaseFragment;
import cn.solnoto.match.util.UniformColorManager;

import com.example.xrecyclerview.listener.OnTagClickListener;

/**
 * The events recorded in a live game, newest first: the game clock, the team's uniform, the event's
 * icon and name. A tap on a row hands the row's views to the listener, which edits the event.
 */
public class LiveTagAdapter extends RecyclerView.Adapter<LiveTagAdapter.TagHolder> {

    /** 1 soccer, 2 ice hockey, 3 basketball, 4 badminton, 5 table tennis, 6 baseball. */
    private final int sport;
    /**
     * Owned by the adapter: setData copies the entries in, so later changes to the caller's list
     * do not show here.
     */
    private final List<LiveTag> tags = new ArrayList<>();
    private OnTagClickListener<LiveTag> listener;
    private LiveBaseFragment fragment;

    public LiveTagAdapter(int sport) {
        this.sport = sport;
    }

    public void setListener(OnTagClickListener<LiveTag> listener) {
        this.listener = listener;
    }

    /** The screen the list belongs to. */
    public void setFragment(LiveBaseFragment fragment) {
        this.fragment = fragment;
    }

    public void clear() {
        tags.clear();
    }

    public void setData(List<LiveTag> data) {
        // Clearing first makes setData a replacement rather than an append; a null list makes
        // addAll throw.
        tags.clear();
        tags.addAll(data);
    }

    public void removeAt(int position) {
        // The position must lie within the current list, or remove throws
        // IndexOutOfBoundsException.
        tags.remove(position);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @NonNull
    @Override
    public TagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TagHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull TagHolder holder, int position) {
        LiveTag tag = tags.get(position);
        long seconds = tag.getGameClockSeconds();
        // Minutes and seconds of the game clock, zero-padded: 125 seconds shows 02:05, and 6000
        // seconds shows 100:00 because minutes are not capped.
        holder.time.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
        ImageView uniform = (ImageView) holder.team.getCurrentView();
        // Cleared first because holders are recycled; without this, a row with no uniform colour
        // would keep the previous row's colour.
        uniform.setImageDrawable(null);
        if (tag.getClothesColor() != null) {
            UniformColorManager.getInstance().applyColor(uniform, tag.getClothesColor());
        }
        ((ImageView) holder.event.getCurrentView()).setImageResource(eventIcon(tag.getEventType()));
        holder.name.setText((tag.getTeamName() == null ? "" : tag.getTeamName() + " ") + eventName(tag));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time because rows may have moved or been removed
                // since binding; the listener gets both the shown images and their switchers so it
                // can change them.
                listener.onTagClick(tag, holder.getAdapterPosition(), v, uniform, holder.team,
                        (ImageView) holder.event.getCurrentView(), holder.event);
            }
        });
    }

    private int eventIcon(String type) {
        // A highlight gets the same flag icon in every sport; other types get the sport's own
        // icon, and sports 4 and 6 use the default one.
        if ("highlight".equals(type)) {
            return R.drawable.mark_flag_left_press;
        }
        switch (sport) {
            case 1:
                return R.drawable.soccer_left_press;
            case 2:
                return R.drawable.tag_goal_ice;
            case 3:
                return R.drawable.basketball_plus;
            case 5:
                return R.drawable.table_tennis_icon;
            default:
                return R.drawable.tag_df;
        }
    }

    private String eventName(LiveTag tag) {
        // String.valueOf turns a null type into the text "null", which avoids the exception a
        // switch on a null string throws and lands in the default branch.
        switch (String.valueOf(tag.getEventType())) {
            case "goal":
                // Basketball shows the points, so a goal worth 2 reads +2; sport numbers 4 and
                // above share one scoring label, and soccer and ice hockey use another.
                return sport == 3 ? "+" + tag.getGoalScore() : sport >= 4 ? "得分" : "进球";
            case "penalty":
                return "点球";
            case "highlight":
                return "精彩";
            case "begin":
                return "开始";
            case "pause":
                return "暂停";
            case "resume":
                return "继续";
            case "end":
                return "结束";
            case "base":
                return "跑垒";
            case "prepareDone":
                return "开始推流";
            case "emergencyBegin":
                return "紧急模式";
            case "emergencyEnd":
                return "退出紧急模式";
            default:
                // Unknown types are shown as the raw type string.
                return String.valueOf(tag.getEventType());
        }
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final ViewSwitcher team;
        final ViewSwitcher event;
        final TextView name;

        TagHolder(Context context) {
            // The row is a plain LinearLayout built in code, so no layout file is inflated.
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            time = text(context);
            team = switcher(context);
            event = switcher(context);
            name = text(context);
            row.addView(time);
            row.addView(team);
            row.addView(event);
            row.addView(name);
        }

        private static TextView text(Context context) {
            TextView view = new TextView(context);
            view.setTextColor(Color.WHITE);
            view.setPadding(8, 4, 8, 4);
            return view;
        }

        private static ViewSwitcher switcher(Context context) {
            ViewSwitcher switcher = new ViewSwitcher(context);
            // 24 dp converted to pixels with the screen density, so the icons keep the same
            // physical size on every screen.
            int size = (int) (24 * context.getResources().getDisplayMetrics().density);
            // Each switcher gets two image children so that getCurrentView always returns an
            // ImageView, which the bind and click code cast without a check.
            for (int i = 0; i < 2; i++) {
                switcher.addView(new ImageView(context), new ViewGroup.LayoutParams(size, size));
            }
            return switcher;
        }
    }
}
