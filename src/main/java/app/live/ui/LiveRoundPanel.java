/*
 * Shows a match's rounds as swipeable pages under a title strip, with an invite bar pinned to the
 * bottom. The constructor builds the views, wires listeners and requests the match's stages and
 * games. The response flattens every stage's rounds into the shared rounds list, which both the
 * pager adapter and the title navigator read. It then jumps to the match's current round and,
 * after a delay, has the page in view load it. Pages come from a small reuse cache, and the page
 * in view is found by its layout position.
 */
package app.live.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.base.intercept.AppConfig;
import app.util.HttpUtil;
import app.util.ToastUtil;
import app.util2.DrawableUtil;
import app.util2.ValidateUtil;
import app.util2.WindowUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import cn.solnoto.banma.bmshare.widget.BMShareDialog;
import cn.solnoto.bmbase.model.BMError;
import cn.solnoto.bmbase.model.BMMatchGameListModel;
import cn.solnoto.bmbase.model.BMRoundInfo;
import cn.solnoto.bmbase.model.BMStageModel;
import cn.solnoto.qiniu.R;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import okhttp3.Call;

import net.lucode.hackware.magicindicator.MagicIndicator;

import p.chuaxian.tan.widget.SkyScrollViewPagerLayout;

import java.util.ArrayList;
import java.util.List;

