/*
 * Builds one match row entirely in code: a cover image on the left, a title with a time range
 * beside it, a live status label above an edit icon on the right, and an optional divider at the
 * bottom. bindMatch fills the views from a MatchItem and a BMGameInfoModel and keeps both objects.
 * Tapping the edit icon passes fields from both to MatchNavigator.openCreateMatch, so bindMatch
 * must run before that tap.
 */
package app.live.ui;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.intercept.AppConfig;
import app.util.ImageLoadUtil;
import app.common.MatchNavigator;

import cn.solnoto.bmbase.model.BMGameInfoModel;
import cn.solnoto.bmbase.model.MatchItem;
import cn.solnoto.qiniu.R;

import app.util2.DrawableUtil;
import app.util2.ValidateUtil;
import app.util2.WindowUtil;

public class MatchCardView extends RelativeLayout implements View.OnClickListener {
    private ImageView coverImage;
    private TextView titleText;
    private TextView timeText;
    private TextView liveStatusText;
    private View dividerLine;
    private ImageView editIcon;
    private BMGameInfoModel gameInfo;
    private MatchItem matchItem;

    public MatchCardView(Context context) {
        super(context);
        initViews();

        initListeners();
    }

    private void initListeners() {
        editIcon.setOnClickListener(this);
    }

    private void initViews() {
        // All sizes derive from a 10dp unit: the status column is 40dp tall, and the cover is 88dp
        // × 56dp.
        int statusPadding = WindowUtil.dpToPx(10);
        int statusTextHeight = statusPadding * 4;
        int coverWidth = WindowUtil.dpToPx(88);
        int coverHeight = WindowUtil.dpToPx(56);

        setBackground(DrawableUtil.createPressSelector(0xffffffff));
        coverImage = new ImageView(getContext());
        coverImage.setId(View.generateViewId());
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams lp = new LayoutParams(coverWidth, coverHeight);
        lp.topMargin = statusPadding;
        lp.bottomMargin = statusPadding;
        lp.leftMargin = statusPadding * 2;
        lp.rightMargin = statusPadding;
        addView(coverImage, lp);

        liveStatusText = new TextView(getContext());
        liveStatusText.setId(View.generateViewId());
        liveStatusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        // 40dp / 10 gives 4dp between the status text and any compound drawable.
        liveStatusText.setCompoundDrawablePadding(statusTextHeight / 10);
        liveStatusText.setGravity(CENTER_VERTICAL);
        lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(ALIGN_TOP, coverImage.getId());
        lp.topMargin = statusPadding / 5;
        // 88dp − 70dp leaves an 18dp margin to the right edge.
        lp.rightMargin = coverWidth - statusPadding * 7;
        addView(liveStatusText, lp);


        editIcon = new ImageView(getContext());
        editIcon.setImageResource(R.drawable.bm_match_edit);
        editIcon.setBackground(DrawableUtil.createTransparentSelector());
        // 40dp / 3 gives about 13dp of padding on each side inside a 56dp × 40dp touch area, so
        // the icon is small while the tap target is large.
        editIcon.setPadding(statusTextHeight / 3, statusTextHeight / 3, statusTextHeight / 3, statusTextHeight / 3);
        lp = new LayoutParams(coverHeight, statusTextHeight);
        lp.addRule(BELOW, liveStatusText.getId());
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.rightMargin = statusTextHeight / 3;
        addView(editIcon, lp);

        titleText = new TextView(getContext());
        titleText.setId(View.generateViewId());
        titleText.getPaint().setFakeBoldText(true);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleText.setTextColor(getResources().getColor(R.color.bkt_gray_2));
        lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_TOP,coverImage.getId());
        lp.addRule(RIGHT_OF,coverImage.getId());
        // The 98dp right margin keeps the title clear of the status and edit column.
        lp.rightMargin=coverWidth+statusPadding;
        addView(titleText,lp);

        timeText = new TextView(getContext());
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        timeText.setTextColor(getResources().getColor(R.color.bkt_gray_2));
        timeText.setSingleLine();
        timeText.setEllipsize(TextUtils.TruncateAt.END);
        lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(BELOW,titleText.getId());
        lp.addRule(ALIGN_START,titleText.getId());
        lp.addRule(ALIGN_END,titleText.getId());
        addView(timeText,lp);

