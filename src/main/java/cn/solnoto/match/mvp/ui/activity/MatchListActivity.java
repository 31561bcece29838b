/*
 * Shows one match's rounds as swipeable tabs, each holding a game-list fragment, along with the
 * match's live-stream quota and a dialog for assigning live-stream slots to the match. initData
 * prepares the empty-state view and calls fetchMatchInfo, which sends the passport and match id to
 * the presenter; the presenter answers through showMatchInfo, which on its first call builds the
 * round titles and the pager. RoundPagerAdapter turns a page index into a group or knockout round
 * using groupRoundCount, and an event-bus message can switch pages and refresh them. The top-right
 * popup opens the allot dialog, where the text watcher, the plus/minus buttons and confirm share
 * amountEdit and lastValidAmount, and confirm sends the change from the current assignment to the
 * presenter.
 */
package cn.solnoto.match.mvp.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.NonNull;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solnoto.match.R;
import cn.solnoto.match.mvp.contract.MatchListContract;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.di.component.DaggerMatchComponent;
import cn.solnoto.match.di.module.ActivityModule;
import cn.solnoto.match.mvp.model.entity.LiveInfo;
import cn.solnoto.match.mvp.model.entity.MatchDetailBean;
import cn.solnoto.match.mvp.model.entity.MatchItemBean;
import cn.solnoto.match.mvp.presenter.MatchListPresenter;
import cn.solnoto.match.mvp.ui.fragment.MatchGameListFragment;
import cn.solnoto.match.util.DensityUtil;
import app.util2.WindowUtil;
import app.util.ToastUtil;
import app.widget.StatusLayout;

import com.jess.arms.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ArmsUtils;
import app.util2.ValidateUtil;
import com.jess.arms.di.component.AppComponent;
import cn.solnoto.match.util.ShareUtil;
import app.util.EmptyViewFactory;

/**
 * 比赛赛程管理界面。
 */
public class MatchListActivity extends BaseActivity<MatchListPresenter> implements MatchListContract.MatchListView, MatchGameListFragment.MatchListCallback {
    /**
     * Event-bus tag that mainRefreshEvent listens on; a post must use this tag and refreshWhat as
     * Message.what to be handled.
     */
    private static final String ceremonyMessageTag = "CREATE_CEREMONY_MESSAGE";
    private static final int refreshWhat = 1;
    private static final String matchIdKey = "MatchIdKey";
    @BindView(R.id.ll_match_list)
    LinearLayout llMatchList;
    private StatusLayout emptyStateView;

    /**
     * 创建开闭幕式后，切换到对应轮次并刷新列表
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = ceremonyMessageTag)
    public void mainRefreshEvent(Message message) {
        // Only refreshWhat is handled, and obj must be an Integer page index because it is unboxed
        // with an int cast.
        switch (message.what) {
            case refreshWhat: {
                if (message.obj != null) {
                    if ((int) message.obj >= 0) {
                        if ((int) message.obj != viewPager.getCurrentItem()) {
                            // instantiateItem returns the fragment the adapter already holds for
                            // that position, or creates one through getItem.
                            Fragment fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                            if (fragment != null) {
                                ((MatchGameListFragment) fragment).onRefresh();
                            }
                        }
                        viewPager.setCurrentItem((int) message.obj);
                    }
                    Fragment fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                    ((MatchGameListFragment) fragment).onRefresh();
                }
            }
            break;
            default: {
            }
            break;
        }
    }

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.match_list_tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    @BindView(R.id.iv_right)
    ImageView ivRight;

    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;

    @BindView(R.id.invite_layout)
    LinearLayout inviteLayout;

    @BindView(R.id.tv_liveCode)
    TextView tvLiveCode;

    @BindView(R.id.tv_match_amount)
    TextView tvMatchAmount;


    /**
     * Created only in initViewPager, so it stays null when the match has no rounds.
     */
    private RoundPagerAdapter pagerAdapter;

    /**
     * Latest result from showMatchInfo; the share click, the allot dialog and its text watcher all
     * read live info and match details from it, so they depend on a loaded match.
     */
    private MatchItemBean matchItem;

    /**
     * One title per pager page, and its size is the page count: group rounds come first, then
     * knockout rounds ending with the final.
     */
    private List<String> roundTitles = new ArrayList<String>();

