/*
 * Shows the user's live-account balance figures above two tabs of purchase and usage history.
 * initData builds the two fragments, attaches them to the ViewPager through an inner
 * FragmentPagerAdapter and links the TabLayout. It then asks the injected presenter to fetch the
 * balance, and setLiveInfo, the contract's view callback, fills the figures. titles and fragments
 * are index-aligned, so tab i is labelled titles[i].
 */
package cn.solnoto.match.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import cn.solnoto.match.R;
import cn.solnoto.match.mvp.contract.LiveDetailContract;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.di.component.DaggerLiveDetailComponent;
import cn.solnoto.match.di.module.LiveDetailModule;
import cn.solnoto.match.mvp.model.entity.LiveInfo;
import cn.solnoto.match.mvp.presenter.LiveDetailPresenter;
import cn.solnoto.match.mvp.ui.fragment.LivePurchaseFragment;
import cn.solnoto.match.mvp.ui.fragment.LiveUseDetailFragment;
import cn.solnoto.match.network.api.ApiConfig;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ArmsUtils;
import app.util2.AppUtil;

public class LiveDetailActivity extends BaseActivity<LiveDetailPresenter> implements LiveDetailContract.LiveDetailView {


    @BindView(R.id.tv_totalAmount)
    TextView tvTotalAmount;
    @BindView(R.id.tv_used_amount)
    TextView tvUsedAmount;
    @BindView(R.id.tv_allot_amount)
    TextView tvAllotAmount;
    @BindView(R.id.tv_left_live_amount)
    TextView tvLeftLiveAmount;
    @BindView(R.id.tv_left_allot_amount)
    TextView tvLeftAllotAmount;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Tab labels by page index. This array must be at least as long as fragments, because
     * getPageTitle indexes it with positions below getCount.
     */
    private String[] titles = {"购买明细", "使用明细"};
    private ArrayList<Fragment> fragments;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_live_detail;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Injects this activity's dependencies with itself as the module's view;
        // loadAccountBalance relies on mPresenter being set by then.
        DaggerLiveDetailComponent.builder().appComponent(appComponent).liveDetailModule(new LiveDetailModule(this)).build().inject(this);
    }

    @Override
    public void killMyself() {
        finish();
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
    public void initData(Bundle savedInstanceState) {
        initFragments();
        initViewPager();
        loadAccountBalance();
    }

    private void initFragments() {
        fragments = new ArrayList<Fragment>();
        fragments.add(LivePurchaseFragment.newInstance());
        fragments.add(LiveUseDetailFragment.newInstance());
    }

    private void initViewPager() {
        ContentPagerAdapter pagerAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Fixed mode shows both tabs at once, and setupWithViewPager takes the tab labels from
        // getPageTitle.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.match_win_green));

    }

    /**
     * Serves the activity's prebuilt fragment list. FragmentPagerAdapter keeps fragments it has
     * added in the FragmentManager, so getItem is only asked for a page the first time it is
     * shown.
     */
    private class ContentPagerAdapter extends FragmentPagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    @Override
    public void setLiveInfo(LiveInfo detailBean) {
        tvTotalAmount.setText("" + detailBean.getTotalAmount());
        tvUsedAmount.setText("" + detailBean.getUsedAmount());
        // Remaining live amount is computed locally as total minus used, e.g. 100 total and 30
        // used shows 70. The free amount is displayed as received, and the "" concatenation turns
        // each number into text for setText.
        tvLeftLiveAmount.setText("" + (detailBean.getTotalAmount() - detailBean.getUsedAmount()));
        tvAllotAmount.setText("" + detailBean.getTotalMatchAmount());
        tvLeftAllotAmount.setText("" + detailBean.getFreeAmount());
    }

    private void loadAccountBalance() {
        Map<String, String> params = new HashMap<>();
        // The request carries the session passport and the app version name; the endpoint file
        // name is appended to the configured base URL.
        params.put("passport", UserSession.getPassport());
        params.put("appVersion", AppUtil.getVersionName());
        mPresenter.loadLiveDetail(params, ApiConfig.getInstance().getBaseUrl() + "GetBMUserLiveAccountBalanceInfo.json");
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