public class LiveRoundPanel extends RelativeLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private BMShareDialog shareDialog;
    private String liveCode;
    private String inviteUrl;
    private RelativeLayout inviteBar;
    private TextView inviteCodeLabel;
    private TextView inviteButton;
    private String matchId;
    /**
     * One entry per round of every stage, in stage order; the adapter and the title navigator both
     * size themselves from it, so each must be notified after it changes.
     */
    private List<BMRoundInfo> rounds = new ArrayList<>();
    private ViewPager pager;
    private MagicIndicator indicator;
    private BMMatchGameListModel matchGames;
    private View divider;
    private GameScheduleView firstPage, secondPage, thirdPage, fourthPage, fifthPage;
    /**
     * Null until the first response arrives; getStageIdForRound, and so showRoundInfo, depends on
     * it being set.
     */
    private List<BMStageModel> stages;

    // Maps a flat round index to the id of the stage it belongs to
    private String getStageIdForRound(int index){
        // Walks cumulative round counts: with stages of 3 and 2 rounds, indexes 0 to 2 map to the
        // first stage, 3 and 4 to the second, and 5 or more to null.
        int total = 0;
        for(int i = 0; i < stages.size(); i++){
            total += stages.get(i).roundCount;
            if(index < total){
                return stages.get(i).id;
            }
        }
        return null;
    }

    private void bindListeners() {
        pager.addOnPageChangeListener(this);
        inviteButton.setOnClickListener(this);
    }

    public LiveRoundPanel(Context context, String matchId) {
        super(context);
        this.matchId = matchId;
        // initViews must run first, because bindListeners and the data callback both use the
        // pager, indicator and button it creates.
        initViews();
        bindListeners();
        getData();
    }

    private void getData() {
        HttpUtil.getAsync(AppConfig.getInstance().getContentUrl() + "GetBMStageGamesByBMMatchId.json?matchId=" + matchId, null, BMMatchGameListModel.class, new HttpUtil.SkyCallback<BMMatchGameListModel>() {
            @Override
            public void onFailure(Call call, BMError error, BMMatchGameListModel objectFromCache) {
                // Any cached model passed on failure is ignored, so the panel keeps no rounds.
                ToastUtil.show(error.getMessage());
            }

            @Override
            public void onResponse(Call call, BMMatchGameListModel object) {
                // Kept for the invite share, which needs the match icon and name.
                matchGames = object;
                refreshMatchData(object);
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {
        // Deferred so the pager finishes the selection before getCurrentPage looks for the page by
        // its position.
        post(new Runnable() {
            @Override
            public void run() {
                showRoundInfo(position);
            }
        });
    }

    public final class RoundPagerAdapter extends PagerAdapter {

        private RoundPagerAdapter() {
            super();
        }

        @Override
        public int getCount() {
            return rounds.size();
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The page is added right away, so the next call sees it attached and will not hand it
            // out again.
            GameScheduleView page = obtainFreePage();
            // A reused page only gets the new position here; its data is loaded later by
            // showRoundInfo.
            page.selectedIndex = position;
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public float getPageWidth(int position) {
            // Full-width pages are what getCurrentPage relies on when it matches a child's left
            // edge to index times the pager width.
            return 1.0f;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return rounds.get(position).name;
        }
    }

    // Reuses one of five cached pages that is not attached; beyond that a new page is created each time
    private GameScheduleView obtainFreePage() {
        // Checks the five slots in order and returns the first that is either empty, filling it
        // with a new page, or detached from its parent.
        if(firstPage == null){
            return firstPage = new GameScheduleView(getContext(), matchId);
        }else{
            if(firstPage.getParent() == null){
                return firstPage;
            }else{
                if(secondPage == null){
                    return secondPage = new GameScheduleView(getContext(), matchId);
                }else{
                    if(secondPage.getParent() == null){
                        return secondPage;
                    }else{
                        if(thirdPage == null){
                            return thirdPage = new GameScheduleView(getContext(), matchId);
                        }else{
                            if(thirdPage.getParent() == null){
                                return thirdPage;
                            }else{
                                if(fourthPage == null){
                                    return fourthPage = new GameScheduleView(getContext(), matchId);
                                }else{
                                    if(fourthPage.getParent() == null){
                                        return fourthPage;
                                    }else{
                                        if(fifthPage == null){
                                            return fifthPage = new GameScheduleView(getContext(), matchId);
                                        }else{
                                            if(fifthPage.getParent() == null){
                                                return fifthPage;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return new GameScheduleView(getContext(), matchId);
    }

    private void showRoundInfo(int index){
        // Loads the round at index into whichever page is in view; if none is found, for example
        // before layout, nothing happens. index must lie inside rounds.
        GameScheduleView v = getCurrentPage();
        if(v != null){
            v.loadStage(rounds.get(index), getStageIdForRound(index));
        }
    }

    private void refreshMatchData(BMMatchGameListModel list){
        rounds.clear();
        stages = list.getStages();
        int round = list.getRound();
        String stageId = list.getStageId();
        // Fallback if no stage matches stageId: the reported round taken directly as a zero-based
        // flat index.
        int cur = round - 1;
        for(int i = 0; i < stages.size(); i++){
            BMStageModel stage = stages.get(i);
            for(int n = 0; n < stage.roundCount; n++){
                BMRoundInfo r = new BMRoundInfo();
                // roundType is 0 only for a stage whose ruleType is the fixed text 淘汰赛, and 1 for
                // every other stage.
                r.roundType = (short) (!"淘汰赛".equals(stage.ruleType) ? 1 : 0);
                r.round = (short) (n +1);
                // Titles join the stage name with the one-based round number within that stage.
                r.name = stages.get(i).stageName + " 第" + r.round + "轮";
                rounds.add(r);
            }
            // round becomes a flat position by adding the round counts of the stages before the
            // current one. With stages of 3, 2 and 4 rounds, the third current and round 2, round
            // grows to 5 then 7 and cur becomes 6, the second round of the third stage.
            if(!stage.id.equals(stageId)){
                round += stages.get(i).roundCount;
            }else{
                cur = (round - 1);
            }
        }
        // Both the adapter and the navigator are told first, so the pager and the title strip see
        // the rebuilt list before the jump.
        pager.getAdapter().notifyDataSetChanged();
        indicator.getNavigator().notifyDataSetChanged();
        // A copy of cur for the anonymous Runnable, which can only capture effectively final
        // locals.
        int ci = cur;
        pager.setCurrentItem(cur, false);
        // setCurrentItem reports no selection when the item is already current, for example the
        // first round, so the page is loaded explicitly. The 300 ms delay gives the pager time to
        // lay out its pages for getCurrentPage.
        pager.postDelayed(new Runnable() {
            @Override
            public void run() {
                onPageSelected(ci);
            }
        }, 300);
    }

    private void setupIndicator(){
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return rounds.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.text_color_gray));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.bkt_red_48));
                colorTransitionPagerTitleView.setText(rounds.get(index).name);
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                // Tapping a title scrolls the pager smoothly to that round, which in turn triggers
                // onPageSelected.
                colorTransitionPagerTitleView.setOnClickListener(view -> {
                    pager.setCurrentItem(index);
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                // No indicator line is drawn; only the title colors mark the selected round.
                return null;
            }

        });
        indicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events so the title colors follow the swipe.
        ViewPagerHelper.bind(indicator, pager);
    }

    private void initViews() {
        inviteBar = new RelativeLayout(getContext());
        // Generated ids let the RelativeLayout rules below refer to these views.
        inviteBar.setId(generateViewId());
        this.inviteBar.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(inviteBar, lp);
        int padding = WindowUtil.dpToPx(20);
        // Half the outer padding, 10 dp, computed by a right shift of one.
        int innerPadding = padding >> 1;
        inviteButton = new TextView(getContext());
        inviteButton.setId(generateViewId());
        inviteButton.setText("邀请直播员");
        inviteButton.setTextColor(Color.WHITE);
        inviteButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        inviteButton.setPadding(padding, innerPadding, padding, innerPadding);
        inviteButton.setBackground(DrawableUtil.createRoundSelector(0xff2fa477, WindowUtil.dpToPx(2)));
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp1.bottomMargin = innerPadding;
        lp1.topMargin = innerPadding;
        lp1.leftMargin = padding;
        lp1.rightMargin = padding;
        inviteBar.addView(inviteButton, lp1);

        ImageView img = new ImageView(getContext());
        img.setId(generateViewId());
        img.setImageResource(R.drawable.bm_icon_manager);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.rightMargin = padding;
        lp2.leftMargin = padding;
        lp2.addRule(RelativeLayout.CENTER_VERTICAL);
        inviteBar.addView(img, lp2);

        inviteCodeLabel = new TextView(getContext());
        inviteCodeLabel.setId(generateViewId());
        inviteCodeLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        inviteCodeLabel.setTextColor(getResources().getColor(R.color.text_color_dark_gray));
        inviteCodeLabel.setText("直播邀请码: ");
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The code text sits between the icon and the button, aligned with the button's top, and
        // the hint below is aligned with its bottom, so the two lines stack beside the button.
        lp3.addRule(RelativeLayout.RIGHT_OF, img.getId());
        lp3.addRule(RelativeLayout.LEFT_OF, inviteButton.getId());
        lp3.addRule(RelativeLayout.ALIGN_TOP, inviteButton.getId());

        inviteBar.addView(inviteCodeLabel, lp3);

        TextView inviteHintLabel = new TextView(getContext());
        inviteHintLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        inviteHintLabel.setText("直播员输入邀请码进入直播间");
        inviteHintLabel.setTextColor(getResources().getColor(R.color.text_color_dark_gray));
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp4.addRule(RelativeLayout.RIGHT_OF, img.getId());
        lp4.addRule(RelativeLayout.LEFT_OF, inviteButton.getId());
        lp4.addRule(RelativeLayout.ALIGN_BOTTOM, inviteButton.getId());

        inviteBar.addView(inviteHintLabel, lp4);

        pager = new ViewPager(getContext());
        // ViewPager raises any limit below 1 to 1, so at most three pages stay attached: the
        // current one and a neighbor on each side. That fits within the five cached pages.
        pager.setOffscreenPageLimit(0);
        pager.setAdapter(new RoundPagerAdapter());
        indicator = new MagicIndicator(getContext());
        indicator.setId(generateViewId());
        // Must follow pager creation, because the navigator is bound to the pager.
        setupIndicator();
        RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, WindowUtil.dpToPx(45));
        lp5.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(indicator, lp5);

        divider = new View(getContext());
        divider.setBackgroundColor(getResources().getColor(R.color.background_line_gray));
        RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
        // A 2 px line along the top edge of the invite bar.
        lp6.addRule(RelativeLayout.ALIGN_TOP, inviteBar.getId());
        addView(divider, lp6);

        RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The pager fills the space between the title strip at the top and the invite bar at the
        // bottom.
        lp7.addRule(RelativeLayout.BELOW, indicator.getId());
        lp7.addRule(RelativeLayout.ABOVE, inviteBar.getId());

        addView(pager, lp7);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Delegates to the page in view so enclosing scrolling containers see whether its content
        // can scroll; with no page found it reports false.
        View v = getCurrentPage();
        if(v != null){
            return v.canScrollVertically(direction);
        }else{
            return false;
        }
    }

    // The current page is the child whose left edge sits at the current item's offset
    public final GameScheduleView getCurrentPage(){
        // For example, a pager 1080 px wide on item 2 picks the child whose left edge is at 2160.
        // Every matching child is cast to GameScheduleView, and null comes back when no child
        // matches.
        int index = pager.getCurrentItem();
        int c = pager.getChildCount();
        for(int ii = 0; ii < c; ii++){
            View v = pager.getChildAt(ii);
            int left =  v.getLeft();
            if(left == index * pager.getWidth()){
                return (GameScheduleView) v;
            }
        }
        return null;
    }

    public final int[] getRoundInfo(){
        GameScheduleView v = getCurrentPage();
        if(v != null){
            // Null whenever no page in view can be found.
            return v.getRoundInfo();
        }
        return null;
    }

    public void setLiveInvite(String liveCode, String inviteUrl) {
        this.inviteUrl = inviteUrl;
        this.liveCode = liveCode;
        // A blank code hides both the bar and its divider line.
        if (ValidateUtil.isBlank(liveCode)) {
            inviteBar.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            inviteBar.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            // The code is inserted into HTML text so it shows in green after the label.
            String invite = String.format("直播邀请码: <font color='#2FA477'>%s</font>", liveCode);
            inviteCodeLabel.setText(Html.fromHtml(invite));
        }
    }

    @Override
    public void onClick(View v) {
        if (inviteButton == v) {
            // Created once and reused for later clicks.
            if (shareDialog == null) {
                shareDialog = new BMShareDialog(true, true, true, false, getContext());
            }
            // Until the match data has arrived there is nothing to share, so the click is ignored,
            // though the dialog may already have been created above.
            if (matchGames == null) {
                return;
            }
            String icon = AppConfig.cropUrl(matchGames.getMatch().getIcon(), 4);
            // The description is a fixed prefix followed by liveCode.
            String desc = "[星河体育]直播邀请码" + liveCode;
            String title = matchGames.getMatch().getChineseName();
            shareDialog.setShareUrl(inviteUrl, desc, title, icon, null);
            shareDialog.show();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // While the user drags, the nearest SkyScrollViewPagerLayout ancestor is told not to
        // intercept touches, so the horizontal swipe stays with this pager.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            ViewParent vp = getParent();
            while (vp != null) {
                if (vp instanceof SkyScrollViewPagerLayout) {
                    ((SkyScrollViewPagerLayout) vp).setDisallowIntercept(true);
                    // Ends the walk after the first match.
                    vp = null;
                } else {
                    vp = vp.getParent();
                }
            }
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            // On idle, interception is restored; the settling state in between leaves it
            // unchanged.
            ViewParent vp = getParent();
            while (vp != null) {
                if (vp instanceof SkyScrollViewPagerLayout) {
                    ((SkyScrollViewPagerLayout) vp).setDisallowIntercept(false);
                    vp = null;
                } else {
                    vp = vp.getParent();
                }
            }
        }
    }
}