    private PopupWindow actionPopup;

    private String matchId;

    /**
     * Number of group-round pages. Page indices at or above it belong to knockout rounds.
     */
    private int groupRoundCount;

    private AlertDialog allotDialog;

    private View allotDialogView;

    private ImageView minusIcon;

    private EditText amountEdit;

    private LinearLayout allotLayout;

    private TextView surplusText;

    private TextView cancelButton;

    private TextView confirmButton;

    private int leftAmount;

    /**
     * The titles, the pager and the visibility of the invite area are set up only on the first
     * showMatchInfo. Later calls refresh only the header texts.
     */
    private boolean firstLoad = true;

    /**
     * 1-based round number of the page opened first. It counts within the group stage or within
     * the knockout stage, depending on isGroupRound.
     */
    private int round;

    /**
     * A value of 1 means round counts within the group stage; any other value means it counts
     * within the knockout stage.
     */
    private int isGroupRound  ;

    /**
     * The match id travels as an intent extra under matchIdKey, and fetchMatchInfo reads it back.
     */
    public static void start(Context context, String matchId) {
        Intent intent = new Intent(context, MatchListActivity.class);
        intent.putExtra(matchIdKey, matchId);
        context.startActivity(intent);
    }

    private void fetchMatchInfo() {
        Map<String, String> params = new HashMap<>();
        // matchId is filled here, and the adapter, the popup and the allot requests rely on it.
        matchId = getIntent().getStringExtra(matchIdKey);
        params.put("passport", UserSession.getPassport());
        params.put("matchId", matchId);
        // The reply comes back through showMatchInfo.
        mPresenter.loadLiveListTag(params);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerMatchComponent
                .builder()
                .appComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onAccountBound() {
        fetchMatchInfo();
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void showMatchInfo(MatchItemBean matchItem) {
        this.matchItem = matchItem;
        MatchDetailBean match = matchItem.getMatch();
        tvToolbarTitle.setText(match.getChineseName());
        tvLiveCode.setText(match.getLiveCode());
        if (this.matchItem.getLiveInfo() != null) {
            // Builds HTML with the total count and the remaining count (total minus used), both in
            // green. For example, total 10 and used 4 shows 10 and 6.
            Spanned str = Html.fromHtml("本赛事共有 <font color=#5BAB71>" + this.matchItem.getLiveInfo().getTotalAmount() + "</font> 场直播，剩余 <font color=#5BAB71>" +
                    (this.matchItem.getLiveInfo().getTotalAmount() - this.matchItem.getLiveInfo().getUsedAmount()) + "</font> 场可用");
            tvMatchAmount.setText(str);
            leftAmount = this.matchItem.getLiveInfo().getLeftAmount();
        }

        if (firstLoad) {
            // A relation value of 50 or more shows both the invite area and the action button; a
            // lower value hides both.
            if (match.getMatchRelation() >= 50) {
                inviteLayout.setVisibility(View.VISIBLE);
                ivRight.setVisibility(View.VISIBLE);
            } else {
                inviteLayout.setVisibility(View.GONE);
                ivRight.setVisibility(View.GONE);
            }

            isGroupRound= matchItem.getIsGroupRound();
            roundTitles.clear();

            // Example: roundCount 3 and knockoutRoundCount 3 give three group titles, then i=3
            // gives "1/4", i=2 the semifinal and i=1 the final, for six pages. For i of 3 or more
            // the denominator is 2^(i-1), so i=4 gives 1/8.
            for (int i = 0; i < matchItem.getMatch().getRoundCount(); i++) {
                roundTitles.add("小组赛 第" + (i + 1) + "轮");
            }

            for (int i = matchItem.getMatch().getKnockoutRoundCount(); i > 0; i--) {
                if (i == 1) {
                    roundTitles.add("决赛");
                } else if (i == 2) {
                    roundTitles.add("半决赛");
                } else {
                    roundTitles.add("1/" + ((int) Math.pow(2, i - 1)) + "决赛");
                }
            }

            // With no rounds the empty view is shown, and the pager and adapter are never created.
            if (roundTitles.size() == 0) {
                emptyStateView.showEmpty();
            } else {

                groupRoundCount = matchItem.getMatch().getRoundCount();
                round  = matchItem.getRound();
                initViewPager();
            }

            firstLoad = false;

        }
    }

    /**
     * Attaches a new adapter, lets the scrollable tab strip mirror its titles, then opens the
     * starting page. A group round r maps to index r-1, and a knockout round r maps to
     * groupRoundCount+r-1. For example, with 3 group rounds, knockout round 2 opens index 4.
     */
    private void initViewPager() {
        pagerAdapter = new RoundPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setSmoothScrollingEnabled(true);
        tabLayout.setupWithViewPager(viewPager);

        pagerAdapter.notifyDataSetChanged();

        if (isGroupRound==1){
            viewPager.setCurrentItem(round-1);
        }else{
            viewPager.setCurrentItem(groupRoundCount+round-1);
        }

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * The manager icon and the third popup entry open the same screen. The share entry reads
     * matchItem, so it relies on match info having arrived.
     */
    @OnClick({R.id.iv_manager, R.id.iv_right, R.id.tv_share_live_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_manager:
                LiveMemberLimitActivity.start(this, matchId);
                break;

            case R.id.iv_right:
                showActionPopup();
                break;

            case R.id.tv_share_live_code:
                ShareUtil.getInstance().share(this, ShareUtil.sharePlatforms, "[斑马赛事通]直播邀请码" + matchItem.getMatch().getLiveCode(), matchItem.getMatch().getChineseName(), matchItem.getMatch().getInviteCodeShareUrl(), matchItem.getMatch().getIcon(), null);
                break;
        }
    }

    @Override
    public int initView(Bundle savedInstanceState) {

        return R.layout.activity_match_list;
    }

    /**
     * The empty view is created before fetchMatchInfo so that showMatchInfo can show it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        ivRight.setImageResource(R.drawable.icon_add);
        emptyStateView = EmptyViewFactory.createEmptyViewWithText(this, "该赛事暂无比赛", llMatchList);
        fetchMatchInfo();
    }

    /**
     * FragmentStatePagerAdapter drops off-screen fragments and keeps only their saved state, so
     * getItem may be called again for a page and builds a new fragment each time.
     */
    class RoundPagerAdapter extends FragmentStatePagerAdapter {

        public RoundPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return roundTitles.size();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = MatchGameListFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("matchId", matchId);
            if ((position + 1) > groupRoundCount) {
                bundle.putString("round", "" + ((position + 1) - groupRoundCount));
                bundle.putInt("isGroupRound",0);
            } else {
                bundle.putString("round", "" + (position + 1));
                bundle.putInt("isGroupRound",1);
            }
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return roundTitles.get(position);
        }


    }

    /**
     * current is the amount typed in the dialog. Match-available =
     * total-used+current-leftMatchPersonAmount; assignable = leftAmount+leftMatchPersonAmount;
     * unassigned = leftMatchPersonAmount-current+leftAmount. Example: total 10, used 4, leftAmount
     * 5, leftMatchPersonAmount 2 and current 3 give 7, 7 and 4.
     */
    private void updateSurplusText(int current) {
        LiveInfo liveInfo = matchItem.getLiveInfo();
        String text = "本赛事可用直播 " + (liveInfo.getTotalAmount() - liveInfo.getUsedAmount() + current - liveInfo.getLeftMatchPersonAmount()) + " 场。\n\n" +
                "本人可分配直播 " + (liveInfo.getLeftAmount() + liveInfo.getLeftMatchPersonAmount())  + " 场（已分配给本赛事的 " + current + " 场+" + "未分配 " +
                (liveInfo.getLeftMatchPersonAmount() - current + liveInfo.getLeftAmount())+ " 场），" + "调整分配给本赛事的场次：";
        surplusText.setText(text);

        // This only switches the minus icon to its enabled image; the disabled image is set by
        // updateMinusIcon.
        if (current > 0) {
            minusIcon.setImageDrawable(getResources().getDrawable(R.drawable.subtract_icon));
        }
    }

    /**
     * The dialog and its views are built once and reused. Each showing resets the field to the
     * amount already assigned to this match. Setting that text also fires the text watcher.
     */
    private void showAllotDialog() {
        if (matchItem.getLiveInfo() == null) {
            return;
        }
        if (allotDialog == null) {
            allotDialog = new AlertDialog.Builder(this).create();
            allotDialogView = View.inflate(this, R.layout.allot_amount_dialog_view, null);
            initAllotDialogViews();
            allotDialog.setView(allotDialogView);
        }

        int amount = matchItem.getLiveInfo().getLeftMatchPersonAmount();
        amountEdit.setText(amount + "");
        updateSurplusText(amount);
        allotDialog.show();
    }

    /**
     * amount is a change relative to the current assignment, not a total. The dialog closes as
     * soon as the request is handed to the presenter, whatever the outcome.
     */
    private void submitAllot(int amount) {
        Map<String, String> params = new HashMap<>();
        params.put("passport", UserSession.getPassport());
        params.put("userId", UserSession.getUserId());
        params.put("matchId", matchId);
        params.put("amount", amount + "");
        mPresenter.assignLiveAccount(params);
        if (allotDialog != null) {
            allotDialog.dismiss();
        }
    }

    /**
     * Empty input does nothing, and input above the cap only shows a toast. Otherwise the input
     * minus the current assignment is sent, so the change can be negative: with 2 assigned, input
     * 5 sends 3 and input 0 sends -2.
     */
    private void confirmAllot() {
        if (TextUtils.isEmpty(amountEdit.getText().toString())) {
            return;
        }
        int inputAmount = Integer.parseInt(amountEdit.getText().toString());
        int maxAmount = matchItem.getLiveInfo().getLeftAmount() + matchItem.getLiveInfo().getLeftMatchPersonAmount();
        if (inputAmount > maxAmount) {
            ToastUtil.show("最多分配" + maxAmount + "场");
        } else {
            submitAllot(Integer.parseInt(amountEdit.getText().toString()) - matchItem.getLiveInfo().getLeftMatchPersonAmount());
        }
    }

    /**
     * Binds the dialog views and routes all four buttons through one listener. Cancel and confirm
     * act only while allotLayout is visible.
     */
    private void initAllotDialogViews() {
        minusIcon = allotDialogView.findViewById(R.id.iv_amount_minus);
        ImageView plusIcon = allotDialogView.findViewById(R.id.iv_amount_plus);
        amountEdit = allotDialogView.findViewById(R.id.et_amount);
        allotLayout = allotDialogView.findViewById(R.id.ll_allot);
        surplusText = allotDialogView.findViewById(R.id.tv_surplus_match_amount);
        cancelButton = allotDialogView.findViewById(R.id.tv_cancel);
        confirmButton = allotDialogView.findViewById(R.id.tv_confirm);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_amount_minus:
                        decreaseAmount(amountEdit, minusIcon);
                        break;

                    case R.id.iv_amount_plus:
                        increaseAmount(amountEdit, minusIcon);
                        break;

                    case R.id.tv_cancel:
                        if (allotLayout.getVisibility() == View.VISIBLE) {
                            allotDialog.dismiss();
                        }
                        break;

                    case R.id.tv_confirm:
                        if (allotLayout.getVisibility() == View.VISIBLE) {
                            confirmAllot();
                        }
                        break;

                    default:
                        break;
                }
            }
        };

