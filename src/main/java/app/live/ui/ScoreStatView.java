/*
 * One adjustable baseball stat: a round card that a tap swaps for + and - buttons. Choosing one
 * sends a signed section-end event through the host activity and returns to the card.
 * BaseballLiveControls builds four of them, and the title picks the stat (R, H, E, otherwise outs)
 * and which team is credited. updateGame must run before any + or - tap, because adjustStat reads
 * the stored game. All taps are ignored unless the view's context is BMFinalAVStreamingActivity.
 */
package app.live.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solnoto.qiniu.model.BMBaseball;
import cn.solnoto.qiniu.model.BMGameLiveInfo;
import cn.solnoto.qiniu.ui.BMFinalAVStreamingActivity;

import app.util2.DrawableUtil;
import app.util2.WindowUtil;

public class ScoreStatView extends RelativeLayout implements View.OnClickListener {
    private StatCardView card;
    private TextView plusBtn, minusBtn;
    private BMGameLiveInfo game;
    private String title;

    /**
     * Builds no children. Only the title/desc constructor creates the card and buttons and sets
     * the listeners.
     */
    public ScoreStatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreStatView(Context context, String title, String desc) {
        this(context, null);
        initViews(title, desc);
        setListeners();
    }

    private void setListeners() {
        card.setOnClickListener(this);
        plusBtn.setOnClickListener(this);
        minusBtn.setOnClickListener(this);
    }

    /**
     * The five record methods differ only in the event type string. The team id and signed step
     * pass through, and the trailing arguments are fixed.
     */
    private void recordBase(BMFinalAVStreamingActivity activity, String teamId, int step) {
        activity.sendSectionEndEvent("base", teamId, step, 1, 0, 0, 0, 0);
    }

    private void recordError(BMFinalAVStreamingActivity activity, String teamId, int step) {
        activity.sendSectionEndEvent("error", teamId, step, 1, 0, 0, 0, 0);
    }

    private void recordHit(BMFinalAVStreamingActivity activity, String teamId, int step) {
        activity.sendSectionEndEvent("hit", teamId, step, 1, 0, 0, 0, 0);
    }

    private void recordOut(BMFinalAVStreamingActivity activity, String teamId, int step) {
        activity.sendSectionEndEvent("out", teamId, step, 1, 0, 0, 0, 0);
    }

    private void recordGoal(BMFinalAVStreamingActivity activity, String teamId, int step) {
        activity.sendSectionEndEvent("goal", teamId, step, 1, 0, 0, 0, 0);
    }

    private void initViews(String title, String desc) {
        Context context = getContext();
        int dpCardWidth = WindowUtil.dpToPx(60);
        this.title = title;
        // Only the card whose desc is "防守失误" gets its own solid colour. The rest pass TRANSPARENT
        // (0), which StatCardView replaces with its default fill.
        card = new StatCardView(context, this.title, desc, desc.equals("防守失误") ? 0xFF2229EB : Color.TRANSPARENT);
        LayoutParams llp = new LayoutParams(dpCardWidth, dpCardWidth);
        llp.addRule(ALIGN_PARENT_RIGHT);
        addView(card, llp);

        plusBtn = new TextView(context);
        // A generated id is needed because minusBtn is placed with LEFT_OF relative to plusBtn.
        plusBtn.setId(View.generateViewId());
        plusBtn.setText("+");
        plusBtn.setGravity(Gravity.CENTER);
        plusBtn.setTextColor(Color.WHITE);
        plusBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
        plusBtn.setBackground(DrawableUtil.createRoundSelector(0xAA50E1E3, 10000));
        plusBtn.setVisibility(GONE);
        // plusBtn takes the card's exact spot at the right edge, so showing it while hiding the
        // card swaps one for the other in place.
        llp = new LayoutParams(dpCardWidth, dpCardWidth);
        llp.addRule(ALIGN_PARENT_RIGHT);
        addView(plusBtn, llp);

        minusBtn = new TextView(context);
        minusBtn.setText("-");
        minusBtn.setGravity(Gravity.CENTER);
        minusBtn.setTextColor(Color.WHITE);
        minusBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
        minusBtn.setBackground(DrawableUtil.createRoundSelector(0xAACF2F30, 10000));
        minusBtn.setVisibility(GONE);
        // minusBtn sits to the left of plusBtn with a 10dp gap.
        llp = new LayoutParams(dpCardWidth, dpCardWidth);
        llp.addRule(LEFT_OF, plusBtn.getId());
        llp.rightMargin = WindowUtil.dpToPx(10);
        addView(minusBtn, llp);
    }

