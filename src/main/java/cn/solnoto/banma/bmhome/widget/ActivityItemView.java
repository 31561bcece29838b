/*
 * Builds a list row for one game or activity in code: a square home-team badge on the left, the
 * catalog beside its top edge and the home team name beside its bottom edge, a date line under the
 * badge, and a small coloured tag pinned top right. setupView runs once from the constructor and
 * creates every child. renderData can then bind any number of BMGameInfoModel objects, overwriting
 * every text, image and tag background each time.
 */
package cn.solnoto.banma.bmhome.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.intercept.AppConfig;
import app.util.ImageLoadUtil;

import app.util2.DateUtil;
import app.util2.DrawableUtil;
import app.util2.ValidateUtil;
import app.util2.WindowUtil;

import cn.solnoto.banma.bmhome.R;
import cn.solnoto.bmbase.model.BMGameInfoModel;

import java.util.Date;

public final class ActivityItemView extends RelativeLayout {
    private TextView mDate;
    private TextView mTeamName;
    private TextView mCatalog;
    private ImageView mHomeBadge;
    private TextView mTypeTag;
    /**
     * Two tag backgrounds built once and reused on every bind: mTeam is a fixed blue rounded
     * rectangle, and mMatch uses the green text colour resource.
     */
    private Drawable mTeam, mMatch;
    public ActivityItemView(Context context) {
        super(context);
        setupView();
    }
    private void setupView() {
        // All sizes derive from 15dp with integer shifts: the badge side is four times it (60dp),
        // the tag corner radius a quarter, and the date's top gap a half. Where 15dp is 45px, w is
        // 180px, the radius is 45>>2 = 11px and the gap 45>>1 = 22px.
        int padding = WindowUtil.dpToPx(15);
        int w = padding * 4;

        setPadding(padding, padding, padding, padding);
        setBackground(DrawableUtil.createTransparentSelector());
        mTeam = DrawableUtil.createRoundRectShape(padding >> 2, 0xff1c86ee, 0, 0);
        mMatch = DrawableUtil.createRoundRectShape(padding >> 2, getResources().getColor(R.color.text_color_green), 0, 0);

        mHomeBadge = new ImageView(getContext());
        // Only the badge needs an id, because every other child is positioned relative to it and
        // nothing is positioned relative to them.
        mHomeBadge.setId(generateViewId());
        mHomeBadge.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams lp1 = new LayoutParams(w, w);
        addView(mHomeBadge, lp1);

        mCatalog = new TextView(getContext());
        mCatalog.setTextColor(getResources().getColor(R.color.text_color_dark));
        mCatalog.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mCatalog.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams catalogParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        catalogParams.addRule(ALIGN_TOP, mHomeBadge.getId());
        catalogParams.addRule(RIGHT_OF, mHomeBadge.getId());
        catalogParams.leftMargin = padding;
        addView(mCatalog, catalogParams);

        mTeamName = new TextView(getContext());
        mTeamName.setTextColor(getResources().getColor(R.color.text_color_gray));
        mTeamName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mTeamName.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams teamNameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        teamNameParams.addRule(ALIGN_BOTTOM, mHomeBadge.getId());
        teamNameParams.addRule(RIGHT_OF, mHomeBadge.getId());
        teamNameParams.leftMargin = padding;
        addView(mTeamName, teamNameParams);

        mDate = new TextView(getContext());
        mDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mDate.setTextColor(getResources().getColor(R.color.text_color_gray));
        LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp2.addRule(BELOW, mHomeBadge.getId());
        lp2.topMargin = padding >> 1;
        addView(mDate, lp2);


        mTypeTag = new TextView(getContext());
        mTypeTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        mTypeTag.setTextColor(Color.WHITE);
        mTypeTag.setPadding(padding >> 1, padding >> 2, padding >> 1, padding >> 2);
        mTypeTag.setBackground(mTeam);
        LayoutParams typeTagParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        typeTagParams.addRule(ALIGN_TOP, mHomeBadge.getId());
        typeTagParams.addRule(ALIGN_PARENT_RIGHT);
        addView(mTypeTag, typeTagParams);
    }
    public void renderData(BMGameInfoModel model) {
        mCatalog.setText(model.getCatalog());
        mTeamName.setText(model.getHomeTeamName());
        ImageLoadUtil.displayDefaultS(AppConfig.cropUrl(model.getHomeTeamBadge(), 4), mHomeBadge);
        Date beginDate = DateUtil.parseDate(model.getBeginDate(), null);
        Date endDate = DateUtil.parseDate(model.getEndDate(), null);
        // The date line shows month and day, the relative day name, then a start-end time range;
        // month, day and relative name come from the begin date only.
        mDate.setText(String.format("%s %s %s-%s", DateUtil.formatDate(beginDate, "MM月dd日"),
                DateUtil.getRelativeDayName(beginDate), DateUtil.formatDate(beginDate, "HH:mm"), DateUtil.formatDate(endDate, "HH:mm")));
        // A blank matchId or the value "-1" marks a team entry with the blue tag, and any other id
        // marks a match entry with the green tag. Both branches set text and background, so a
        // reused row never keeps the previous tag.
        if (ValidateUtil.isBlank(model.getMatchId()) || "-1".equals(model.getMatchId())) {
            mTypeTag.setText("球队");
            mTypeTag.setBackground(mTeam);
        } else {
            mTypeTag.setText("赛事");
            mTypeTag.setBackground(mMatch);
        }
    }
}
