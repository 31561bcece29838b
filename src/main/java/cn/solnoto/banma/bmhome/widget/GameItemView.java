/*
 * Builds, in code rather than from a layout file, one list row for a game. The row shows the home
 * and away team badges with their names stacked vertically, a date line below them, and a coloured
 * type tag at the top right. The only constructor calls setupView, which creates and places every
 * child and builds the two tag backgrounds once. renderData then fills in text and images and
 * picks one of those shared backgrounds, so a row can be rebound to another game without
 * rebuilding it. All positioning hangs off the generated ids of the two badges.
 */
package cn.solnoto.banma.bmhome.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.intercept.AppConfig;
import app.util.ImageLoadUtil;

import cn.solnoto.banma.bmhome.R;
import cn.solnoto.bmbase.model.BMGameInfoModel;

import app.util2.DateUtil;
import app.util2.DrawableUtil;
import app.util2.ValidateUtil;
import app.util2.WindowUtil;

import java.util.Date;

/**
 * A fixed-structure RelativeLayout whose child views are held in the fields below so that
 * renderData can update them in place.
 */
public final class GameItemView extends RelativeLayout {

    private ImageView mHomeBadge;

    private TextView mHomeName;

    private ImageView mAwayBadge;

    private TextView mAwayName;

    private TextView mDate;

    private TextView mTypeTag;

    public GameItemView(Context context) {
        super(context);

        setupView();
    }

    /**
     * These are tag backgrounds built once and shared across renderData calls. mTeam uses a fixed
     * blue, and mMatch uses the green text colour resource.
     */
    private Drawable mTeam;
    private Drawable mMatch;

    private void setupView() {

        // All sizes derive from 15dp converted to pixels, and the shifts act on that pixel value.
        // At density 3 this gives padding 45, badgeSize 90, halfPadding 22 and quarterPadding 11.
        int padding = WindowUtil.dpToPx(15.0F);

        // The badge is twice the padding, so it is 90 px square at density 3.
        int badgeSize = padding << 1;
        int halfPadding = padding >> 1;
        int quarterPadding = padding >> 2;

        setPadding(padding, padding, padding, padding);
        setBackground(DrawableUtil.createTransparentSelector());

        // This fixed blue is also used for the tag's initial background further down, so a fresh
        // row shows the team look.
        int lineColor = 0xFF1C86EE;

        mTeam = DrawableUtil.createRoundRectShape(
                quarterPadding, lineColor, 0, 0
        );

        // lineColor is reused here, so from this point on it holds the green used by mMatch.
        lineColor = this.getResources().getColor(R.color.text_color_green);

        mMatch = DrawableUtil.createRoundRectShape(
                quarterPadding, lineColor, 0, 0
        );

        mHomeBadge = new ImageView(this.getContext());
        // The RelativeLayout rules below refer to this id. Without it, the name, the away badge
        // and the type tag would have no anchor.
        mHomeBadge.setId(View.generateViewId());
        mHomeBadge.setScaleType(ImageView.ScaleType.CENTER_CROP);

        RelativeLayout.LayoutParams homeBadgeLayoutParams = new RelativeLayout.LayoutParams(
                badgeSize, badgeSize
        );

        addView(mHomeBadge, homeBadgeLayoutParams);

        mHomeName = new TextView(this.getContext());

        mHomeName.setTextColor(getResources().getColor(R.color.text_color_dark));

        mHomeName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mHomeName.setGravity(Gravity.CENTER_VERTICAL);

        RelativeLayout.LayoutParams nameHomeLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        // Aligning both the top and the bottom to the badge stretches the name to the badge's
        // height. CENTER_VERTICAL then centres the text beside the badge.
        nameHomeLayoutParams.addRule(RelativeLayout.ALIGN_TOP, mHomeBadge.getId());
        nameHomeLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, mHomeBadge.getId());
        nameHomeLayoutParams.addRule(RelativeLayout.RIGHT_OF, mHomeBadge.getId());
        nameHomeLayoutParams.leftMargin = padding;

        addView(mHomeName, nameHomeLayoutParams);

        mAwayBadge = new ImageView(this.getContext());
        mAwayBadge.setId(View.generateViewId());
        mAwayBadge.setScaleType(ImageView.ScaleType.CENTER_CROP);

        RelativeLayout.LayoutParams awayBadgeLayoutParams = new RelativeLayout.LayoutParams(
                badgeSize, badgeSize
        );

