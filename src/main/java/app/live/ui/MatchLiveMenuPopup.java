/*
 * Builds a small popup menu for a match's live schedule in code. It stacks up to three items:
 * assign rounds, add activity and live staff management. Add activity appears only when the type
 * passed in is zero or less. One onClick routes all clicks: it either calls back into a
 * BMMatchLiveScheduleListActivity host or opens the live-user screen for matchId, and then
 * dismisses in every case.
 */
package app.live.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.common.MatchNavigator;
import app.ui.widget.DividerDrawable;
import app.ui.widget.PositionDialog;
import app.util2.DrawableUtil;
import app.util2.WindowUtil;

import cn.solnoto.qiniu.R;
import cn.solnoto.qiniu.ui.BMMatchLiveScheduleListActivity;

public class MatchLiveMenuPopup extends PositionDialog implements View.OnClickListener {
    private Context context;
    private int bangSaiShiFlag;//大于0时不显示"添加活动"菜单
    private TextView assignRoundView;
    private TextView addActivityView;
    private TextView manageView;
    private String matchId;

    public MatchLiveMenuPopup(@NonNull Context context, String matchId, int type) {
        super(context);
        this.context = context;
        this.matchId = matchId;
        // bangSaiShiFlag must be set before buildMenu and bindClicks, since both use it to decide
        // whether addActivityView exists. bindClicks must follow buildMenu because it uses the
        // views created there.
        bangSaiShiFlag=type;
        buildMenu();
        setPosition(1, (float) 0.97, (float) 0.9);
        bindClicks();
    }

    private void bindClicks() {
        manageView.setOnClickListener(this);
        // Uses the same test as buildMenu, because addActivityView is null when the item is not
        // built.
        if(bangSaiShiFlag<=0){
            addActivityView.setOnClickListener(this);
        }
        assignRoundView.setOnClickListener(this);
    }

    private void buildMenu() {
        int itemHeight = WindowUtil.dpToPx(60);
        int radius = WindowUtil.dpToPx(4);

        // A vertical list 160dp wide with a divider drawn only between items. Each item is full
        // width and 60dp high.
        LinearLayout menuContent = new LinearLayout(getContext());
        menuContent.setDividerDrawable(new DividerDrawable(getContext().getResources().getColor(R.color.background_line_gray)));
        menuContent.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        menuContent.setOrientation(LinearLayout.VERTICAL);
        menuContent.setBackgroundResource(R.drawable.popup_bg);
        setContentView(menuContent, new ViewGroup.LayoutParams(WindowUtil.dpToPx(160), ViewGroup.LayoutParams.WRAP_CONTENT));

        assignRoundView = new TextView(getContext());
        assignRoundView.setText("分配场次");
        assignRoundView.setTextColor(getContext().getResources().getColor(R.color.text_color_dark));
        assignRoundView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        assignRoundView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        menuContent.addView(assignRoundView, layoutParams);
        // The first item's normal shape is white and its pressed shape translucent black, with the
        // 4dp radius on the first two corner arguments. The last item puts the radius on the last
        // two. The optional middle item uses a transparent selector.
        GradientDrawable normal = DrawableUtil.createCornerShape(radius, radius, 0, 0, Color.WHITE, 0, 0);
        GradientDrawable pressed = DrawableUtil.createCornerShape(radius, radius, 0, 0, DrawableUtil.TRANSLUCENT_BLACK.getColor(), 0, 0);
        StateListDrawable stateListDrawable = DrawableUtil.createStateList(normal, pressed, null, null);
        assignRoundView.setBackground(stateListDrawable);
        if(bangSaiShiFlag<=0){
            addActivityView = new TextView(getContext());
            addActivityView.setText("添加活动");
            addActivityView.setTextColor(getContext().getResources().getColor(R.color.text_color_dark));
            addActivityView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            addActivityView.setGravity(Gravity.CENTER);
            addActivityView.setBackground(DrawableUtil.createTransparentSelector());
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
            menuContent.addView(addActivityView, layoutParams);
        }


        manageView = new TextView(getContext());
        manageView.setText("直播员管理");
        manageView.setTextColor(getContext().getResources().getColor(R.color.text_color_dark));
        manageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        manageView.setGravity(Gravity.CENTER);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        menuContent.addView(manageView, layoutParams);

        // When addActivityView is absent, only one divider separates the first and last items.
        normal = DrawableUtil.createCornerShape(0, 0, radius, radius, Color.WHITE, 0, 0);
        pressed = DrawableUtil.createCornerShape(0, 0, radius, radius, DrawableUtil.TRANSLUCENT_BLACK.getColor(), 0, 0);
        stateListDrawable = DrawableUtil.createStateList(normal, pressed, null, null);
        manageView.setBackground(stateListDrawable);

    }

    @Override
    public void onClick(View v) {
        // When the item is absent, addActivityView is null and never equals v. Add activity opens
        // the create-activity form, and only a BMMatchLiveScheduleListActivity host reacts to it or
        // to assign rounds.
        if (v == addActivityView) {
            if(context instanceof BMMatchLiveScheduleListActivity){
                ((BMMatchLiveScheduleListActivity)context).openAddActivity();
            }
        } else if (v == manageView) {
            // Opens the live staff screen for the matchId given to the constructor. Unlike the
            // other two items, this one needs no particular host activity.
            MatchNavigator.openLiveUsers(matchId);
        }else if(v==assignRoundView){//分配场次
            if(context instanceof BMMatchLiveScheduleListActivity){
                ((BMMatchLiveScheduleListActivity)context).showGameListDialog();
            }
        }

        // Reached on every click, even when the host is not a BMMatchLiveScheduleListActivity and
        // nothing else happens, so the popup always closes.
        dismiss();
    }
}
