/*
 * Builds, in code, a list row for one live usage record. The row shows the match name, a home row
 * and an away row (each with badge, team name and score), the time range, and the broadcaster.
 * setupView creates and positions every child once in the constructor. renderData then fills the
 * same views, so it can be called again to reuse the row for another record. The children form a
 * vertical chain of BELOW rules: match name, home badge, away badge, date, broadcaster. Each
 * team's name and score are aligned to its own badge.
 */
package cn.solnoto.banma.bmhome.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.intercept.AppConfig;
import app.util.ImageLoadUtil;

import cn.solnoto.banma.bmhome.R;
import cn.solnoto.banma.bmhome.model.LiveUsageLog;
import cn.solnoto.bmbase.model.MatchItem;

import app.util2.DateUtil;
import app.util2.WindowUtil;

import java.util.Date;

public class BMUsageItemView extends RelativeLayout {
    private ImageView mAwayBadge;
    private TextView mAwayScore;
    private TextView mAwayTeamName;
    private TextView mBroadcasterUserName;
    private TextView mDate;
    private ImageView mHomeBadge;
    private TextView mHomeScore;
    private TextView mHomeTeamName;
    private TextView mMatchName;

    public BMUsageItemView(Context context) {
        super(context);
        setupView();
    }

    /**
     * Each view gets a generated id before it is added, because later siblings reference it in
     * their layout rules. Reordering the blocks so that a rule reads an id before it is set would
     * break the positioning.
     */
    private void setupView() {
        // gap is also the vertical padding.
        int badgeSize = WindowUtil.dpToPx(24.0f);
        int horizontalPadding = WindowUtil.dpToPx(15.0f);
        int gap = WindowUtil.dpToPx(10.0f);
        // 15dp of horizontal padding and 10dp of vertical padding around the whole row.
        setPadding(horizontalPadding, gap, horizontalPadding, gap);
        this.mMatchName = new TextView(getContext());
        this.mMatchName.setId(RelativeLayout.generateViewId());
        this.mMatchName.setTextColor(getResources().getColor(R.color.text_color_dark));
        this.mMatchName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        // The match name may wrap to two lines, and anything longer ends in an ellipsis.
        this.mMatchName.setMaxLines(2);
        this.mMatchName.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams matchNameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        addView(this.mMatchName, matchNameParams);
        this.mHomeBadge = new ImageView(getContext());
        this.mHomeBadge.setId(View.generateViewId());
        this.mHomeBadge.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams homeBadgeParams = new RelativeLayout.LayoutParams(badgeSize, badgeSize);
        // The home row starts one gap below the match name. With two lines of match name, the
        // whole block below moves down.
        homeBadgeParams.addRule(RelativeLayout.BELOW, this.mMatchName.getId());
        homeBadgeParams.topMargin = gap;
        addView(this.mHomeBadge, homeBadgeParams);
        this.mHomeScore = new TextView(getContext());
        this.mHomeScore.setId(View.generateViewId());
        this.mHomeScore.setGravity(Gravity.CENTER_VERTICAL);
        this.mHomeScore.setTextColor(getResources().getColor(R.color.text_color_dark));
        this.mHomeScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        RelativeLayout.LayoutParams homeScoreParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Sets the score off from the team name by one gap.
        homeScoreParams.leftMargin = gap;
        // ALIGN_TOP and ALIGN_BOTTOM stretch the score to the badge's height, and CENTER_VERTICAL
        // then centres the text beside the badge.
        homeScoreParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        homeScoreParams.addRule(RelativeLayout.ALIGN_TOP, this.mHomeBadge.getId());
        homeScoreParams.addRule(RelativeLayout.ALIGN_BOTTOM, this.mHomeBadge.getId());
        addView(this.mHomeScore, homeScoreParams);
        this.mHomeTeamName = new TextView(getContext());
        this.mHomeTeamName.setId(View.generateViewId());
        this.mHomeTeamName.setTextColor(getResources().getColor(R.color.text_color_dark));
        this.mHomeTeamName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        this.mHomeTeamName.setSingleLine();
        this.mHomeTeamName.setEllipsize(TextUtils.TruncateAt.END);
        this.mHomeTeamName.setSingleLine();
        this.mHomeTeamName.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams homeTeamNameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        homeTeamNameParams.leftMargin = gap;
        homeTeamNameParams.addRule(RelativeLayout.ALIGN_TOP, this.mHomeBadge.getId());
        homeTeamNameParams.addRule(RelativeLayout.ALIGN_BOTTOM, this.mHomeBadge.getId());
        // RIGHT_OF the badge and LEFT_OF the score confine the name between them. A long name is
        // cut off with an ellipsis at the end rather than running under the score.
        // The score's id must already be set when this rule reads it.
        homeTeamNameParams.addRule(RelativeLayout.RIGHT_OF, this.mHomeBadge.getId());
        homeTeamNameParams.addRule(RelativeLayout.LEFT_OF, this.mHomeScore.getId());
        addView(this.mHomeTeamName, homeTeamNameParams);
        this.mAwayBadge = new ImageView(getContext());
        this.mAwayBadge.setId(View.generateViewId());
        this.mAwayBadge.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams awayBadgeParams = new RelativeLayout.LayoutParams(badgeSize, badgeSize);
        // The away row repeats the home row's layout, stacked one gap below the home badge.
        awayBadgeParams.addRule(RelativeLayout.BELOW, this.mHomeBadge.getId());
        awayBadgeParams.topMargin = gap;
        addView(this.mAwayBadge, awayBadgeParams);
        this.mAwayScore = new TextView(getContext());
        this.mAwayScore.setId(View.generateViewId());
        this.mAwayScore.setTextColor(getResources().getColor(R.color.text_color_dark));
        this.mAwayScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        this.mAwayScore.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams awayScoreParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        awayScoreParams.leftMargin = gap;
        awayScoreParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        awayScoreParams.addRule(RelativeLayout.ALIGN_TOP, this.mAwayBadge.getId());
        awayScoreParams.addRule(RelativeLayout.ALIGN_BOTTOM, this.mAwayBadge.getId());
        addView(this.mAwayScore, awayScoreParams);
        this.mAwayTeamName = new TextView(getContext());
        this.mAwayTeamName.setId(View.generateViewId());
        this.mAwayTeamName.setTextColor(getResources().getColor(R.color.text_color_dark));
        this.mAwayTeamName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        this.mAwayTeamName.setEllipsize(TextUtils.TruncateAt.END);
        this.mAwayTeamName.setSingleLine();
        this.mAwayTeamName.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams awayTeamNameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        awayTeamNameParams.leftMargin = gap;
        awayTeamNameParams.addRule(RelativeLayout.RIGHT_OF, this.mAwayBadge.getId());
        awayTeamNameParams.addRule(RelativeLayout.LEFT_OF, this.mAwayScore.getId());
        awayTeamNameParams.addRule(RelativeLayout.ALIGN_TOP, this.mAwayBadge.getId());
        awayTeamNameParams.addRule(RelativeLayout.ALIGN_BOTTOM, this.mAwayBadge.getId());
        addView(this.mAwayTeamName, awayTeamNameParams);
        this.mDate = new TextView(getContext());
        this.mDate.setId(RelativeLayout.generateViewId());
        this.mDate.setTextColor(getResources().getColor(R.color.text_color_gray));
        this.mDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        RelativeLayout.LayoutParams dateParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dateParams.addRule(RelativeLayout.BELOW, this.mAwayBadge.getId());
        // Half a gap: if gap resolves to 30px, the date sits 15px below the away badge.
        dateParams.topMargin = gap >> 1;
        addView(this.mDate, dateParams);
        this.mBroadcasterUserName = new TextView(getContext());
        this.mBroadcasterUserName.setId(RelativeLayout.generateViewId());
        this.mBroadcasterUserName.setTextColor(getResources().getColor(R.color.text_color_gray));
        this.mBroadcasterUserName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        RelativeLayout.LayoutParams broadcasterUserNameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        broadcasterUserNameParams.addRule(RelativeLayout.BELOW, this.mDate.getId());
        // The broadcaster line also sits half a gap below the date.
        broadcasterUserNameParams.topMargin = gap >> 1;
        addView(this.mBroadcasterUserName, broadcasterUserNameParams);
    }

