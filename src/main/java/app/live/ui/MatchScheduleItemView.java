/*
 * Renders one game row of a live schedule list from an inflated layout on a white press selector.
 * bind fills the team badges and names, the score, the start time and a live-status label from a
 * BMGameInfoModel, and shows or hides the divider line according to showDivider.
 */
package app.live.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.base.intercept.AppConfig;
import app.util.ImageLoadUtil;
import app.util2.DrawableUtil;
import app.util2.ValidateUtil;
import app.util2.WindowUtil;

import cn.solnoto.bmbase.model.BMGameInfoModel;
import cn.solnoto.bmbase.model.MatchItem;
import cn.solnoto.qiniu.R;

public class MatchScheduleItemView extends FrameLayout implements View.OnClickListener {
    private MatchItem matchItem;
    private BMGameInfoModel gameInfo;

    private ImageView homeLogoView;
    private TextView homeTeamNameView;

    private ImageView awayLogoView;
    private TextView awayTeamNameView;

    private TextView homeScoreView;
    private TextView awayScoreView;
    private TextView timeView;
    private TextView statusView;
    private View lineView;

    public MatchScheduleItemView(@NonNull Context context) {
        super(context);
        inflate(context, R.layout.bm_match_live_schedule_game_item_view, this);

        bindViews();
        applyBackground();
    }

    private void applyBackground() {
        setBackground(DrawableUtil.createPressSelector(0xffffffff));
    }

    private void bindViews() {
        homeLogoView = findViewById(R.id.home_team_logo);
        homeTeamNameView = findViewById(R.id.homeTeamName);
        awayLogoView = findViewById(R.id.away_team_logo);
        awayTeamNameView = findViewById(R.id.awayTeamName);
        homeScoreView = findViewById(R.id.home_score);
        awayScoreView = findViewById(R.id.away_score);
        timeView = findViewById(R.id.time);
        statusView = findViewById(R.id.status);
        lineView = findViewById(R.id.line);
    }



    @Override
    public void onClick(View v) {
    }

    public void bind(BMGameInfoModel gameInfo, MatchItem matchItem, boolean showDivider) {
        // The time view's parent must be a RelativeLayout for this cast; its left margin is set to
        // 18dp on every bind.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) timeView.getLayoutParams();
        layoutParams.leftMargin = WindowUtil.dpToPx(18);
        this.matchItem = matchItem;
        this.gameInfo = gameInfo;

        Resources resources = getResources();

        // Badge URLs pass through AppConfig.cropUrl with 4 before loading. Both the home and away
        // teams must be non-null.
        ImageLoadUtil.displayDefaultS(AppConfig.cropUrl(gameInfo.getHomeTeam().getBadge(), 4), homeLogoView);
        homeTeamNameView.setText(gameInfo.getHomeTeam().getName());

        ImageLoadUtil.displayDefaultS(AppConfig.cropUrl(gameInfo.getAwayTeam().getBadge(), 4), awayLogoView);
        awayTeamNameView.setText(gameInfo.getAwayTeam().getName());
        lineView.setVisibility(showDivider ? VISIBLE : GONE);

        // If either score is negative, both sides show "-".
        if (gameInfo.getHomeScore() < 0 || gameInfo.getAwayScore() < 0) {
            homeScoreView.setText("-");
            awayScoreView.setText("-");
        } else {
            homeScoreView.setText(String.valueOf(gameInfo.getHomeScore()));
            awayScoreView.setText(String.valueOf(gameInfo.getAwayScore()));
        }

        if (!ValidateUtil.isBlank(gameInfo.getBeginDate())) {
            // Keeps characters 11 to 15, which for a value shaped like "yyyy-MM-dd HH:mm:ss" is
            // the HH:mm part, so the string needs at least 16 characters. When the date is blank,
            // timeView keeps the text it already had.
            String beginTime = gameInfo.getBeginDate().substring(11, 16);
            timeView.setText(beginTime);
        }

        int flag=this.gameInfo.getOfficalLive();//0是自助直播，其他是官方直播

        if (gameInfo.getLiveStatus() != null) {
            // Status 0 and -3 show the upcoming label in blue. 1 to 4 show the self-service or
            // official label in red, and 2 to 4 also clear any compound drawables. Any other
            // value, or no live status, shows the not-opened label in gray.
            switch (gameInfo.getLiveStatus().getStatus()) {
                case 0:
                case -3:
                    statusView.setText("即将直播");
                    statusView.setTextColor(resources.getColor(R.color.bkt_blue_3));
                    break;
                case 1:
                    if(flag==0){
                        statusView.setText("自助直播");
                    }else{
                        statusView.setText("官方直播");
                    }
                    statusView.setTextColor(resources.getColor(R.color.bkt_red_48));
                    break;
                case 2:
                case 3:
                case 4:
                    if(flag==0){
                        statusView.setText("自助直播");
                    }else{
                        statusView.setText("官方直播");
                    }
                    statusView.setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0);
                    statusView.setTextColor(resources.getColor(R.color.bkt_red_48));
                    break;
                default:
                    statusView.setText("未开通直播");
                    statusView.setTextColor(resources.getColor(R.color.gray_50));
                    break;
            }
        } else {
            statusView.setText("未开通直播");
            statusView.setTextColor(resources.getColor(R.color.gray_50));
        }
    }
}
