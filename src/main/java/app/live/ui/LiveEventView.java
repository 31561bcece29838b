/*
 * Builds one horizontal row for a live-game event tag: a team-clothes flip, a sport-icon/highlight
 * flip, the game clock, an event label and an edit button. bind fills the row from a tag and the
 * game info and picks which parts are visible for the event type. It must run before the toggle,
 * delete or edit actions, which read the stored tag. toggleGoalHighlight, toggleTeam and
 * deleteEvent change the tag locally, animate or remove the row, then send the change through
 * LiveApi and pass the returned game info to the hosting BaseLiveActivity.
 */
package app.live.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.HttpUtil;
import app.util.ToastUtil;
import app.live.api.LiveApi;
import app.common.AppConfig;
import app.live.listener.BaseLiveActivity;
import app.util2.DateUtil;
import app.util2.DrawableUtil;
import app.util2.ValidateUtil;
import app.util2.WindowUtil;

import cn.solnoto.bmbase.model.BMError;
import cn.solnoto.qiniu.R;
import cn.solnoto.qiniu.model.BMGameLiveInfo;
import cn.solnoto.qiniu.model.BMLiveTag;

import okhttp3.Call;

public class LiveEventView extends LinearLayout implements View.OnClickListener {
    /**
     * Set by bind; every action below reads it without a null check, so none may run before bind.
     */
    private BMLiveTag liveTag;
    /**
     * List that owns this row; deleteEvent asks it to drop the tag.
     */
    private LiveTagListView host;

    private ImageView awayClothesView;
    private ImageView homeClothesView;
    private ImageView highlightFlagView;
    private ImageView sportIcon;

    private FlipImageView sportFlip, clothesFlip;
    private TextView clockTextView;
    private TextView eventTextView;
    private ImageView editButton;
    /**
     * Game info from the last bind and may be null; toggleTeam reads its team ids.
     */
    private BMGameLiveInfo gameLiveInfo;

    public LiveEventView(Context context, LiveTagListView host) {
        super(context);
        this.host = host;
        initView();
        bindClick();
    }

    private void bindClick() {
        editButton.setOnClickListener(this);
    }

    private void initView() {
        // Every icon cell is 30 dp wide by 40 dp tall. The clock text gets layout weight 1, so it
        // takes the width left over by the fixed cells and the event label.
        int iconSize = WindowUtil.dpToPx(40);
        int iconSmallSize = WindowUtil.dpToPx(30);

        int pad = WindowUtil.dpToPx(6);

        homeClothesView = new ImageView(getContext());
        homeClothesView.setPadding(pad, pad, pad, pad);
        homeClothesView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        awayClothesView = new ImageView(getContext());
        awayClothesView.setPadding(pad, pad, pad, pad);
        awayClothesView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // Home clothes are the front face and away clothes the back face, so bind shows the front
        // for the home team and toggleTeam flips between the two.
        clothesFlip = new FlipImageView(getContext(), homeClothesView, awayClothesView);
        LayoutParams lp = new LayoutParams(iconSmallSize, iconSize);
        addView(clothesFlip, lp);

        sportIcon = new ImageView(getContext());
        sportIcon.setPadding(pad, pad, pad, pad);
        sportIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        highlightFlagView = new ImageView(getContext());
        highlightFlagView.setPadding(pad, pad, pad, pad);
        highlightFlagView.setImageResource(R.drawable.bm_mark_flag_left_press);
        highlightFlagView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // The front face is the sport icon for a scoring event and the back face the highlight
        // marker. bind and toggleGoalHighlight rely on this order.
        sportFlip = new FlipImageView(getContext(), sportIcon, highlightFlagView);
        lp = new LayoutParams(iconSmallSize, iconSize);
        addView(sportFlip, lp);

        clockTextView = new TextView(getContext());
        clockTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        clockTextView.setTextColor(Color.WHITE);
        clockTextView.setGravity(Gravity.CENTER_VERTICAL);
        clockTextView.setSingleLine();
        clockTextView.setEllipsize(TextUtils.TruncateAt.END);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, iconSize, 1);
        addView(clockTextView, lp);