    /**
     * Only the match may be null, and it then shows a fallback name. Team, score, date and
     * broadcaster fields are read directly.
     */
    public final void renderData(LiveUsageLog liveUsageLog) {
        MatchItem match = liveUsageLog.match;
        if (match != null) {
            this.mMatchName.setText(match.getChineseName());
        } else {
            this.mMatchName.setText("友谊赛");
        }
        // The badge URL is passed through AppConfig.cropUrl before loading into the 24dp square
        // view.
        ImageLoadUtil.displayDefaultS(AppConfig.cropUrl(liveUsageLog.homeTeam.getBadge(), 4), this.mHomeBadge);
        this.mHomeTeamName.setText(liveUsageLog.homeTeam.getName());
        // Scores arrive as strings and are parsed as ints. A negative value such as "-1" shows as
        // "-", while "0" or "3" is shown as given. A non-numeric string makes parseInt throw
        // NumberFormatException.
        if (Integer.parseInt(liveUsageLog.homeScore) < 0) {
            this.mHomeScore.setText("-");
        } else {
            this.mHomeScore.setText(liveUsageLog.homeScore);
        }
        ImageLoadUtil.displayDefaultS(AppConfig.cropUrl(liveUsageLog.awayTeam.getBadge(), 4), this.mAwayBadge);
        this.mAwayTeamName.setText(liveUsageLog.awayTeam.getName());
        if (Integer.parseInt(liveUsageLog.awayScore) < 0) {
            this.mAwayScore.setText("-");
        } else {
            this.mAwayScore.setText(liveUsageLog.awayScore);
        }
        Date beginDate = DateUtil.parseDate(liveUsageLog.beginDate, null);
        Date endDate = DateUtil.parseDate(liveUsageLog.endDate, null);
        // The end pattern carries its own " - " prefix, so the two parts join as "yyyy-MM-dd
        // HH:mm - HH:mm", with the end shown as a time only.
        this.mDate.setText(DateUtil.formatDate(beginDate, "yyyy-MM-dd  HH:mm") + DateUtil.formatDate(endDate, " - HH:mm"));
        // The broadcaster's nickname is shown after a fixed label.
        this.mBroadcasterUserName.setText("直播员：" + liveUsageLog.broadcasterUser.getNickName());
    }
}
