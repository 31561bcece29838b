/*
 * A dialog for choosing one team's jersey colour during a live game. showForMatch stores the team
 * and the live info, titles the dialog with that team's name and rebinds a six-column grid. Each
 * cell is a ClothesColorView that is selected, dimmed or free depending on the colours already set
 * for home and away. Tapping a cell passes the team id and the colour's index string to
 * onTeamChanged when the host is a BaseLiveActivity, and then closes the dialog.
 */
package app.live.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.live.listener.BaseLiveActivity;
import app.ui.widget.PositionDialog;
import app.util2.DrawableUtil;
import app.util2.WindowUtil;

import cn.solnoto.qiniu.R;
import cn.solnoto.qiniu.model.BMGameLiveInfo;

public class LiveClothesDialog extends PositionDialog {
    /**
     * Kept so that a tapped cell can reach the host activity.
     */
    private Context hostContext;
    private TextView titleView;
    /**
     * Array position is the grid position. The index string is what gets sent to onTeamChanged
     * and compared with the home and away colours in the live info.
     */
    private ResourceItem[] colorItems = new ResourceItem[] {
            new ResourceItem("1", R.drawable.qy_bai),
            new ResourceItem("2", R.drawable.qy_lan),
            new ResourceItem("3", R.drawable.qy_hong),
            new ResourceItem("4", R.drawable.qy_huang),
            new ResourceItem("5", R.drawable.qy_lv),
            new ResourceItem("6", R.drawable.qy_zi),
            new ResourceItem("7", R.drawable.qy_cheng),
            new ResourceItem("8", R.drawable.qy_hei),
            new ResourceItem("25", R.drawable.qy_fen),
            new ResourceItem("26", R.drawable.qy_qianlan),
            new ResourceItem("27", R.drawable.qy_yinguang),
    };
    private RecyclerView colorList;
    private String teamId;
    private BMGameLiveInfo liveInfo;

    public LiveClothesDialog(@NonNull Context context) {
        super(context);
        hostContext = context;
        initViews();
        setPosition(6, 0, 0.15f);
    }

    private void initViews() {
        RelativeLayout contentView = new RelativeLayout(getContext());
        contentView.setBackground(DrawableUtil.createRoundRectShape(
                WindowUtil.dpToPx(20), 0xAA191919, 0, 0));
        int itemSize = WindowUtil.dpToPx(50);
        int titleHeight = WindowUtil.dpToPx(45);
        // Six 50dp cells match the grid's span count of 6, so the 11 colours fill two rows of 6
        // and 5. The height is half the screen.
        int width = itemSize * 6;
        int height = (int) (WindowUtil.getScreenHeightPixels() * 0.5f);
        setContentView(contentView, new ViewGroup.LayoutParams(width, height));
        setBackgroundColor(0, 0);

        // 初始化标题
        titleView = new TextView(getContext());
        // A generated id lets the grid sit below the title through the BELOW rule.
        titleView.setId(View.generateViewId());
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        contentView.addView(titleView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, titleHeight));

        // 初始化列表
        colorList = new RecyclerView(getContext());
        colorList.setLayoutManager(new GridLayoutManager(getContext(), 6));
        colorList.setAdapter(new ColorAdapter());
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listParams.addRule(RelativeLayout.BELOW, titleView.getId());
        contentView.addView(colorList, listParams);

    }

    /**
     * Binding reads liveInfo, so the grid can only bind after this call has stored it. The refresh
     * comes after the assignments, so the cells rebind with this match's colours. The title shows
     * the home name when teamId equals the home id, otherwise the away name.
     */
    public final void showForMatch(String teamId, BMGameLiveInfo liveInfo) {
        super.show();
        this.teamId = teamId;
        this.liveInfo = liveInfo;
        titleView.setText(liveInfo.homeTeamId.equals(teamId) ?
                liveInfo.homeTeamName : liveInfo.awayTeamName);
        colorList.getAdapter().notifyDataSetChanged();
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ColorViewHolder(@NonNull ClothesColorView itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // 设置球衣颜色
            if (hostContext instanceof BaseLiveActivity) {
                ((BaseLiveActivity) hostContext).onTeamChanged(teamId,
                        colorItems[getAdapterPosition()].index);
            }
            // Runs whether or not the host took the change.
            LiveClothesDialog.this.dismiss();
        }
    }

    public class ColorAdapter extends RecyclerView.Adapter {
        private ColorAdapter() {}

        @Override
        public int getItemCount() {
            return colorItems.length;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ClothesColorView) holder.itemView).bind(colorItems[position],
                    teamId,
                    liveInfo.homeTeamId,
                    liveInfo.awayTeamId,
                    liveInfo.homeLiveClothesColor,
                    liveInfo.awayLiveClothesColor);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The same 50dp size used for the dialog's width, so six cells fill one row exactly.
            int itemSize = WindowUtil.dpToPx(50);
            ClothesColorView itemView = new ClothesColorView(getContext());
            itemView.setLayoutParams(new RecyclerView.LayoutParams(itemSize, itemSize));
            return new ColorViewHolder(itemView);
        }
    }
}