    private void adjustStat(boolean increase) {
        Context context = getContext();
        if (context instanceof BMFinalAVStreamingActivity) {
            BMFinalAVStreamingActivity activity = (BMFinalAVStreamingActivity) context;
            BMBaseball bb = game.baseBall;
            // The home team is treated as attacking when attackTeamId equals homeTeamId; otherwise
            // the away team is.
            boolean isHomeAttackTeam = bb.attackTeamId.equals(game.homeTeamId);
            int step = increase ? 1 : -1;
            // Runs, hits and outs are credited to the attacking team, and errors to the other
            // side. A decrement is sent only while the matching local count is above zero. For
            // example, with homeTeamRun 0 a - on R sends nothing, while + sends recordGoal(home,
            // 1).
            if (isHomeAttackTeam) {
                if (this.title.equals("R")) {
                    if (step > 0 || bb.homeTeamRun > 0) {
                        recordGoal(activity, game.homeTeamId, step);
                    }
                } else if (this.title.equals("H")) {
                    if (step > 0 || bb.homeTeamHit > 0) {
                        recordHit(activity, game.homeTeamId, step);
                    }
                } else if (this.title.equals("E")) {
                    if (step > 0 || bb.awayTeamError > 0) {
                        recordError(activity, game.awayTeamId, step);
                    }
                } else {
                    if (step > 0 || bb.attackTeamOut > 0) {
                        recordOut(activity, game.homeTeamId, step);
                    }
                }
            } else {
                if (this.title.equals("R")) {
                    if (step > 0 || bb.awayTeamRun > 0) {
                        recordGoal(activity, game.awayTeamId, step);
                    }
                } else if (this.title.equals("H")) {
                    if (step > 0 || bb.awayTeamHit > 0) {
                        recordHit(activity, game.awayTeamId, step);
                    }
                } else if (this.title.equals("E")) {
                    if (step > 0 || bb.homeTeamError > 0) {
                        recordError(activity, game.homeTeamId, step);
                    }
                } else {
                    // Outs check the shared attackTeamOut count for either side.
                    if (step > 0 || bb.attackTeamOut > 0) {
                        recordOut(activity, game.awayTeamId, step);
                    }
                }
            }
        }
    }

    /**
     * Returns to the plain card. BaseballLiveControls also calls it when its disable layer is
     * tapped.
     */
    public final void resetButtons() {
        card.setVisibility(VISIBLE);
        minusBtn.setVisibility(GONE);
        plusBtn.setVisibility(GONE);
    }

    public final void updateGame(BMGameLiveInfo game) {
        this.game = game;
        // Only the out card shows a live number. The R, H and E cards keep their letter titles, so
        // for them this only stores the game.
        if (!title.equals("R") && !title.equals("H") && !title.equals("E")) {
            card.setValue(game.baseBall.attackTeamOut);
        }
    }


    @Override
    public void onClick(View v) {
        Context context = getContext();
        if (context instanceof BMFinalAVStreamingActivity) {
            BMFinalAVStreamingActivity activity = (BMFinalAVStreamingActivity) context;
            if (v == card) {
                plusBtn.setVisibility(VISIBLE);
                minusBtn.setVisibility(VISIBLE);
                card.setVisibility(GONE);
                // Opening the +/- choice also calls onBaseballScoreStop on the activity, before
                // any stat is chosen.
                activity.onBaseballScoreStop();
            } else if (v == plusBtn) {
                card.setVisibility(VISIBLE);
                minusBtn.setVisibility(GONE);
                plusBtn.setVisibility(GONE);
                // The card comes back whether or not adjustStat sent an event.
                adjustStat(true);
                resetButtons();
            } else if (v == minusBtn) {
                card.setVisibility(VISIBLE);
                minusBtn.setVisibility(GONE);
                plusBtn.setVisibility(GONE);
                adjustStat(false);
                resetButtons();
            }
        }
    }
}
