/*
 * Builds a row for one live broadcast usage record in code: a title of up to two lines across the
 * top, a 35dp badge below it with the catalog beside it, then the time range and the broadcaster's
 * nickname stacked under the badge. setupView creates and positions the children once from the
 * constructor. renderData binds a LiveUsageLog, taking the title and badge from the match when
 * there is one and from the home team otherwise.
 */
package cn.solnoto.banma.bmhome.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.intercept.AppConfig;
import app.util.ImageLoadUtil;

import app.util2.DateUtil;
import app.util2.WindowUtil;

import cn.solnoto.banma.bmhome.R;
import cn.solnoto.banma.bmhome.model.LiveUsageLog;
import cn.solnoto.bmbase.model.MatchItem;

import java.util.Date;

public class BMActivityUsageItemView extends RelativeLayout {

    private TextView mMatchName;
    private TextView mCatalog;
    private ImageView mHomeBadge;
    private TextView mDate;
    private TextView mBroadcasterUserName;

    public BMActivityUsageItemView(Context context) {
        super(context);
        setupView();
    }
    private void setupView() {

        int teamBadgeSize = WindowUtil.dpToPx(35);
        int padding = WindowUtil.dpToPx(15);
        int verticalSpace = WindowUtil.dpToPx(10);
        // Horizontal padding is 15dp and vertical padding 10dp. The 10dp value is also the
        // title-to-badge gap and the badge-to-catalog margin, and halved (10dp>>1) it is the gap
        // above the date and above the nickname.
        setPadding(padding, verticalSpace, padding, verticalSpace);

        mMatchName = new TextView(getContext());
        mMatchName.setId(generateViewId());
        mMatchName.setTextColor(getResources().getColor(R.color.text_color_dark));
        mMatchName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        mMatchName.setMaxLines(2);
        mMatchName.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mMatchName, lp);

        mHomeBadge = new ImageView(getContext());
        mHomeBadge.setId(generateViewId());
        mHomeBadge.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams lp1 = new LayoutParams(teamBadgeSize, teamBadgeSize);
        lp1.addRule(BELOW, mMatchName.getId());
        lp1.topMargin = verticalSpace;
        addView(mHomeBadge, lp1);

        mCatalog = new TextView(getContext());
        mCatalog.setId(generateViewId());
        mCatalog.setTextColor(getResources().getColor(R.color.text_color_dark));
        mCatalog.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mCatalog.setSingleLine();
        mCatalog.setEllipsize(TextUtils.TruncateAt.END);
        mCatalog.setSingleLine();
        mCatalog.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp2.leftMargin = verticalSpace;
        lp2.addRule(ALIGN_TOP, mHomeBadge.getId());
        // Aligning both top and bottom to the badge stretches the catalog to the badge's height,
        // so CENTER_VERTICAL centres its single ellipsized line against the badge.
        lp2.addRule(ALIGN_BOTTOM, mHomeBadge.getId());
        lp2.addRule(RIGHT_OF, mHomeBadge.getId());
        addView(mCatalog, lp2);

        mDate = new TextView(getContext());
        mDate.setId(generateViewId());
        mDate.setTextColor(getResources().getColor(R.color.text_color_gray));
        mDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        LayoutParams lp3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp3.addRule(BELOW, mHomeBadge.getId());
        lp3.topMargin = verticalSpace >> 1;
        addView(mDate, lp3);

        mBroadcasterUserName = new TextView(getContext());
        mBroadcasterUserName.setId(generateViewId());
        mBroadcasterUserName.setTextColor(getResources().getColor(R.color.text_color_gray));
        mBroadcasterUserName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        LayoutParams lp4 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp4.addRule(BELOW, mDate.getId());
        lp4.topMargin = verticalSpace >> 1;
        addView(mBroadcasterUserName, lp4);
    }
    /**
     * The record's broadcasterUser must be non-null, and homeTeam must be non-null whenever match
     * is null, because both are dereferenced without checks.
     */
    public final void renderData(LiveUsageLog data) {
        MatchItem match = data.match;
        if (match != null) {
            mMatchName.setText(match.getChineseName());
            ImageLoadUtil.displayDefaultS(AppConfig.cropUrl(data.match.getIcon(), 4), mHomeBadge);
        } else {
            // Without a match, an "activity" record is titled with the home team's name and any
            // other type with a fixed friendly-match label; the badge comes from the home team in
            // both cases.
            if ("activity".equals(data.type)) {
                mMatchName.setText(data.homeTeam.getName());
            } else {
                mMatchName.setText("友谊赛");
            }
            ImageLoadUtil.displayDefaultS(AppConfig.cropUrl(data.homeTeam.getBadge(), 4), mHomeBadge);
        }
        mCatalog.setText(data.catalog);
        Date beginDate = DateUtil.parseDate(data.beginDate, null);
        Date endDate = DateUtil.parseDate(data.endDate, null);
        // The end pattern carries a literal " - " prefix, so the concatenation reads as
        // "yyyy-MM-dd  HH:mm - HH:mm", with two spaces between the date and the start time.
        mDate.setText(DateUtil.formatDate(beginDate, "yyyy-MM-dd  HH:mm") + DateUtil.formatDate(endDate, " - HH:mm"));
        mBroadcasterUserName.setText("直播员：" + data.broadcasterUser.getNickName());
    }
}
