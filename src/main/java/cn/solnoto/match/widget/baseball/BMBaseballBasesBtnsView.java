/*
 * Tappable baseball diamond with three square bases in a two-by-two grid that has one empty cell.
 * The grid is rotated 45 degrees, which puts second base at the top, first at the right and third
 * at the left. updateBases copies a GameLiveInfo's base statuses into the selected flags and keeps
 * that game. A tap then flips the tapped base, writes 1 or 0 back into the stored game's BaseBall
 * object, and sends a local broadcast carrying a change code. updateBases must run before any tap,
 * because onClick writes through the stored game.
 */
package cn.solnoto.match.widget.baseball;

import android.content.Context;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.solnoto.match.mvp.model.entity.GameLiveInfo;
import app.util2.WindowUtil;
import app.util2.DrawableUtil;

public class BMBaseballBasesBtnsView extends RelativeLayout implements View.OnClickListener {
    private RelativeLayout container;
    private View firstBaseBtn;
    private View secondBaseBtn;
    private View thirdBaseBtn;
    private GameLiveInfo game;

    public BMBaseballBasesBtnsView(Context context) {
        this(context, null);
    }

    public BMBaseballBasesBtnsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        firstBaseBtn.setOnClickListener(this);
        secondBaseBtn.setOnClickListener(this);
        thirdBaseBtn.setOnClickListener(this);
    }

    private void initViews() {
        Context context = getContext();
        // Each base is a 40dp square; the same length also serves as the container's top margin
        // below.
        int baseLength = WindowUtil.dpToPx(40);
        container = new RelativeLayout(context);
        // Rotating the whole container, rather than each base, turns the square grid into a
        // diamond while the bases keep their grid rules.
        container.setRotation(45);

        secondBaseBtn = new View(context);
        secondBaseBtn.setId(View.generateViewId());
        // All three bases share this four-state selector, so the selected flag alone decides
        // whether a base looks occupied.
        secondBaseBtn.setBackground(DrawableUtil.createFourStateColorSelector(0xaaffffff, 0xaacf2f30, 0xaacf2f30, 0xaaffffff));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(baseLength, baseLength);
        // The 4dp bottom and right margins on second base are what open the gaps between it and
        // the other two bases.
        params.bottomMargin = params.rightMargin = WindowUtil.dpToPx(4);
        container.addView(secondBaseBtn, params);
        // Second base starts out selected; the other two start unselected until updateBases runs.
        secondBaseBtn.setSelected(true);

        firstBaseBtn = new View(context);
        firstBaseBtn.setId(View.generateViewId());
        firstBaseBtn.setBackground(DrawableUtil.createFourStateColorSelector(0xaaffffff, 0xaacf2f30, 0xaacf2f30, 0xaaffffff));
        params = new RelativeLayout.LayoutParams(baseLength, baseLength);
        params.addRule(RelativeLayout.RIGHT_OF, secondBaseBtn.getId());
        container.addView(firstBaseBtn, params);

        thirdBaseBtn = new View(context);
        // Third base gets no id because no rule refers to it.
        thirdBaseBtn.setBackground(DrawableUtil.createFourStateColorSelector(0xaaffffff, 0xaacf2f30, 0xaacf2f30, 0xaaffffff));
        params = new RelativeLayout.LayoutParams(baseLength, baseLength);
        params.addRule(RelativeLayout.BELOW, secondBaseBtn.getId());
        container.addView(thirdBaseBtn, params);

        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The rotated diamond's top corner reaches above the container's unrotated bounds, and
        // this 40dp top margin leaves room for it inside this view.
        params.topMargin = baseLength;
        addView(container, params);
    }

    public final void updateBases(GameLiveInfo game) {
        this.game = game;
        // Any status above zero counts as occupied. For example, statuses 1, 0 and 2 select first
        // and third base and leave second unselected.
        firstBaseBtn.setSelected(game.getBaseBall().getBaseOneStatus() > 0);
        secondBaseBtn.setSelected(this.game.getBaseBall().getBaseTwoStatus() > 0);
        thirdBaseBtn.setSelected(this.game.getBaseBall().getBaseThreeStatus() > 0);
    }

    @Override
    public void onClick(View v) {
        // The state is captured before the toggle, so both the code and the stored status describe
        // the tap. Tapping an occupied first base yields code 10 and status 0; tapping an empty
        // one yields 11 and status 1. The tens digit is the base number and the units digit is the
        // new state.
        boolean isSelected = v.isSelected();
        v.setSelected(!v.isSelected());
        // The value -2 survives only when the clicked view is none of the three bases.
        int changeCode = -2;
        if (v == firstBaseBtn) {
            changeCode = isSelected ? 10 : 11;
            game.getBaseBall().setBaseOneStatus(isSelected ? 0 : 1);
        } else if (v == secondBaseBtn) {
            changeCode = isSelected ? 20 : 21;
            game.getBaseBall().setBaseTwoStatus(isSelected ? 0 : 1);
        } else if (v == thirdBaseBtn) {
            changeCode = isSelected ? 30 : 31;
            game.getBaseBall().setBaseThreeStatus(isSelected ? 0 : 1);
        }
        // Sent through LocalBroadcastManager, so only receivers registered with that manager in
        // this process for the UPDATE_BASEBALL_GAME action get it.
        Intent intent = new Intent("UPDATE_BASEBALL_GAME");
        intent.putExtra("change", changeCode);
        intent.putExtra("event", "BASE");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }
}
