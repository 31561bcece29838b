/*
 * Inflates a baseball scoreboard layout, gives its panels gradient backgrounds and adds two red
 * arrow markers. bindGame then fills the board from a GameLiveInfo and its BMBaseball data. Each
 * bindGame call ends by rendering the board to a bitmap and passing it to an OverlayImage, after
 * which the board is made invisible. The constructor order matters: the layout must be inflated
 * before findViews, and findViews must run before initStyles, which styles the found views.
 */
package cn.solnoto.match.widget.baseball;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solnoto.match.R;
import cn.solnoto.match.mvp.model.entity.BMBaseball;
import cn.solnoto.match.mvp.model.entity.GameLiveInfo;
import app.common.FontCache;
import app.ui.widget.TriangleView;
import app.util2.DrawableUtil;
import app.util2.ValidateUtil;
import app.util2.ViewUtil;
import app.util2.WindowUtil;
import com.laifeng.sopcastsdk.overlay.OverlayImage;

public class BMBaseballBoard extends RelativeLayout {

    private GameLiveInfo gameLive;
    private TriangleView homeArrow;
    private TriangleView awayArrow;

    // bind views
    private TextView matchNameText;

    private TextView homeTeamText;
    private TextView awayTeamText;
    private TextView homeScoreText;
    private TextView awayScoreText;
    private TextView runsText;
    private TextView hitsText;
    private TextView errorsText;
    private TextView stageText;

    private BMBaseballBasesView basesView;
    private BMBaseballGoodsView goodsView;

    private ViewGroup stageBackground;
    private ViewGroup stagesLabelLayout;
    private ViewGroup stagesLayout;
    private LinearLayout matchLayout;
    private LinearLayout scoresLayout;

