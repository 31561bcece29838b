/*
 * A round-by-round match schedule: a title strip of round names sits above a swipeable pager of
 * schedule pages, with an invite-code bar pinned to the bottom. The constructor builds the views,
 * attaches listeners and then loads the match's games. The response is turned into the shared
 * rounds list, which the pager adapter and the title navigator both read. Each page is bound to
 * its round after selection, and the first bind after a load also receives the loaded model. Pages
 * come from a small pool of reusable views rather than being created per position.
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

import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.util.ToastUtil;
import app.util.HttpUtil;
import app.widget.BoldZoomView;
import app.live.api.LiveApi;
import app.base.intercept.AppConfig;

import cn.solnoto.banma.bmshare.widget.BMShareDialog;
import cn.solnoto.bmbase.model.BMError;
import cn.solnoto.bmbase.model.BMMatchGameListModel;
import cn.solnoto.bmbase.model.BMRoundInfo;
import cn.solnoto.bmbase.model.MatchItem;
import cn.solnoto.qiniu.R;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import okhttp3.Call;

import app.util2.DrawableUtil;
import app.util2.ValidateUtil;
import app.util2.WindowUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import p.chuaxian.tan.widget.SkyScrollViewPagerLayout;

public class MatchRoundView
        extends RelativeLayout
        implements ViewPager.OnPageChangeListener, View.OnClickListener {
    
    /**
     * Pool of lazily created pages handed out by getFreePage; a page is reusable once the pager
     * has removed it from its parent.
     */
    private MatchScheduleView freePage1;
    private MatchScheduleView freePage2;
    private MatchScheduleView freePage5;
    private MatchScheduleView freePage4;
    private MatchScheduleView freePage3;
    
    private String matchId;
    private ViewPager viewPager;
    private MagicIndicator indicator;
    private BMShareDialog shareDialog;
    /**
     * Set on each load and cleared after the first page bind, so only one page receives the
     * prefetched model; latestMatchData keeps the same model for later reads such as the share
     * action.
     */
    private BMMatchGameListModel matchData;
    private BMMatchGameListModel latestMatchData;
    /**
     * One entry per tab, in display order; both adapters read its size, so it must be rebuilt
     * before either is notified.
     */
    private List<BMRoundInfo> rounds = new ArrayList<>();
    private RelativeLayout inviteBar;
    private android.widget.TextView inviteButton;
    private android.widget.TextView inviteCodeView;
    /**
     * Kept in step with the invite bar's visibility by setInviteCodeText.
     */
    private View hiddenSpacer;

    public MatchRoundView(Context context, String matchId) {
        super(context);
        this.matchId = matchId;
        // Order matters: bindListeners uses the pager and invite button created here, and getData
        // needs the adapters in place before the response arrives.
        initViews();
        bindListeners();
        getData();
    }
    
    /**
     * The page is looked up by layout position, so this only binds once the pager has placed the
     * selected page; if none is found, nothing is bound and matchData is kept for the next call.
     */
    private void bindRoundToPage(int pos) {
        MatchScheduleView item = getCurrentPage();
        if (item != null) {
            item.setRoundData(rounds.get(pos), matchData);
            if (matchData != null) {
                // Later binds pass null as the model, because this clears it after the first
                // handoff.
                matchData = null;
            }
        }
    }
    
    private void getData() {
        // On failure only the error message is shown and the cached model is not used; on success
        // the whole round list is rebuilt.
        LiveApi.getGamesByMatchId(matchId, -1, -1, new HttpUtil.SkyCallback<BMMatchGameListModel>() {
            @Override
            public void onFailure(Call call, BMError error, BMMatchGameListModel cache) {
                ToastUtil.showToast(error.getMessage());
            }

            @Override
            public void onResponse(Call call, BMMatchGameListModel response) {
                applyMatchData(response);
            }
        });
    }

    // Reuses one of the cached pages that is not attached to a parent.
    private MatchScheduleView getFreePage() {
        if (freePage1 == null) {
            freePage1 = new MatchScheduleView(getContext(), matchId);
            return freePage1;
        }

        if (freePage1.getParent() == null) {
            return freePage1;
        }
        if (freePage2 == null) {
            freePage2 = new MatchScheduleView(getContext(), matchId);
            return freePage2;
        }
        if (freePage2.getParent() == null) {
            return freePage2;
        }

        if (freePage3 == null) {
            freePage3 = new MatchScheduleView(getContext(), matchId);
            return freePage3;
        }
        if (freePage3.getParent() == null) {
            return freePage3;
        }

        if (freePage4 == null) {
            freePage4 = new MatchScheduleView(getContext(), matchId);
            return freePage4;
        }
        if (freePage4.getParent() == null) {
            return freePage4;
        }

        if (freePage5 == null) {
            freePage5 = new MatchScheduleView(getContext(), matchId);
            return freePage5;
        }
        if (freePage5.getParent() == null) {
            return freePage5;
        }

        return new MatchScheduleView(getContext(), matchId);
    }
    
    /**
     * Sets the round on the current page directly instead of going through bindRoundToPage, so no
     * match model is passed.
     */
    private void refreshCurrentPage() {
        MatchScheduleView item = getCurrentPage();
        if (item != null) {
            
            item.roundInfo = rounds.get(viewPager.getCurrentItem());
            item.onRefresh();
        }
    }
    
    /**
     * Calls the selection handler directly, so the round is bound even when setCurrentItem does
     * not report a page change.
     */
    private void selectPage(int pos) {
        onPageSelected(pos);
    }

    private void bindListeners() {
        viewPager.addOnPageChangeListener(this);
        inviteButton.setOnClickListener(this);
    }
    
    private void applyMatchData(BMMatchGameListModel model) {
        
        // Both fields point at the new model: matchData is consumed by the next bind,
        // latestMatchData stays for the share dialog.
        matchData = model;
        latestMatchData = model;
        MatchItem match = model.getMatch();
        rounds.clear();
        int cRound = model.getRound();
        int groupGame = model.getIsGroupRound();
        // Stays 0 when no generated round matches the model's current round, so the first tab is
        // shown.
        int target = 0;

        // A cup lists group rounds (roundType 1) followed by knockout rounds (roundType 0); other
        // match types list only numbered rounds of type 1.
        if ("cup".equals(match.getType())) {
            for (int i = 0; i < match.getRoundCount(); i++) {
                BMRoundInfo roundInfo = new BMRoundInfo();
                roundInfo.roundType = 1;
                roundInfo.round = (short) (i + 1);
                roundInfo.name = String.format("小组赛 第%d轮", roundInfo.round);
                rounds.add(roundInfo);
                if (groupGame == 1 && cRound == roundInfo.round) {
                    target = rounds.size() - 1;
                }
            }
            // Counts down so the last knockout round is the final. For example, with 4 knockout
            // rounds, i=4 gives round 1 labelled 1/8 (2^3), i=3 gives round 2 labelled 1/4, i=2
            // gives round 3 (semi-final) and i=1 gives round 4 (final).
            for (int i = match.getKnockoutRoundCount(); i > 0; i--) {
                BMRoundInfo roundInfo = new BMRoundInfo();
                roundInfo.roundType = 0;
                roundInfo.round = (short) (match.getKnockoutRoundCount() - i + 1);

                if (i == 1) {
                    roundInfo.name = "决赛";
                } else if (i == 2) {
                    roundInfo.name = "半决赛";
                } else {
                    roundInfo.name = String.format("1/%d决赛", (int) Math.pow(2, i - 1));
                }
                rounds.add(roundInfo);
                // Worked case: 3 group rounds, 2 knockout rounds, model round 1 with isGroupRound
                // 0 puts the semi-final at index 3, so target becomes 3.
                if (groupGame == 0 && cRound == roundInfo.round) {
                    target = rounds.size() - 1;
                }
            }
        } else {
            for (int i = 0; i < match.getRoundCount(); i++) {
                BMRoundInfo roundInfo = new BMRoundInfo();
                roundInfo.roundType = 1;
                roundInfo.round = (short) (i + 1);
                roundInfo.name = String.format("第%d轮", roundInfo.round);
                rounds.add(roundInfo);
                if (groupGame == 1 && cRound == roundInfo.round) {
                    target = rounds.size() - 1;
                }
            }
        }

        // Both the pager and the title strip must be told, or they keep showing the old round
        // count.
        viewPager.getAdapter().notifyDataSetChanged();
        indicator.getNavigator().notifyDataSetChanged();

        viewPager.setCurrentItem(target, false);
        int finalTarget = target;
        // The delay gives the pager time to lay out the new page, so getCurrentPage can find it by
        // its left edge.
        viewPager.postDelayed(() -> selectPage(finalTarget), 300);
        
    }
    
    private void setupNavigator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override public int getCount() {
                return rounds.size();
            }
            
            @Override public IPagerTitleView getTitleView(Context context, final int index) {
                BoldZoomView simplePagerTitleView = new BoldZoomView(context);
                // Normal and selected colours are the same, so colour never marks the chosen tab.
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.bkt_gray_2));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.bkt_gray_2));
                simplePagerTitleView.setText(rounds.get(index).name);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                simplePagerTitleView.setMinScale(0.81f);
                // A title tap moves the pager with animation, and the page is then bound through
                // onPageSelected.
                simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }
            
            @Override public IPagerIndicator getIndicator(Context context) {
                // Returning null means no underline indicator is drawn.
                return null;
            }
        });
        indicator.setNavigator(commonNavigator);

        // Keeps the title strip's selection and scroll in step with the pager's page changes.
        ViewPagerHelper.bind(indicator, viewPager);
    }
    
    private void initViews() {
        
        viewPager = new ViewPager(getContext());
        // Pages are bound only on selection, not when the adapter creates them.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(new RoundPagerAdapter());
        
        indicator = new MagicIndicator(getContext());
        indicator.setId(View.generateViewId());
        // Must run after the pager exists, since the navigator binds to it and its title taps
        // drive it.
        setupNavigator();
        // The indicator gets an id first because the pager is later placed below it by id.
        LayoutParams layoutParams0 = new LayoutParams(LayoutParams.WRAP_CONTENT, WindowUtil.dpToPx(45));
        layoutParams0.addRule(CENTER_HORIZONTAL);
        addView(indicator, layoutParams0);

        inviteBar = new RelativeLayout(getContext());
        inviteBar.setId(View.generateViewId());
        inviteBar.setBackgroundColor(Color.WHITE);
        LayoutParams l = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        l.addRule(ALIGN_PARENT_BOTTOM);
        addView(inviteBar, l);

        int padding = WindowUtil.dpToPx(20);
        // Vertical padding is half the horizontal, 10dp against 20dp.
        int pv = padding >> 1;
        inviteButton = new android.widget.TextView(getContext());
        inviteButton.setId(View.generateViewId());
        inviteButton.setText("邀请直播员");
        inviteButton.setTextColor(Color.WHITE);
        inviteButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        inviteButton.setPadding(padding, pv, padding, pv);
        inviteButton.setBackground(DrawableUtil.createRoundSelector(0xFF2FA477, WindowUtil.dpToPx(2)));
        RelativeLayout.LayoutParams inviteButtonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        inviteButtonParams.addRule(ALIGN_PARENT_RIGHT);
        inviteButtonParams.bottomMargin = inviteButtonParams.topMargin = pv;
        inviteButtonParams.leftMargin = inviteButtonParams.rightMargin = padding;
        inviteBar.addView(inviteButton, inviteButtonParams);

        ImageView imageView = new ImageView(getContext());
        imageView.setId(View.generateViewId());
        imageView.setImageResource(R.drawable.bm_icon_manager);
        RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageViewParams.leftMargin = imageViewParams.rightMargin = padding;
        imageViewParams.addRule(CENTER_VERTICAL);
        inviteBar.addView(imageView, imageViewParams);

        inviteCodeView = new android.widget.TextView(getContext());
        inviteCodeView.setId(View.generateViewId());
        inviteCodeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        inviteCodeView.setTextColor(getResources().getColor(R.color.text_color_dark_gray));
        inviteCodeView.setText("直播邀请码: ");
        RelativeLayout.LayoutParams inviteCodeViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The code line and the hint line both sit between the icon and the button, aligned to the
        // button's top and bottom edges so they stack as two lines.
        inviteCodeViewParams.addRule(RIGHT_OF, imageView.getId());
        inviteCodeViewParams.addRule(LEFT_OF, inviteButton.getId());
        inviteCodeViewParams.addRule(ALIGN_TOP, inviteButton.getId());
        inviteBar.addView(inviteCodeView, inviteCodeViewParams);

        android.widget.TextView tvv = new android.widget.TextView(getContext());
        tvv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tvv.setText("直播员输入邀请码进入直播间");
        tvv.setTextColor(getResources().getColor(R.color.text_color_dark_gray));
        RelativeLayout.LayoutParams tvvParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvvParams.addRule(RIGHT_OF, imageView.getId());
        tvvParams.addRule(LEFT_OF, inviteButton.getId());
        tvvParams.addRule(ALIGN_BOTTOM, inviteButton.getId());
        inviteBar.addView(tvv, tvvParams);

        View li = new View(getContext());
        li.setBackgroundColor(getResources().getColor(R.color.background_line_gray));
        // A 2-pixel divider drawn along the top edge of the invite bar.
        RelativeLayout.LayoutParams liParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
        liParams.addRule(ALIGN_TOP, inviteBar.getId());
        addView(li, liParams);
        
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The pager fills the space between the title strip and the invite bar.
        layoutParams1.addRule(BELOW, indicator.getId());
        layoutParams1.addRule(ABOVE, inviteBar.getId());
        addView(viewPager, layoutParams1);

        hiddenSpacer = new View(getContext());
        hiddenSpacer.setVisibility(GONE);
        RelativeLayout.LayoutParams spacerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, WindowUtil.dpToPx(10));
        spacerParams.addRule(ABOVE, inviteBar.getId());
        addView(hiddenSpacer, spacerParams);
    }

    /**
     * With full-width pages, the selected page's left edge is the pager width times the current
     * index; for example, index 2 on a 1080-pixel pager means left 2160. It returns null before
     * layout or when the page is not attached.
     */
    public final MatchScheduleView getCurrentPage() {
        int currentItem = viewPager.getCurrentItem();

        int count = viewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = viewPager.getChildAt(i);
            if (child.getLeft() == viewPager.getWidth() * currentItem) {
                return (MatchScheduleView) child;
            }
        }

        return null;
    }
    
    /**
     * With an empty round list, get(0) throws IndexOutOfBoundsException.
     */
    public final BMRoundInfo getCurrentRoundInfo() {
        int currentItem = viewPager.getCurrentItem();
        return rounds.get(currentItem);
    }

    /**
     * isGroup is compared with roundType (1 for group, 0 for knockout); when several rounds match,
     * the last one wins.
     */
    public final void selectRound(int round, int isGroup) {

        int tar = -1;

        if (round > 0 && isGroup >= 0) {

            int count = rounds.size();

            BMRoundInfo cri;
            for (int i = 0; i < count; i++) {
                cri = rounds.get(i);
                if (cri.roundType == isGroup && cri.round == round) {
                    tar = i;
                }
            }
        }

        // It only jumps when a match was found and is not already shown; otherwise the visible
        // page is refreshed in place.
        if (tar >= 0 && viewPager.getCurrentItem() != tar) {
            viewPager.setCurrentItem(tar, false);
            // The wait lets the pager attach and lay out the new page before refreshCurrentPage
            // looks it up.
            postDelayed(() -> refreshCurrentPage(), 500);
        } else {
            MatchScheduleView currentPage = getCurrentPage();
            if (currentPage != null) {
                currentPage.onRefresh();
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        
    }

    @Override
    public void onClick(View v) {
        // An empty round list means no data has loaded yet, so latestMatchData could not be read.
        if (rounds.size() <= 0) {
            return;
        }
        if (v == inviteButton) {
            if (shareDialog == null) {
                // Created once and reused; its share content is reset on every click from the
                // latest model.
                shareDialog = new BMShareDialog(true, true, true, false, getContext());
            }
            String u = latestMatchData.getMatch().getInviteCodeShareUrl();
            String icon = AppConfig.cropUrl(latestMatchData.getMatch().getIcon(), 4);
            String t = "[示例体育]直播邀请码" + latestMatchData.getMatch().getLiveCode();
            String content = latestMatchData.getMatch().getChineseName();
            shareDialog.setShareUrl(u, t, content, icon, null);
            shareDialog.show();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // While the user drags, the nearest ancestor scroll layout is told not to intercept
        // touches, so the horizontal swipe stays with this pager. Settling leaves the flag as it
        // is, and it is cleared only once the pager is idle.
        if (i == ViewPager.SCROLL_STATE_DRAGGING) {
            ViewParent p = getParent();
            while (p != null) {
                if (p instanceof SkyScrollViewPagerLayout) {
                    ((SkyScrollViewPagerLayout) p).setDisallowIntercept(true);
                    return;
                }
                p = p.getParent();
            }
        } else if (i == ViewPager.SCROLL_STATE_IDLE) {
            ViewParent p = getParent();
            while (p != null) {
                if (p instanceof SkyScrollViewPagerLayout) {
                    ((SkyScrollViewPagerLayout) p).setDisallowIntercept(false);
                    return;
                }
                p = p.getParent();
            }
        }
    }

    @Override
    public void onPageSelected(int i) {
        // Binding is posted so it runs after the pager has positioned the newly selected page.
        post(() -> bindRoundToPage(i));
    }

    public void setInviteCodeText(String inviteCodeText) {
        // A blank code hides both the bar and its spacer; otherwise the code is shown in the same
        // green as the invite button.
        if (ValidateUtil.isBlank(inviteCodeText)) {
            inviteBar.setVisibility(GONE);
            hiddenSpacer.setVisibility(GONE);
        } else {
            inviteBar.setVisibility(VISIBLE);
            hiddenSpacer.setVisibility(VISIBLE);
            inviteCodeView.setText(Html.fromHtml(String.format("直播邀请码: <font color='#2FA477'>%s</font>", inviteCodeText)));
        }
    }

    /**
     * Every page position maps to one entry of rounds; the pages themselves come from the shared
     * pool.
     */
    public final class RoundPagerAdapter extends PagerAdapter {

        private RoundPagerAdapter() {}
        
        @Override
        public void destroyItem(@NonNull ViewGroup container, int pos, @NonNull Object obj) {
            // Removing the page clears its parent, which is what lets getFreePage hand it out
            // again.
            container.removeView((View) obj);
        }
        
        @Override
        public int getCount() {
            return rounds.size();
        }
        
        @Override
        public CharSequence getPageTitle(int position) {
            return rounds.get(position).name;
        }
        
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int pos) {
            
            // Only the position is recorded here; round data arrives later through the selection
            // path.
            MatchScheduleView page = getFreePage();
            page.currentPosition = pos;
            container.addView(page);
            return page;
        }
        
        @Override
        public float getPageWidth(int position) {
            // Full-width pages are what getCurrentPage's left-edge math relies on.
            return 1;
        }
        
        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }
    }
}
