/*
 * Draws a baseball scoreboard and mixes it into the outgoing live stream as overlays. The
 * constructor inflates the layout, styles it and leaves the view invisible. The first call to
 * bindLiveInfo with a prepared clock whose status is not readyToRun registers the board, the name
 * views and the optional watermark with the streaming manager, and this happens only once. After
 * that, updateScores sends each update to refreshBoard, which rewrites the texts and indicators
 * and pushes the board to the stream again. The other live-info hooks are empty for this board.
 */
package app.live.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.FontCache;
import app.ui.widget.TriangleView;
import app.util2.DrawableUtil;
import app.util2.ValidateUtil;
import app.util2.WindowUtil;

import cn.solnoto.qiniu.R;
import cn.solnoto.qiniu.model.BMBaseball;
import cn.solnoto.qiniu.model.BMGameLiveInfo;
import cn.solnoto.qiniu.ui.BMFinalAVStreamingActivity;
import cn.solnoto.qiniu.widget.BMBaseballBasesView;
import cn.solnoto.qiniu.widget.BMBaseballGoodsView;
import cn.solnoto.qiniu.widget.BMWalkOverlayView;

import com.qiniu.pili.droid.streaming.MediaStreamingManager;

public class ScoreboardView extends LiveWaterViewBase {
    /**
     * Receives the board as overlays. refreshOverlay must be called after each change for the
     * stream to show it.
     */
    private MediaStreamingManager streamingManager;
    private BMFinalAVStreamingActivity activity;

    private TextView stageText;
    private ViewGroup stageBgView;
    private BMWalkOverlayView matchNameView;

    private BMWalkOverlayView homeTeamView;
    private TextView homeTeamTempView;
    private BMWalkOverlayView awayTeamView;
    private TextView awayTeamTempView;
    private TextView runsView, hitsView, errorsView;
    private TextView homeScoreView, awayScoreView;
    private LinearLayout matchLayout, scoresLayout;
    private ViewGroup stagesView, stagesLabelView;
    private BMBaseballBasesView basesView;
    private BMBaseballGoodsView goodsView;

    private RelativeLayout boardView;

    private View watermarkView;
    private BMGameLiveInfo liveInfo;
    /**
     * Set by bindLiveInfo and never cleared, so the overlays are added only once.
     */
    private boolean started;

    public ScoreboardView(Context context, BMFinalAVStreamingActivity activity, MediaStreamingManager streamingManager) {
        super(context);
        inflate(context, R.layout.bm_baseball_water_layout, this);
        this.streamingManager = streamingManager;
        this.activity = activity;
        findViews();
        setupViews();
    }

    private void findViews() {
        boardView = (RelativeLayout) findViewById(R.id.wboard);
        stageText = (TextView) findViewById(R.id.stage);
        stageBgView = (ViewGroup) findViewById(R.id.stageBg);
        watermarkView = findViewById(R.id.wbm);
        matchNameView = (BMWalkOverlayView) findViewById(R.id.matchName);
        homeTeamView = (BMWalkOverlayView) findViewById(R.id.homeTeam);
        homeTeamTempView = (TextView) findViewById(R.id.homeTeamTemp);
        awayTeamView = (BMWalkOverlayView) findViewById(R.id.awayTeam);
        awayTeamTempView = (TextView) findViewById(R.id.awayTeamTemp);
        runsView = (TextView) findViewById(R.id.r);
        hitsView = (TextView) findViewById(R.id.h);
        errorsView = (TextView) findViewById(R.id.e);
        homeScoreView = (TextView) findViewById(R.id.homeScore);
        awayScoreView = (TextView) findViewById(R.id.awayScore);
        matchLayout = (LinearLayout) findViewById(R.id.match);
        scoresLayout = (LinearLayout) findViewById(R.id.scores);
        stagesView = (ViewGroup) findViewById(R.id.stages);
        stagesLabelView = (ViewGroup) findViewById(R.id.stagesLabel);
        basesView = (BMBaseballBasesView) findViewById(R.id.bases);
        goodsView = (BMBaseballGoodsView) findViewById(R.id.goods);
    }