        // The away badge is stacked under the home badge with a half-padding gap. The away name
        // below is anchored to it in the same way the home name is anchored to the home badge.
        awayBadgeLayoutParams.addRule(RelativeLayout.BELOW, mHomeBadge.getId());

        awayBadgeLayoutParams.topMargin = halfPadding;

        addView(mAwayBadge, awayBadgeLayoutParams);

        mAwayName = new TextView(this.getContext());

        mAwayName.setTextColor(getResources().getColor(R.color.text_color_dark));

        mAwayName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mAwayName.setGravity(Gravity.CENTER_VERTICAL);

        RelativeLayout.LayoutParams awayNameLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        awayNameLayoutParams.addRule(RelativeLayout.ALIGN_TOP, mAwayBadge.getId());
        awayNameLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, mAwayBadge.getId());
        awayNameLayoutParams.addRule(RelativeLayout.RIGHT_OF, mAwayBadge.getId());
        awayNameLayoutParams.leftMargin = padding;

        addView(mAwayName, awayNameLayoutParams);

        mDate = new TextView(this.getContext());

        mDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mDate.setTextColor(getResources().getColor(R.color.text_color_gray));

        RelativeLayout.LayoutParams dateLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        // The date is anchored below the away badge with no horizontal rule, so it starts at the
        // left padding under both team rows.
        dateLayoutParams.addRule(RelativeLayout.BELOW, mAwayBadge.getId());

        dateLayoutParams.topMargin = halfPadding;

        addView(mDate, dateLayoutParams);

        mTypeTag = new TextView(getContext());
        mTypeTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        mTypeTag.setTextColor(0xFFFFFFFF);
        mTypeTag.setPadding(halfPadding, quarterPadding, halfPadding, quarterPadding);
        // This background is built separately from mTeam. renderData replaces it with either mTeam
        // or mMatch.
        mTypeTag.setBackground(
                DrawableUtil.createRoundRectShape(
                        quarterPadding, 0xFF1C86EE, 0, 0
                )
        );

        RelativeLayout.LayoutParams typeTagParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        // The tag's top lines up with the home badge and it sits against the right edge, inside
        // the row padding.
        typeTagParams.addRule(RelativeLayout.ALIGN_TOP, mHomeBadge.getId());
        typeTagParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        addView(mTypeTag, typeTagParams);
    }

    /**
     * Binds one game to the row: team names, cropped badge images, a one-line date range, and a
     * tag chosen from the match id. All views come from setupView, so this method creates nothing.
     */
    public void renderData(BMGameInfoModel gameInfo) {
        mHomeName.setText(gameInfo.getHomeTeamName());
        mAwayName.setText(gameInfo.getAwayTeamName());

        // Badge urls pass through AppConfig.cropUrl with argument 4 before loading, the same
        // argument used for share thumbnails.
        ImageLoadUtil.displayDefaultS(AppConfig.cropUrl(gameInfo.getHomeTeamBadge(), 4), mHomeBadge);
        ImageLoadUtil.displayDefaultS(AppConfig.cropUrl(gameInfo.getAwayTeamBadge(), 4), mAwayBadge);

        // Both ends are parsed with a null second argument. The line then shows the begin day, its
        // relative day name, the begin time and the end time. For a game running 19:30 to 21:30
        // the line ends in "19:30-21:30".
        Date beginDate = DateUtil.parseDate(gameInfo.getBeginDate(), null);
        Date endDate = DateUtil.parseDate(gameInfo.getEndDate(), null);

        mDate.setText(
                String.format(
                        "%s %s %s-%s",
                        DateUtil.formatDate(beginDate, "MM月dd日"),
                        DateUtil.getRelativeDayName(beginDate),
                        DateUtil.formatDate(beginDate, "HH:mm"),
                        DateUtil.formatDate(endDate, "HH:mm")
                )
        );

        // A blank match id, or the literal "-1", counts as having no match. That case shows 球队 on
        // the blue mTeam background, and any other id shows 赛事 on the green mMatch background.
        if (ValidateUtil.isBlank(gameInfo.getMatchId()) || "-1".equals(gameInfo.getMatchId())) {
            mTypeTag.setText("球队");
            mTypeTag.setBackground(mTeam);
        } else {
            mTypeTag.setText("赛事");
            mTypeTag.setBackground(mMatch);
        }
    }

}
