/*
 * Lets the operator toggle first, second and third base on a rotated diamond of three square
 * buttons, and reports each toggle to the streaming activity. updateBaseStatus must run first: it
 * stores the game info that onClick later writes into, and it sets each button's selected state. A
 * click flips the button's selected flag, writes 1 or 0 into the matching base status, and sends a
 * "base" score event for the attacking team. Clicks do nothing unless the context is
 * BMFinalAVStreamingActivity.
 */
package cn.solnoto.qiniu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.solnoto.qiniu.model.BMGameLiveInfo;
import cn.solnoto.qiniu.ui.BMFinalAVStreamingActivity;

import app.util2.WindowUtil;
import app.util2.DrawableUtil;

public class BMBaseballBasesBtnsView extends RelativeLayout implements View.OnClickListener {
    private RelativeLayout diamondLayout;
    private View firstBaseBtn;
    private View secondBaseBtn;
    private View thirdBaseBtn;

    /**
     * Set only by updateBaseStatus and written by onClick, so updateBaseStatus must be called
     * before the first click.
     */
    private BMGameLiveInfo gameInfo;

    @Override
    public void onClick(View view) {
        Context context = getContext();
        if (!(context instanceof BMFinalAVStreamingActivity)) {
            return;
        }

        BMFinalAVStreamingActivity baHost = (BMFinalAVStreamingActivity) context;
        boolean currentSelected = view.isSelected();
        view.setSelected(!currentSelected);

        // The signal is the base number times ten plus the new state. Clearing an occupied first
        // base sends 10 and occupying it sends 11; third base sends 30 or 31. Any other view
        // leaves it at 0, and then nothing is sent.
        int signal = 0;
        if (view == this.firstBaseBtn) {
            signal = currentSelected ? 10 : 11;
            gameInfo.baseBall.baseOneStatus = currentSelected ? 0 : 1;
        } else if (view == this.secondBaseBtn) {
            signal = currentSelected ? 20 : 21;
            gameInfo.baseBall.baseTwoStatus = currentSelected ? 0 : 1;
        } else if (view == this.thirdBaseBtn) {
            signal = currentSelected ? 30 : 31;
            gameInfo.baseBall.baseThreeStatus = currentSelected ? 0 : 1;
        }

        if (signal != 0) {
            // The attacking team id comes from the activity's live info, not from gameInfo.
            baHost.sendScoreEvent("base", baHost.getLiveInfo().baseBall.attackTeamId, signal, 1);
        }
    }

    public BMBaseballBasesBtnsView(Context context) {
        this(context, null);
    }

    public BMBaseballBasesBtnsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.createViews();
        this.bindClickListeners();
    }

    private void bindClickListeners() {
        this.firstBaseBtn.setOnClickListener(this);
        this.secondBaseBtn.setOnClickListener(this);
        this.thirdBaseBtn.setOnClickListener(this);
    }

    private void createViews() {
        Context context = this.getContext();
        int dp40 = WindowUtil.dpToPx(40);

        this.diamondLayout = new RelativeLayout(context);
        // Rotating the 2x2 grid 45° clockwise puts the top-left cell (second base) at the top, the
        // top-right cell (first) at the right and the bottom-left cell (third) at the left. The
        // empty bottom-right cell is where home plate would be.
        this.diamondLayout.setRotation(45f);

        this.secondBaseBtn = new View(context);
        this.secondBaseBtn.setId(View.generateViewId());
        this.secondBaseBtn.setBackground(DrawableUtil.createFourStateColorSelector(0xaaffffff, 0xaacf2f30, 0xaacf2f30, 0));

        RelativeLayout.LayoutParams secondBaseBtnParams = new RelativeLayout.LayoutParams(dp40, dp40);
        // The 4dp margins on second base open the gaps between it and the cells placed right of
        // and below it.
        secondBaseBtnParams.bottomMargin = secondBaseBtnParams.rightMargin = WindowUtil.dpToPx(4);
        this.diamondLayout.addView(this.secondBaseBtn, secondBaseBtnParams);
        // Second base starts selected until updateBaseStatus overwrites it.
        this.secondBaseBtn.setSelected(true);

        this.firstBaseBtn = new View(context);
        this.firstBaseBtn.setId(View.generateViewId());
        this.firstBaseBtn.setBackground(DrawableUtil.createFourStateColorSelector(0xaaffffff, 0xaacf2f30, 0xaacf2f30, 0));

        RelativeLayout.LayoutParams firstBaseBtnParams = new RelativeLayout.LayoutParams(dp40, dp40);
        firstBaseBtnParams.addRule(RelativeLayout.RIGHT_OF, this.secondBaseBtn.getId());
        this.diamondLayout.addView(this.firstBaseBtn, firstBaseBtnParams);

        this.thirdBaseBtn = new View(context);
        this.thirdBaseBtn.setBackground(DrawableUtil.createFourStateColorSelector(0xaaffffff, 0xaacf2f30, 0xaacf2f30, 0));

        RelativeLayout.LayoutParams thirdBaseBtnParams = new RelativeLayout.LayoutParams(dp40, dp40);
        thirdBaseBtnParams.addRule(RelativeLayout.BELOW, this.secondBaseBtn.getId());
        this.diamondLayout.addView(this.thirdBaseBtn, thirdBaseBtnParams);

        RelativeLayout.LayoutParams diamondLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        diamondLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        diamondLayoutParams.topMargin = dp40;
        this.addView(this.diamondLayout, diamondLayoutParams);
    }

    public final void updateBaseStatus(BMGameLiveInfo game) {
        this.gameInfo = game;
        this.firstBaseBtn.setSelected(game.baseBall.baseOneStatus > 0);
        this.secondBaseBtn.setSelected(this.gameInfo.baseBall.baseTwoStatus > 0);
        this.thirdBaseBtn.setSelected(this.gameInfo.baseBall.baseThreeStatus > 0);
    }
}