    // 隐藏水印
    private void hideWatermark() {
        // INVISIBLE rather than GONE keeps the watermark's layout space after it is hidden.
        watermarkView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void bindLiveInfo(BMGameLiveInfo liveInfo) {
        // A one-time start. The overlays are added to the stream only once; later data goes
        // through updateScores to refreshBoard.
        if (started) {
            return;
        }
        // Starts only for non-null info whose clock reports prepareDone above zero and a status
        // other than readyToRun. Otherwise it returns without starting, and a later call can try
        // again.
        if (liveInfo == null || liveInfo.clock.getPrepareDone() <= 0 || liveInfo.clock.getStatus().equals("readyToRun")) {
            return;
        }
        started = true;
        setVisibility(View.VISIBLE);
        // 将水印view添加到stream中
        streamingManager.addOverlay(boardView);
        // 将计分板的比赛名称view添加到stream中
        matchNameView.attachOverlay(streamingManager, this);
        // 主队队名、 客队队名view添加到stream中
        homeTeamView.attachOverlay(streamingManager, this);
        awayTeamView.attachOverlay(streamingManager, this);
        // When liveOverlayBmbWatermark is above zero, the watermark is added to the stream and
        // shown for one second. Otherwise it is GONE and never added.
        if (liveInfo.liveOverlayBmbWatermark > 0) {
            watermarkView.setVisibility(View.VISIBLE);
            // 将水印view添加到stream中
            streamingManager.addOverlay(watermarkView);
            // 延时1秒隐藏水印图片
            watermarkView.postDelayed(() -> hideWatermark(), 1000);
        } else {
            watermarkView.setVisibility(View.GONE);
        }
        // 绑定数据
        refreshBoard(liveInfo);
    }

    /**
     * Stores the info and fills every board field from it. refreshBoard is only called after the
     * overlays are registered, because it ends by refreshing boardView on the stream.
     */
    private void refreshBoard(BMGameLiveInfo liveInfo) {
        this.liveInfo = liveInfo;

        matchNameView.setContent(this.liveInfo.matchName);
        homeTeamView.setContent(this.liveInfo.homeTeamName);
        awayTeamView.setContent(this.liveInfo.awayTeamName);

        BMBaseball baseBall = liveInfo.baseBall;
        // The R, H and E counts come from the attacking team. That is the home team when
        // attackTeamId equals homeTeamId, and the away team in every other case, including a null
        // id.
        if (baseBall.attackTeamId != null && baseBall.attackTeamId.equals(liveInfo.homeTeamId)) {
            runsView.setText(String.valueOf(baseBall.homeTeamRun));
            hitsView.setText(String.valueOf(baseBall.homeTeamHit));
            errorsView.setText(String.valueOf(baseBall.homeTeamError));
        } else {
            runsView.setText(String.valueOf(baseBall.awayTeamRun));
            hitsView.setText(String.valueOf(baseBall.awayTeamHit));
            errorsView.setText(String.valueOf(baseBall.awayTeamError));
        }

        int homeScore = liveInfo.homeScore;
        int awayScore = liveInfo.awayScore;
        // A negative score is shown as 0.
        homeScoreView.setText(String.valueOf(homeScore >= 0 ? homeScore : 0));
        awayScoreView.setText(String.valueOf(awayScore >= 0 ? awayScore : 0));

        // Outs and the three base states are passed to their own widgets.
        goodsView.setOutCount(baseBall.attackTeamOut);

        basesView.setBaseStatus(baseBall.baseOneStatus, baseBall.baseTwoStatus, baseBall.baseThreeStatus);

        // The red arrow marks the attacking side, and a blank attackTeamId hides both arrows.
        if (ValidateUtil.isBlank(baseBall.attackTeamId)) {
            homeAttackArrow.setVisibility(View.GONE);
            awayAttackArrow.setVisibility(View.GONE);
        } else {
            if (baseBall.attackTeamId.equals(liveInfo.homeTeamId)) {
                homeAttackArrow.setVisibility(View.VISIBLE);
                awayAttackArrow.setVisibility(View.GONE);
            } else {
                homeAttackArrow.setVisibility(View.GONE);
                awayAttackArrow.setVisibility(View.VISIBLE);
            }
        }

        // The inning shown is section / 2, plus one when section is odd, and odd sections get the
        // other red border. Example: section 5 gives 2 + 1 = 3 with the odd border, and section 4
        // gives 2 with the even border. Sections 1 and 2 both show 1, and section 0 shows 0 on
        // plain white.
        int inning = baseBall.section;
        int inningNum = inning / 2;
        boolean bottom = (inning % 2) > 0;
        if (bottom) {
            inningNum++;
        }
        stageText.setText(String.valueOf(inningNum));
        if (inningNum > 0) {
            if (bottom) {
                stageBgView.setBackground(DrawableUtil.createBorderLayer(0, 0, 0, WindowUtil.dpToPx(9), 0xffffffff, 0xffff0000));
            } else {
                stageBgView.setBackground(DrawableUtil.createBorderLayer(0, WindowUtil.dpToPx(9), 0, 0, 0xffffffff, 0xffff0000));
            }
        } else {
            stageBgView.setBackgroundColor(0xffffffff);
        }

        // Pushes the redrawn board to the stream so it picks up the new texts and backgrounds.
        streamingManager.refreshOverlay(boardView, true);
    }

    /**
     * Has no effect on this board; the stage is derived from baseBall.section in refreshBoard.
     */
    @Override
    public final void updateStage(BMGameLiveInfo liveInfo) {
    }

    @Override
    public TextView getTimeWaterView() {
        // This board has no clock view, so callers get null.
        return null;
    }

    @Override
    public void updateSection(boolean homeAttacking, String downText) {

    }

    @Override
    public void updateAwayColor(String color) {

    }

    @Override
    public void updateHomeColor(String color) {

    }

    @Override
    public void updatePenalty(int homeTeamPoint, int awayTeamPoint) {

    }

    @Override
    public void updateScores(BMGameLiveInfo liveInfo) {
        // Before the board has started, updates go through bindLiveInfo, so the first qualifying
        // one starts it. After that they only redraw.
        if (started) {
            refreshBoard(liveInfo);
        } else {
            bindLiveInfo(liveInfo);
        }
    }

    @Override
    public void reset() {

    }

    /**
     * Created in setupViews and added next to the board; refreshBoard shows at most one of the two
     * at a time.
     */
    private TriangleView homeAttackArrow;
    private TriangleView awayAttackArrow;

    /**
     * Hides the view until bindLiveInfo starts it and gives each section a translucent bordered
     * background. It also adds the two attack arrows to matchLayout's parent and applies the
     * cached typeface to the text views.
     */
    private void setupViews() {
        setVisibility(View.INVISIBLE);
        matchLayout.setBackground(DrawableUtil.createBorderLayer(0, 0, 0, 2, 0x88FFFFFF, 0x77000000));
        stageText.setBackground(DrawableUtil.createRoundRectShape(10000, 0xff000000, 0, 0));
        homeTeamTempView.setBackground(DrawableUtil.createBorderLayer(0, 0, 2, 2, 0x88FFFFFF, 0x77000000));
        awayTeamTempView.setBackground(DrawableUtil.createBorderLayer(0, 0, 2, 0, 0x88FFFFFF, 0x77000000));
        scoresLayout.setBackground(DrawableUtil.createBorderLayer(0, 0, 2, 0, 0x88FFFFFF, 0x77000000));
        stagesView.setBackground(DrawableUtil.createBorderLayer(0, 0, 2, 0, 0x88FFFFFF, 0x77000000));
        stagesLabelView.setBackground(DrawableUtil.createBorderLayer(0, 0, 0, 0, 0x88FFFFFF, 0x77000000));
        basesView.setBackground(DrawableUtil.createBorderLayer(0, 0, 0, 2, 0x88FFFFFF, 0x77000000));
        goodsView.setBackground(DrawableUtil.createBorderLayer(0, 0, 0, 0, 0x88FFFFFF, 0x77000000));

        // Both arrows are 8dp red triangles rotated 90 degrees and squashed to 80% height. Top
        // margins of 39dp and 67dp place the home arrow above the away arrow.
        int arrorSize = WindowUtil.dpToPx(8);
        homeAttackArrow = new TriangleView(getContext(), 0xffff0000);
        homeAttackArrow.setRotation(90);
        homeAttackArrow.setScaleY(0.8f);
        RelativeLayout.LayoutParams homeLp = new RelativeLayout.LayoutParams(arrorSize, arrorSize);
        homeLp.topMargin = WindowUtil.dpToPx(39);
        ((ViewGroup) matchLayout.getParent()).addView(homeAttackArrow, homeLp);

        awayAttackArrow = new TriangleView(getContext(), 0xffff0000);
        awayAttackArrow.setRotation(90);
        awayAttackArrow.setScaleY(0.8f);
        RelativeLayout.LayoutParams awayLp = new RelativeLayout.LayoutParams(arrorSize, arrorSize);
        awayLp.topMargin = WindowUtil.dpToPx(67);
        ((ViewGroup) matchLayout.getParent()).addView(awayAttackArrow, awayLp);

        // 设置字体
        {
            Typeface twtf = FontCache.loadTypeface(getContext());
            stageText.setTypeface(twtf);
            matchNameView.setTypeface(twtf);
            homeTeamView.setTypeface(twtf);
            awayTeamView.setTypeface(twtf);
            runsView.setTypeface(twtf);
            hitsView.setTypeface(twtf);
            errorsView.setTypeface(twtf);
            homeScoreView.setTypeface(twtf);
            awayScoreView.setTypeface(twtf);
        }

    }

}
