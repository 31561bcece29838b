/*
 * Full-frame overlay with two round buttons, attack side and defense side, used to tag a highlight
 * for one team. Tapping either button sends a "highlight" score event with that side's team id and
 * hides the overlay; tapping anywhere else on the frame only hides it. The team is resolved from
 * the activity's live info at click time, by comparing the attacking team id with the home team
 * id.
 */
package cn.solnoto.qiniu.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.solnoto.qiniu.model.BMGameLiveInfo;
import cn.solnoto.qiniu.ui.BMFinalAVStreamingActivity;

import app.util2.WindowUtil;
import app.util2.DrawableUtil;

public class BMBaseballWonderSelectView extends FrameLayout implements View.OnClickListener {
    private TextView attackButton;
    private TextView defenseButton;

    public BMBaseballWonderSelectView(@NonNull Context context) {
        this(context, null);
    }

    public BMBaseballWonderSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
        this.bindClickListeners();
    }

    private void bindClickListeners() {
        this.attackButton.setOnClickListener(this);
        this.defenseButton.setOnClickListener(this);
        // Listening on the frame itself is what lets a tap outside both buttons dismiss the
        // overlay.
        this.setOnClickListener(this);
    }

    private void initViews() {
        Context context = this.getContext();

        int dp80 = WindowUtil.dpToPx(80);
        int dp110 = WindowUtil.dpToPx(110);
        int dp50 = WindowUtil.dpToPx(50);

        attackButton = new TextView(context);
        attackButton.setBackground(DrawableUtil.createRoundRectShape(10000, 0xaa50e1e3, 0, 0));
        attackButton.setGravity(Gravity.CENTER);
        attackButton.setText("进攻方");
        attackButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        attackButton.setTextColor(Color.WHITE);
        LayoutParams attackButtonParams = new LayoutParams(dp80, dp80);
        // Vertically the BOTTOM bits win over CENTER, so the button sits 110dp above the bottom.
        // Horizontally, a right margin shifts a centered child left by that amount, and the
        // defense button's left margin shifts it right. Their centers end up 100dp apart, leaving
        // a 20dp gap between the 80dp buttons.
        attackButtonParams.gravity = Gravity.CENTER|Gravity.BOTTOM;
        attackButtonParams.bottomMargin = dp110;
        attackButtonParams.rightMargin = dp50;
        this.addView(attackButton, attackButtonParams);

        defenseButton = new TextView(context);
        defenseButton.setBackground(DrawableUtil.createRoundRectShape(10000, 0xaa50e1e3, 0, 0));
        defenseButton.setGravity(Gravity.CENTER);
        defenseButton.setText("防守方");
        defenseButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        defenseButton.setTextColor(Color.WHITE);
        LayoutParams defenseButtonParams = new LayoutParams(dp80, dp80);
        defenseButtonParams.gravity = Gravity.CENTER|Gravity.BOTTOM;
        defenseButtonParams.bottomMargin = dp110;
        defenseButtonParams.leftMargin = dp50;
        this.addView(defenseButton, defenseButtonParams);
    }

    @Override
    public void onClick(View view) {
        Context context = this.getContext();
        if (!(context instanceof BMFinalAVStreamingActivity)) {
            // Without the streaming activity as context nothing happens, not even hiding.
            return;
        }
        BMFinalAVStreamingActivity baHost = (BMFinalAVStreamingActivity)context;
        BMGameLiveInfo liveInfo = baHost.getLiveInfo();
        if (view == this.attackButton) {
            // attackTeamId must be non-null. If it equals the home id the home team is sent,
            // otherwise the away team; the defense branch sends the opposite team.
            baHost.sendScoreEvent("highlight", liveInfo.baseBall.attackTeamId.equals(liveInfo.homeTeamId)?liveInfo.homeTeamId:liveInfo.awayTeamId, 0 ,0);
            this.setVisibility(GONE);
        } else if (view == this.defenseButton) {
            baHost.sendScoreEvent("highlight", liveInfo.baseBall.attackTeamId.equals(liveInfo.homeTeamId)?liveInfo.awayTeamId:liveInfo.homeTeamId, 0 ,0);
            this.setVisibility(GONE);
        } else {
            this.setVisibility(GONE);
        }
    }
}
