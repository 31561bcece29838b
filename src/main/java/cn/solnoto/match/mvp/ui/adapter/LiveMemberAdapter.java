/*
 * Shows each operator's name and a switch. Flipping the switch writes 2 or 1 into the member's
 * liveable field and then tells the check listener.
 */
package cn.solnoto.match.mvp.ui.adapter;

import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.xrecyclerview.listener.OnItemCheckListener;

import cn.solnoto.match.R;
import cn.solnoto.match.mvp.model.entity.LiveMemberBean;

/**
 * The live operators of a match, each with a switch for the right to broadcast.
 */
public class LiveMemberAdapter extends BaseListAdapter<LiveMemberBean> {

    private OnItemCheckListener<LiveMemberBean> checkListener;

    public void setOnItemCheckListener(OnItemCheckListener<LiveMemberBean> listener) {
        this.checkListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holder(inflate(parent, R.layout.item_live_member));
    }

    @Override
    protected void bind(RecyclerView.ViewHolder holder, LiveMemberBean member, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(member.getName());
        CompoundButton liveable = holder.itemView.findViewById(R.id.switch_liveable);
        // Removed before setChecked; otherwise a recycled row's old listener would fire and change
        // the previous member.
        liveable.setOnCheckedChangeListener(null);
        liveable.setChecked(member.isLiveable());
        liveable.setOnCheckedChangeListener((button, checked) -> {
            // Checked writes 2 and unchecked writes 1, so isLiveable reads the new state at once.
            // The listener gets the row's position at tap time.
            member.liveable = checked ? 2 : 1;
            if (checkListener != null) {
                checkListener.onCheck(member, holder.getAdapterPosition(), checked);
            }
        });
    }
}