        dividerLine=new View(getContext());
        dividerLine.setBackgroundColor(getResources().getColor(R.color.bkt_gray_85));
        // The divider is 2 px high and inset by 18dp on both sides.
        lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.rightMargin=coverWidth-statusPadding*7;
        lp.leftMargin=coverWidth-statusPadding*7;
        addView(dividerLine,lp);

    }

    public void bindMatch(MatchItem itemData, BMGameInfoModel model, boolean showLine) {
        // When getIsBangSaiShi is greater than 0, the edit icon is hidden.
        editIcon.setVisibility(itemData.getIsBangSaiShi() > 0 ? GONE : VISIBLE);
        this.matchItem = itemData;
        RelativeLayout.LayoutParams cLp = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
        // This changes the cover's left margin from the 20dp set in initViews to 18dp.
        cLp.leftMargin = WindowUtil.dpToPx(18);
        this.gameInfo = model;
        Resources res = getResources();
        // A blank image URL clears the cover, so no image from an earlier bind is left behind.
        if (!ValidateUtil.isBlank(itemData.getBackgroundImage2())) {
            ImageLoadUtil.displayDefaultS(AppConfig.cropUrl(itemData.getBackgroundImage2(), 4), coverImage);
        } else {
            coverImage.setImageDrawable(null);
        }
        titleText.setText(model.getCatalog());
        // Characters 0 to 9 are taken as the date and 11 to 15 as the time, giving "date
        // start-end". Either date string shorter than 16 characters makes substring throw
        // StringIndexOutOfBoundsException.
        String timeTextString = model.getBeginDate().substring(0, 10) + "  " + model.getBeginDate().substring(11, 16)
                + "-" + model.getEndDate().substring(11, 16);
        timeText.setText(timeTextString);
        dividerLine.setVisibility(showLine ? VISIBLE : GONE);
        int isOffical = gameInfo.getOfficalLive();
        if (model.getLiveStatus() != null) {
            // Statuses -3 and 0 show "upcoming" in blue. Statuses 1 to 4 show self-service or
            // official live in red. Any other value, or a null status, shows "not enabled" in
            // gray.
            switch (model.getLiveStatus().getStatus()) {
                case -3:
                case 0:
                    liveStatusText.setText("即将直播");
                    liveStatusText.setTextColor(res.getColor(R.color.bkt_blue_3));
                    break;
                case 1:
                    // An isOffical value of 0 selects the self-service label; any other value
                    // selects the official label.
                    if (isOffical == 0) {
                        liveStatusText.setText("自助直播");
                    } else {
                        liveStatusText.setText("官方直播");
                    }
                    liveStatusText.setTextColor(res.getColor(R.color.bkt_red_48));
                    break;
                case 2:
                case 3:
                case 4:
                    if (isOffical == 0) {
                        liveStatusText.setText("自助直播");
                    } else {
                        liveStatusText.setText("官方直播");
                    }
                    // Only statuses 2 to 4 clear the compound drawables, so status 1 keeps
                    // whatever drawables the label already has.
                    liveStatusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    liveStatusText.setTextColor(res.getColor(R.color.bkt_red_48));
                    break;
                default:
                    liveStatusText.setText("未开通直播");
                    liveStatusText.setTextColor(res.getColor(R.color.gray_50));
                    break;
            }
        } else {
            liveStatusText.setText("未开通直播");
            liveStatusText.setTextColor(res.getColor(R.color.gray_50));
        }
    }

    @Override
    public void onClick(View v) {
        if (editIcon == v) {
            // This uses the models stored by the last bindMatch, and passes 101 as the final
            // argument.
            MatchNavigator.openCreateMatch(gameInfo.getId(), gameInfo.getMatchId(),
                    gameInfo.getIsGroupGame(), gameInfo.getRound(), matchItem.getRoundCount(),
                    matchItem.getKnockoutRoundCount(), matchItem.getType(), 101);
        }
    }
}