        minusIcon.setOnClickListener(onClickListener);
        plusIcon.setOnClickListener(onClickListener);
        cancelButton.setOnClickListener(onClickListener);
        confirmButton.setOnClickListener(onClickListener);

        // Non-empty text is parsed and compared with leftAmount+leftMatchPersonAmount. Above the
        // cap, a toast shows and lastValidAmount is restored, which runs the watcher again with
        // that value. Otherwise the summary is updated and the text is remembered. Empty text only
        // disables the minus icon.
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!ValidateUtil.isEmpty(s)) {
                    int current;
                    try {
                        current = Integer.valueOf(s.toString());
                    } catch (NumberFormatException e) {
                        // Too long for int, so it is treated as above the cap.
                        current = Integer.MAX_VALUE;
                    }
                    if (current > (matchItem.getLiveInfo().getLeftAmount() + matchItem.getLiveInfo().getLeftMatchPersonAmount())) {
                        ToastUtil.show("最多分配 " + (matchItem.getLiveInfo().getLeftAmount() + matchItem.getLiveInfo().getLeftMatchPersonAmount()) + " 场");
                        amountEdit.setText(lastValidAmount);
                    } else {
                        updateSurplusText(current);
                        lastValidAmount = s.toString();
                    }
                } else {
                    updateMinusIcon(minusIcon, "0");
                }
            }
        });
    }
    /**
     * Last text that passed the cap check, written back when input exceeds it. It starts empty, so
     * an early overflow clears the field.
     */
    String lastValidAmount = "";

    /**
     * The popup and its listeners are built on first use. Each showing dims the window to alpha
     * 0.4, and dismissing restores 1. The x offset -150dp+iconWidth-5dp puts the 150dp popup's
     * right edge 5dp inside the icon's right edge.
     */
    private void showActionPopup() {

        if (actionPopup == null) {
            View contentView = View.inflate(this, R.layout.match_list_action_view, null);
            actionPopup = new PopupWindow(contentView, WindowUtil.dpToPx(150f), LinearLayout.LayoutParams.WRAP_CONTENT);
            actionPopup.setBackgroundDrawable(new ColorDrawable(0xdd000000));
            actionPopup.setOutsideTouchable(true);
            actionPopup.setFocusable(true);
            actionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    DensityUtil.setBackgroundAlpha(MatchListActivity.this, actionPopup, null, 1f);
                }
            });

            View allotButton = contentView.findViewById(R.id.btn_1);
            View addOpeningClosingCeremony = contentView.findViewById(R.id.btn_2);
            View personAllot = contentView.findViewById(R.id.btn_3);

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.btn_1:
                            showAllotDialog();
                            break;

                        case R.id.btn_2:
                            // Ceremonies need at least one round; the group round count and the
                            // total page count are passed along.
                            if (roundTitles.isEmpty()) {
                                ToastUtil.show("请先创建比赛");
                            } else {
                                AddOpeningClosingCeremonyActivity.start(MatchListActivity.this, matchId, groupRoundCount, roundTitles.size());
                            }
                            break;

                        case R.id.btn_3:
                            LiveMemberLimitActivity.start(MatchListActivity.this, matchId);
                            break;

                        default:
                            break;
                    }

                    // The popup closes after any entry is tapped.
                    actionPopup.dismiss();
                }
            };

            allotButton.setOnClickListener(onClickListener);
            addOpeningClosingCeremony.setOnClickListener(onClickListener);
            personAllot.setOnClickListener(onClickListener);
        }

        DensityUtil.setBackgroundAlpha(this, actionPopup, new ColorDrawable(0x00000000), 0.4f);
        actionPopup.setAnimationStyle(R.style.anim_style);
        actionPopup.showAsDropDown(ivRight, -WindowUtil.dpToPx(150f) + ivRight.getWidth() - WindowUtil.dpToPx(5f), WindowUtil.dpToPx(5f));

    }

    /**
     * Only the exact text "0" shows the disabled icon, so "00" still shows the enabled one.
     */
    private void updateMinusIcon(ImageView iv ,String currentStr ) {
        if ("0".equals(currentStr)) {
            iv.setImageDrawable(getResources().getDrawable(R.drawable.subtract_icon_disable));
        } else {
            iv.setImageDrawable(getResources().getDrawable(R.drawable.subtract_icon));
        }
    }

    /**
     * Blank text becomes "1" and returns before the icon update. "1" or "0" becomes "0", and
     * anything else is parsed and reduced by one. Each setText fires the text watcher.
     */
    private void decreaseAmount(EditText se,ImageView iv) {
        if (ValidateUtil.isBlank(se.getText().toString())) {
            se.setText("1");
            return;
        } else {
            if ("1".equals(se.getText().toString()) || "0".equals(se.getText().toString())) {
                se.setText("0");
            } else {
                int current = Integer.parseInt(se.getText().toString());
                if (current != 0) {
                    current--;
                    se.setText(current + "");
                }
            }
        }
        updateMinusIcon(iv, se.getText().toString());
    }

    /**
     * Empty text or "0" becomes "1"; other values are parsed and raised by one. The cap is
     * enforced afterwards by the text watcher, which reverts any value above it.
     */
    private void increaseAmount(EditText se,ImageView iv ) {
        if (TextUtils.isEmpty(se.getText().toString())) {
            se.setText("1");
            return;
        } else {
            if (!TextUtils.isEmpty(se.getText().toString()) && !"0".equals(se.getText().toString())) {
                int current = Integer.parseInt(se.getText().toString());
                current++;
                se.setText(current + "");
            } else {
                se.setText("1");
            }
        }
        updateMinusIcon(iv, se.getText().toString());
    }
}