        eventTextView = new TextView(getContext());
        eventTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        eventTextView.setTextColor(Color.WHITE);
        eventTextView.setGravity(Gravity.CENTER_VERTICAL);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(eventTextView, lp);

        editButton = new ImageView(getContext());
        editButton.setImageResource(R.drawable.bm_mark_icon_edit);
        editButton.setPadding(pad, pad, pad, pad);
        editButton.setBackground(DrawableUtil.createTransparentSelector());
        editButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        lp = new LayoutParams(iconSmallSize, iconSize);
        addView(editButton, lp);
    }

    private void onEdit() {
        // Edit is handled only when the view sits in a BaseLiveActivity; otherwise the click does
        // nothing.
        if (getContext() instanceof BaseLiveActivity) {
            BaseLiveActivity activity = (BaseLiveActivity) getContext();
            activity.onBindEventView(this, liveTag);
        }
    }

    /**
     * Switches the tag between a scoring type and highlight, flips the sport face to match, and
     * sends the new type with score "1" for scoring or "0" for highlight. In a penalty shootout
     * the scoring type is penalty; otherwise it is goal. Any other starting type becomes the
     * scoring type; for example, a highlight outside a shootout becomes goal with score "1".
     */
    public final void toggleGoalHighlight() {
        String score;

        //判断是否为点球大战
        if (liveTag.isPenaltyShootout()) {
            if ("penalty".equals(liveTag.getEventType())) {
                liveTag.setEventType("highlight");
                score = "0";
            } else {
                liveTag.setEventType("penalty");
                score = "1";
            }
        } else {
            if ("goal".equals(liveTag.getEventType())) {
                liveTag.setEventType("highlight");
                score = "0";
            } else {
                liveTag.setEventType("goal");
                score = "1";
            }
        }

        // The flip follows the face actually shown rather than the new type, so the icon always
        // turns to the other side.
        if (sportIcon == sportFlip.getCurrent()) {
            sportFlip.showNext(true);
        } else {
            sportFlip.showPre(true);
        }

        // The tag and icon are already changed at this point; a failed request only shows the
        // error toast.
        LiveApi.updateGameLiveTag(liveTag.getEventId(), liveTag.getEventType(), liveTag.getTeamId(),
                score, new HttpUtil.SkyCallback<BMGameLiveInfo>() {
                    @Override
                    public void onFailure(Call call, BMError bmError, BMGameLiveInfo cache) {
                        ToastUtil.showToast(bmError.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, BMGameLiveInfo res) {
                        // Hands the returned game info to the activity only when the context is a
                        // BaseLiveActivity.
                        if (getContext() instanceof BaseLiveActivity) {
                            BaseLiveActivity activity = (BaseLiveActivity) getContext();
                            activity.onLiveInfoUpdated(res);
                        }
                    }
                });
    }

    /**
     * Moves the tag to the other team: the home team id becomes the away id, and any other id,
     * away or not, becomes the home id. This needs a bound non-null gameLiveInfo and a non-null
     * team id on the tag. The goal score is sent unchanged.
     */
    public final void toggleTeam() {
        liveTag.setTeamId(liveTag.getTeamId().equals(gameLiveInfo.homeTeamId) ? gameLiveInfo.awayTeamId : gameLiveInfo.homeTeamId);

        // Chosen by the face shown, so the clothes always flip to the opposite side.
        if (homeClothesView == clothesFlip.getCurrent()) {
            clothesFlip.showNext(true);
        } else {
            clothesFlip.showPre(true);
        }

        LiveApi.updateGameLiveTag(liveTag.getEventId(),
                liveTag.getEventType(),
                liveTag.getTeamId(),
                liveTag.getGoalScore(),
                new HttpUtil.SkyCallback<BMGameLiveInfo>() {
                    @Override
                    public void onFailure(Call call, BMError bmError, BMGameLiveInfo cache) {
                        ToastUtil.showToast(bmError.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, BMGameLiveInfo res) {
                        if (getContext() instanceof BaseLiveActivity) {
                            BaseLiveActivity activity = (BaseLiveActivity) getContext();
                            activity.onLiveInfoUpdated(res);
                        }
                    }
                });
    }

    public final void deleteEvent() {
        // The tag is removed from the host list before the server call, so the row disappears even
        // if the delete request fails.
        host.removeTag(liveTag);
        LiveApi.deleteGameLiveTag(liveTag.getEventId(), new HttpUtil.SkyCallback<BMGameLiveInfo>() {
            @Override
            public void onFailure(Call call, BMError bmError, BMGameLiveInfo cache) {
                ToastUtil.showToast(bmError.getMessage());
            }

            @Override
            public void onResponse(Call call, BMGameLiveInfo res) {
                if (getContext() instanceof BaseLiveActivity) {
                    BaseLiveActivity activity = (BaseLiveActivity) getContext();
                    activity.onLiveInfoUpdated(res);
                }
            }
        });
    }

    /**
     * Stores the tag and game info and redraws the row. Parts that no branch sets keep their
     * previous state when a view is bound again: a clothes color with no resource id, a blank team
     * id or a blank event type leaves the earlier image, face or visibility in place.
     */
    public final void bind(BMLiveTag liveTag, BMGameLiveInfo bmGameLiveInfo) {
        this.liveTag = liveTag;
        this.gameLiveInfo = bmGameLiveInfo;
        //绑定队伍数据
        if (null != bmGameLiveInfo) {
            // Clothes colors map to drawable ids through AppConfig.qyIconResIds; a color with no
            // entry yields null and is skipped.
            Integer homeColorId = AppConfig.qyIconResIds.get(bmGameLiveInfo.homeLiveClothesColor);
            Integer awayColorId = AppConfig.qyIconResIds.get(bmGameLiveInfo.awayLiveClothesColor);
            if (null != homeColorId) {
                homeClothesView.setImageResource(homeColorId);
            }
            if (null != awayColorId) {
                awayClothesView.setImageResource(awayColorId);
            }

            String teamId = liveTag.getTeamId();
            if (!ValidateUtil.isBlank(teamId)) {
                // Home maps to the front face and every other team id to the back face, switched
                // without animation.
                if (teamId.equals(bmGameLiveInfo.homeTeamId)) {
                    clothesFlip.showPre(false);
                } else {
                    clothesFlip.showNext(false);
                }
            }
        }

        //绑定运动
        if (null == bmGameLiveInfo || "足球".equals(bmGameLiveInfo.sportType)) {
            sportIcon.setImageResource(R.drawable.bm_soccer_left_press);
        } else if ("篮球".equals(bmGameLiveInfo.sportType)) {
            sportIcon.setImageResource(R.drawable.bm_basketball_icon);
        } else if ("乒乓球".equals(bmGameLiveInfo.sportType)) {
            sportIcon.setImageResource(R.drawable.bm_soccer_left_press);
        } else if ("排球".equals(bmGameLiveInfo.sportType)) {
            sportIcon.setImageResource(R.drawable.bm_soccer_left_press);
        } else if ("羽毛球".equals(bmGameLiveInfo.sportType)) {
            sportIcon.setImageResource(R.drawable.bm_soccer_left_press);
        } else if ("冰球".equals(bmGameLiveInfo.sportType)) {
            sportIcon.setImageResource(R.drawable.bm_ice_hockey_tag);
        } else {
            sportIcon.setImageResource(R.drawable.bm_soccer_left_press);
        }

        //绑定计时
        clockTextView.setText(DateUtil.formatMinutesSecondsLong(liveTag.getGameClockSeconds()));

        //绑定事件
        String event = liveTag.getEventType();

        // Reset to 14 dp on each bind because the safety branch shrinks it to 10 dp, and a reused
        // row would otherwise keep the small size.
        eventTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        if (!ValidateUtil.isBlank(event)) {
            // Goal and penalty show the sport icon face and hide the label with INVISIBLE, which
            // unlike GONE keeps the label's width in the row.
            if (event.equals("goal") || event.equals("penalty")) {
                editButton.setVisibility(VISIBLE);
                eventTextView.setText("进球");
                eventTextView.setVisibility(INVISIBLE);

                sportFlip.showPre(false);
                clothesFlip.setVisibility(VISIBLE);
                sportFlip.setVisibility(VISIBLE);
            } else if (event.equals("td")) { //达阵
                editButton.setVisibility(VISIBLE);
                eventTextView.setText("达阵");
                eventTextView.setVisibility(VISIBLE);
                clothesFlip.setVisibility(VISIBLE);
                sportFlip.setVisibility(INVISIBLE);
            } else if (event.equals("pat")) {//附加
                editButton.setVisibility(VISIBLE);
                eventTextView.setText("附加");
                eventTextView.setVisibility(VISIBLE);
                clothesFlip.setVisibility(VISIBLE);
                sportFlip.setVisibility(INVISIBLE);
            } else if (event.equals("safety")) {//安全分
                editButton.setVisibility(VISIBLE);
                eventTextView.setText("安全分");
                eventTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                eventTextView.setVisibility(VISIBLE);
                clothesFlip.setVisibility(VISIBLE);
                sportFlip.setVisibility(INVISIBLE);
            } else if (event.equals("highlight")) {//亮点
                editButton.setVisibility(VISIBLE);
                eventTextView.setText("精彩");
                eventTextView.setVisibility(INVISIBLE);
                sportFlip.showNext(false);

                clothesFlip.setVisibility(VISIBLE);
                sportFlip.setVisibility(VISIBLE);
            } else if (event.equals("extEnd")) {//附加未得分
                editButton.setVisibility(VISIBLE);
                eventTextView.setText("附加未得分");
                eventTextView.setVisibility(VISIBLE);

                clothesFlip.setVisibility(INVISIBLE);
                sportFlip.setVisibility(INVISIBLE);
            } else if (event.equals("pause")) {//休息

                eventTextView.setText("休息");
                eventTextView.setVisibility(VISIBLE);

                editButton.setVisibility(INVISIBLE);
                sportFlip.setVisibility(INVISIBLE);
                clothesFlip.setVisibility(INVISIBLE);
            } else if (event.equals("resume")) {//继续

                eventTextView.setText("继续");
                eventTextView.setVisibility(VISIBLE);

                editButton.setVisibility(INVISIBLE);
                sportFlip.setVisibility(INVISIBLE);
                clothesFlip.setVisibility(INVISIBLE);

            } else if (event.equals("begin")) {//开赛
                eventTextView.setText("开赛");
                eventTextView.setVisibility(VISIBLE);
                editButton.setVisibility(INVISIBLE);
                sportFlip.setVisibility(INVISIBLE);
                clothesFlip.setVisibility(INVISIBLE);
            } else if (event.equals("end")) {//结束
                eventTextView.setText("结束");
                eventTextView.setVisibility(VISIBLE);
                editButton.setVisibility(INVISIBLE);
                sportFlip.setVisibility(INVISIBLE);
                clothesFlip.setVisibility(INVISIBLE);
            } else {
                eventTextView.setText("准备");
                eventTextView.setVisibility(VISIBLE);
                editButton.setVisibility(INVISIBLE);
                sportFlip.setVisibility(INVISIBLE);
                clothesFlip.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the edit button registers this listener, so other views never reach onEdit.
        if (view == editButton) {
            onEdit();
        }
    }
}
