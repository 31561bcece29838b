package cn.solnoto.banma.bmhome.widget;

import android.content.Context;
import android.text.TextUtils;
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

/**
 * One row of the live usage log. It shows the match name, then a badge, team name and score for
 * each side, then the time range and the broadcaster.
 */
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

    private void setupView() {
        // The values are 24dp for the square badge size, 15dp for the horizontal padding, and 10dp
        // for the vertical padding and the gaps between rows.
        int dpToPx = WindowUtil.dpToPx(24.0f);
        int dpToPx2 = WindowUtil.dpToPx(15.0f);
        int dpToPx3 = WindowUtil.dpToPx(10.0f);
        setPadding(dpToPx2, dpToPx3, dpToPx2, dpToPx3);
        this.mMatchName = new TextView(getContext());
        // Every child gets a generated id because the RelativeLayout rules below refer to their
        // siblings by id.
        this.mMatchName.setId(RelativeLayout.generateViewId());
        this.mMatchName.setTextColor(getResources().getColor(R.color.text_color_dark));
        this.mMatchName.setTextSize(1, 15.0f);
        this.mMatchName.setMaxLines(2);
        this.mMatchName.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        addView(this.mMatchName, layoutParams);
        this.mHomeBadge = new ImageView(getContext());
        this.mHomeBadge.setId(View.generateViewId());
        this.mHomeBadge.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(dpToPx, dpToPx);
        // Rule 3 is BELOW, so the home row sits under the match name.
        layoutParams2.addRule(3, this.mMatchName.getId());
        layoutParams2.topMargin = dpToPx3;
        addView(this.mHomeBadge, layoutParams2);
        this.mHomeScore = new TextView(getContext());
        this.mHomeScore.setId(View.generateViewId());
        this.mHomeScore.setGravity(16);
        this.mHomeScore.setTextColor(getResources().getColor(R.color.text_color_dark));
        this.mHomeScore.setTextSize(2, 12.0f);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams3.leftMargin = dpToPx3;
        // Rule 11 is ALIGN_PARENT_RIGHT. Rules 6 and 8 (ALIGN_TOP and ALIGN_BOTTOM) stretch the
        // score to the badge's height, and gravity 16 then centres the text vertically beside the
        // badge.
        layoutParams3.addRule(11);
        layoutParams3.addRule(6, this.mHomeBadge.getId());
        layoutParams3.addRule(8, this.mHomeBadge.getId());
        addView(this.mHomeScore, layoutParams3);
        this.mHomeTeamName = new TextView(getContext());
        this.mHomeTeamName.setId(View.generateViewId());
        this.mHomeTeamName.setTextColor(getResources().getColor(R.color.text_color_dark));
        this.mHomeTeamName.setTextSize(2, 13.0f);
        this.mHomeTeamName.setSingleLine();
        this.mHomeTeamName.setEllipsize(TextUtils.TruncateAt.END);
        this.mHomeTeamName.setSingleLine();
        this.mHomeTeamName.setGravity(16);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams4.leftMargin = dpToPx3;
        layoutParams4.addRule(6, this.mHomeBadge.getId());
        layoutParams4.addRule(8, this.mHomeBadge.getId());
        // Rules 1 (RIGHT_OF the badge) and 0 (LEFT_OF the score) confine the name between them. A
        // long name is cut off with an ellipsis at the end rather than running under the score.
        // The score's id must already be set when this rule reads it.
        layoutParams4.addRule(1, this.mHomeBadge.getId());
        layoutParams4.addRule(0, this.mHomeScore.getId());
        addView(this.mHomeTeamName, layoutParams4);
        this.mAwayBadge = new ImageView(getContext());
        this.mAwayBadge.setId(View.generateViewId());
        this.mAwayBadge.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(dpToPx, dpToPx);
        layoutParams5.addRule(3, this.mHomeBadge.getId());
        layoutParams5.topMargin = dpToPx3;
        addView(this.mAwayBadge, layoutParams5);
        this.mAwayScore = new TextView(getContext());
        this.mAwayScore.setId(View.generateViewId());
        this.mAwayScore.setTextColor(getResources().getColor(R.color.text_color_dark));
        this.mAwayScore.setTextSize(2, 12.0f);
        this.mAwayScore.setGravity(16);
        RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams6.leftMargin = dpToPx3;
        layoutParams6.addRule(11);
        layoutParams6.addRule(6, this.mAwayBadge.getId());
        layoutParams6.addRule(8, this.mAwayBadge.getId());
        addView(this.mAwayScore, layoutParams6);
        this.mAwayTeamName = new TextView(getContext());
        this.mAwayTeamName.setId(View.generateViewId());
        this.mAwayTeamName.setTextColor(getResources().getColor(R.color.text_color_dark));
        this.mAwayTeamName.setTextSize(2, 13.0f);
        this.mAwayTeamName.setEllipsize(TextUtils.TruncateAt.END);
        this.mAwayTeamName.setSingleLine();
        this.mAwayTeamName.setGravity(16);
        RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams7.leftMargin = dpToPx3;
        layoutParams7.addRule(1, this.mAwayBadge.getId());
        layoutParams7.addRule(0, this.mAwayScore.getId());
        layoutParams7.addRule(6, this.mAwayBadge.getId());
        layoutParams7.addRule(8, this.mAwayBadge.getId());
        addView(this.mAwayTeamName, layoutParams7);
        this.mDate = new TextView(getContext());
        this.mDate.setId(RelativeLayout.generateViewId());
        this.mDate.setTextColor(getResources().getColor(R.color.text_color_gray));
        this.mDate.setTextSize(2, 12.0f);
        RelativeLayout.LayoutParams layoutParams8 = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams8.addRule(3, this.mAwayBadge.getId());
        // Half of the 10dp gap, for example 30px becomes 15px on a 3x screen.
        layoutParams8.topMargin = dpToPx3 >> 1;
        addView(this.mDate, layoutParams8);
        this.mBroadcasterUserName = new TextView(getContext());
        this.mBroadcasterUserName.setId(RelativeLayout.generateViewId());
        this.mBroadcasterUserName.setTextColor(getResources().getColor(R.color.text_color_gray));
        this.mBroadcasterUserName.setTextSize(2, 12.0f);
        RelativeLayout.LayoutParams layoutParams9 = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams9.addRule(3, this.mDate.getId());
        layoutParams9.topMargin = dpToPx3 >> 1;
        addView(this.mBroadcasterUserName, layoutParams9);
    }

    public final void renderData(LiveUsageLog liveUsageLog) {
        MatchItem match = liveUsageLog.match;
        // A usage log with no match shows the fixed "友谊赛" label.
        if (match != null) {
            this.mMatchName.setText(match.getChineseName());
        } else {
            this.mMatchName.setText("友谊赛");
        }
        ImageLoadUtil.displayDefaultS(AppConfig.cropUrl(liveUsageLog.homeTeam.getBadge(), 4), this.mHomeBadge);
        this.mHomeTeamName.setText(liveUsageLog.homeTeam.getName());
        // The score arrives as text and must parse as an integer. A negative value such as "-1" is
        // shown as "-".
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
        Date parseDate = DateUtil.parseDate(liveUsageLog.beginDate, null);
        Date parseDate2 = DateUtil.parseDate(liveUsageLog.endDate, null);
        // The text has the form "yyyy-MM-dd  HH:mm - HH:mm". The end shows only its time, so an
        // end on a later day reads as a time on the start day.
        this.mDate.setText(DateUtil.formatDate(parseDate, "yyyy-MM-dd  HH:mm") + DateUtil.formatDate(parseDate2, " - HH:mm"));
        this.mBroadcasterUserName.setText("直播员：" + liveUsageLog.broadcasterUser.getNickName());
    }
}