    public BMBaseballBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated straight into this view, so every id looked up in findViews is a descendant of
        // the board.
        inflate(context, R.layout.bm_baseball_board_view, this);
        findViews();
        initStyles();
    }

    private void findViews() {
        stageText = findViewById(R.id.stage);
        stageBackground = findViewById(R.id.stageBg);
        matchNameText = findViewById(R.id.matchName);

        homeTeamText = findViewById(R.id.homeTeam);
        awayTeamText = findViewById(R.id.awayTeam);

        // These three fields show runs, hits and errors for whichever team bindGame finds on
        // offence, not fixed columns for both teams.
        runsText = findViewById(R.id.r);
        hitsText = findViewById(R.id.h);
        errorsText = findViewById(R.id.e);

        homeScoreText = findViewById(R.id.homeScore);
        awayScoreText = findViewById(R.id.awayScore);

        matchLayout = findViewById(R.id.match);
        scoresLayout = findViewById(R.id.scores);
        stagesLayout = findViewById(R.id.stages);
        stagesLabelLayout = findViewById(R.id.stagesLabel);

        basesView = findViewById(R.id.bases);
        goodsView = findViewById(R.id.goods);
    }

    private void initStyles() {
        // Zero corner radii give square corners; only the argument positions set to 2 or stroke
        // differ between panels.
        int normalRadius = 0;

        Context context = getContext();
        int blackStart = 0x88ffffff;
        int blackEnd = 0x77000000;

        matchLayout.setBackground(DrawableUtil.createGradientCornerShape(normalRadius, normalRadius, normalRadius, 2, new int[]{blackStart, blackEnd}, GradientDrawable.Orientation.TOP_BOTTOM));

        // stage background
        stageText.setBackground(DrawableUtil.createRoundRectShape(10000, 0xff000000, 0, 0));

        int stroke = 2;
        // Loaded once through FontCache and shared by the match name and both team names.
        Typeface typeface = FontCache.getTypeface("simkai.TTF", context);
        homeTeamText.setBackground(DrawableUtil.createGradientCornerShape(normalRadius, normalRadius, stroke, stroke, new int[]{blackStart, blackEnd}, GradientDrawable.Orientation.TOP_BOTTOM));
        homeTeamText.setTypeface(typeface);

        awayTeamText.setBackground(DrawableUtil.createGradientCornerShape(normalRadius, normalRadius, stroke, normalRadius, new int[]{blackStart, blackEnd}, GradientDrawable.Orientation.TOP_BOTTOM));
        awayTeamText.setTypeface(typeface);

        matchNameText.setTypeface(typeface);

        scoresLayout.setBackground(DrawableUtil.createGradientCornerShape(normalRadius, normalRadius, stroke, normalRadius, new int[]{blackStart, blackEnd}, GradientDrawable.Orientation.TOP_BOTTOM));
        stagesLayout.setBackground(DrawableUtil.createGradientCornerShape(normalRadius, normalRadius, stroke, normalRadius, new int[]{blackStart, blackEnd}, GradientDrawable.Orientation.TOP_BOTTOM));
        stagesLabelLayout.setBackground(DrawableUtil.createGradientCornerShape(normalRadius, normalRadius, normalRadius, normalRadius, new int[]{blackStart, blackEnd}, GradientDrawable.Orientation.TOP_BOTTOM));

        basesView.setBackground(DrawableUtil.createGradientCornerShape(normalRadius, normalRadius, normalRadius, 2, new int[]{blackStart, blackEnd}, GradientDrawable.Orientation.TOP_BOTTOM));
        goodsView.setBackground(DrawableUtil.createGradientCornerShape(normalRadius, normalRadius, normalRadius, normalRadius, new int[]{blackStart, blackEnd}, GradientDrawable.Orientation.TOP_BOTTOM));

        int arrowLength = WindowUtil.dpToPx(8);
        // The arrows are built in code and added to matchLayout's parent rather than to this
        // board. Each is placed only by a top margin: 48dp for home and 83dp for away.
        homeArrow = new TriangleView(getContext(), 0xffff0000);
        // A quarter-turn rotation plus 80% vertical scale give the triangle its pointing direction
        // and flatter shape; the away arrow repeats these steps.
        homeArrow.setRotation(90);
        homeArrow.setScaleY(0.8f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(arrowLength, arrowLength);
        params.topMargin = WindowUtil.dpToPx(48);
        ((ViewGroup) matchLayout.getParent()).addView(homeArrow, params);

        awayArrow = new TriangleView(getContext(), 0xffff0000);
        awayArrow.setRotation(90);
        awayArrow.setScaleY(0.8f);
        params = new RelativeLayout.LayoutParams(arrowLength, arrowLength);
        params.topMargin = WindowUtil.dpToPx(83);
        ((ViewGroup) matchLayout.getParent()).addView(awayArrow, params);
    }

    /**
     * Only delegates; it is the target of the runnable that bindGame posts while the board is
     * visible.
     */
    private void captureToOverlayLater(OverlayImage overlay) {
        captureToOverlay(overlay);
    }

    private void captureToOverlay(OverlayImage overlay) {
        // The board is rendered to a bitmap at its current size, so it must already be laid out
        // for the image to have content.
        Bitmap bitmap = ViewUtil.viewToBitmap(this);
        // The ratio of 320 pixels to the bitmap width is capped at 1 before it is passed to
        // setImage. For example, a 640-pixel-wide bitmap gives 0.5, and a 200-pixel-wide one gives
        // 1.6, which is capped to 1.0.
        float whRate = 320.0f / bitmap.getWidth();
        overlay.setImage(bitmap, 0, -0.95f, 0.95f, (whRate > 1f) ? 1.0f : whRate, false, 1.0f);
        // Once captured, the board is hidden, so the next bindGame call takes the
        // immediate-capture branch.
        setVisibility(INVISIBLE);
    }


    public final void bindGame(GameLiveInfo game, OverlayImage overlay) {
        this.gameLive = game;

        matchNameText.setText(game.getMatchName());
        homeTeamText.setText(gameLive.getHomeTeamName());
        awayTeamText.setText(gameLive.getAwayTeamName());

        BMBaseball baseball = game.getBaseBall();
        // which team is on offensive
        if (!ValidateUtil.isEmpty(baseball.getAttackTeamId()) && baseball.getAttackTeamId().equals(game.getHomeTeamId())) {
            runsText.setText(String.valueOf(baseball.getHomeTeamRun()));
            hitsText.setText(String.valueOf(baseball.getHomeTeamHit()));
            errorsText.setText(String.valueOf(baseball.getHomeTeamError()));
        } else {
            runsText.setText(String.valueOf(baseball.getAwayTeamRun()));
            hitsText.setText(String.valueOf(baseball.getAwayTeamHit()));
            errorsText.setText(String.valueOf(baseball.getAwayTeamError()));
        }

        int homeScore = gameLive.getHomeScore();
        int awayScore = gameLive.getAwayScore();
        // Negative scores are shown as 0, so a score of -1 displays as 0.
        homeScoreText.setText(String.valueOf(homeScore >= 0 ? homeScore : 0));
        awayScoreText.setText(String.valueOf(awayScore >= 0 ? awayScore : 0));

        goodsView.setOutCount(baseball.getAttackTeamOut());

        basesView.setBases(baseball.getBaseOneStatus(),
                baseball.getBaseTwoStatus(),
                baseball.getBaseThreeStatus());

        // At most one arrow is shown: none when there is no attack id, otherwise the arrow for the
        // side the id matches, with away used for any non-home id.
        if (ValidateUtil.isEmpty(baseball.getAttackTeamId())) {
            homeArrow.setVisibility(GONE);
            awayArrow.setVisibility(GONE);
        } else if (baseball.getAttackTeamId().equals(game.getHomeTeamId())) {
            homeArrow.setVisibility(VISIBLE);
            awayArrow.setVisibility(GONE);
        } else {
            homeArrow.setVisibility(GONE);
            awayArrow.setVisibility(VISIBLE);
        }

        // Each inning spans two section values, and odd sections are the top half. For example,
        // section 5 gives 5 / 2 = 2, plus 1 for top, which is the top of inning 3. Section 6 gives
        // inning 3, bottom. Section 0 gives stage 0.
        int stage = baseball.getSection() / 2;
        boolean isTop = baseball.getSection() % 2 > 0;
        if (isTop)
            stage++;
        stageText.setText(String.valueOf(stage));
        // Top and bottom halves differ only in which corner argument gets the 13dp radius. Stage
        // 0, which sections 0 and -1 produce, falls back to plain white.
        if (stage > 0) {
            if (isTop) {
                stageBackground.setBackground(DrawableUtil.createGradientCornerShape(
                        0, 0, 0, WindowUtil.dpToPx(13), new int[]{0xffffffff, 0xffff0000}, GradientDrawable.Orientation.TOP_BOTTOM));
            } else {
                stageBackground.setBackground(DrawableUtil.createGradientCornerShape(
                        0, WindowUtil.dpToPx(13), 0, 0, new int[]{0xffffffff, 0xffff0000}, GradientDrawable.Orientation.TOP_BOTTOM));
            }
        } else {
            stageBackground.setBackgroundColor(0xffffffff);
        }

        // 截屏
        if (BMBaseballBoard.this.getVisibility() == View.VISIBLE) {
            post(() -> captureToOverlayLater(overlay));
        } else {
            captureToOverlay(overlay);
        }
    }

}
