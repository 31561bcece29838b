/*
 * Shows a two-row popup for picking the home or away team during a live session. showForLive fills
 * the rows with team names and kit icons and stores the live info and a mode. Clicking a row
 * reports that mode and the chosen team's id to a BaseLiveActivity host. Every call to dismiss,
 * whether click-driven or not, also asks that host to reset. The popup must be opened through
 * showForLive before a row is clicked, since onClick reads liveInfo.
 */
package app.live.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.common.AppConfig;
import app.live.listener.BaseLiveActivity;
import app.ui.widget.PositionDialog;
import app.util2.DrawableUtil;
import app.util2.WindowUtil;

import cn.solnoto.qiniu.R;
import cn.solnoto.qiniu.model.BMGameLiveInfo;

public class TeamChoosePopup extends PositionDialog implements View.OnClickListener {
    /**
     * Values 0, 1 and 2 pick the left, right and middle background in showForLive; the value is
     * also passed back unchanged to onModeChanged.
     */
    private int mode;
    private BMGameLiveInfo liveInfo;

    private Context context;
    private LinearLayout containerLayout;
    private TextView homeTeamView;
    private TextView awayTeamView;

    public TeamChoosePopup(@NonNull Context context) {
        super(context);
        this.context = context;

        // buildViews must run before bindClicks, which sets listeners on the rows it creates.
        buildViews();
        bindClicks();

        setPosition(6, 0, (float) 0.2);
    }

    private void bindClicks() {
        homeTeamView.setOnClickListener(this);
        awayTeamView.setOnClickListener(this);
    }

    private void buildViews() {
        int padding = WindowUtil.dpToPx(15);
        // The divider is 1/15 of 15dp in pixels, about 1dp. For example, if dpToPx(15) is 45 the
        // line is 3 pixels high; integer division drops any remainder.
        int dividerHeight = padding / 15;

        containerLayout = new LinearLayout(getContext());
        containerLayout.setOrientation(LinearLayout.VERTICAL);
        containerLayout.setBackgroundResource(R.drawable.bm_choose_team_left_bg);
        setContentView(containerLayout, new ViewGroup.LayoutParams(WindowUtil.dpToPx(250), ViewGroup.LayoutParams.WRAP_CONTENT));

        homeTeamView = new TextView(getContext());
        homeTeamView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        homeTeamView.setTextColor(Color.WHITE);
        homeTeamView.setCompoundDrawablePadding(padding);
        // Placeholder icon until showForLive replaces it with the kit icon.
        homeTeamView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bm_qy_add, 0, 0, 0);
        homeTeamView.setGravity(Gravity.CENTER_VERTICAL);
        homeTeamView.setPadding(padding, 0, 0, 0);
        homeTeamView.setBackground(DrawableUtil.createTransparentSelector());
        containerLayout.addView(homeTeamView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, WindowUtil.dpToPx(50)));

        // divider
        View dividerView = new View(getContext());
        dividerView.setBackgroundColor(getContext().getResources().getColor(R.color.background_line_gray));
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight);
        lineParams.rightMargin = padding;
        lineParams.leftMargin = padding;
        containerLayout.addView(dividerView, lineParams);

        awayTeamView = new TextView(getContext());
        awayTeamView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        awayTeamView.setTextColor(Color.WHITE);
        awayTeamView.setCompoundDrawablePadding(padding);
        awayTeamView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bm_qy_add, 0, 0, 0);
        awayTeamView.setGravity(Gravity.CENTER_VERTICAL);
        awayTeamView.setPadding(padding, 0, 0, 0);
        awayTeamView.setBackground(DrawableUtil.createTransparentSelector());
        containerLayout.addView(awayTeamView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, WindowUtil.dpToPx(50)));

        setBackgroundColor(0, 0);
    }

    public final void showForLive(BMGameLiveInfo liveInfo, int mode) {
        // The dialog is shown first and filled afterwards, so the texts and icons change on a
        // visible dialog; liveInfo must not be null.
        super.show();

        this.liveInfo = liveInfo;
        this.mode = mode;

        homeTeamView.setText(liveInfo.homeTeamName);
        awayTeamView.setText(liveInfo.awayTeamName);

        // A kit color with no entry in AppConfig.qyIconResIds falls back to the bm_qy_add icon.
        Integer homeResIdItem = AppConfig.qyIconResIds.get(this.liveInfo.homeLiveClothesColor);
        Integer awayResIdItem = AppConfig.qyIconResIds.get(this.liveInfo.awayLiveClothesColor);
        homeTeamView.setCompoundDrawablesWithIntrinsicBounds(homeResIdItem == null ? R.drawable.bm_qy_add : homeResIdItem, 0, 0, 0);
        awayTeamView.setCompoundDrawablesWithIntrinsicBounds(awayResIdItem == null ? R.drawable.bm_qy_add : awayResIdItem, 0, 0, 0);

        // Any mode other than 0, 1 or 2 keeps the container's current background, which starts as
        // the left one from buildViews.
        if (mode == 0) {
            containerLayout.setBackgroundResource(R.drawable.bm_choose_team_left_bg);
        } else if (mode == 1) {
            containerLayout.setBackgroundResource(R.drawable.bm_choose_team_right_bg);
        } else if (mode == 2) {
            containerLayout.setBackgroundResource(R.drawable.bm_choose_team_middle_bg);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Runs on every dismiss, including the one at the end of onClick. On a team click the host
        // therefore gets onReset(true) right after onModeChanged; when the popup closes without a
        // choice, it gets onReset(true) alone.
        if(context instanceof BaseLiveActivity){
            ((BaseLiveActivity)context).onReset(true);
        }
    }

    @Override
    public void onClick(View v) {
        // A host that is not a BaseLiveActivity gets no callback, but the popup still dismisses.
        if(context instanceof BaseLiveActivity){
            if (v == homeTeamView) {
                ((BaseLiveActivity) context).onModeChanged(mode, liveInfo.homeTeamId);
            } else if (v == awayTeamView) {
                ((BaseLiveActivity) context).onModeChanged(mode, liveInfo.awayTeamId);
            }
        }

        dismiss();
    }
}
