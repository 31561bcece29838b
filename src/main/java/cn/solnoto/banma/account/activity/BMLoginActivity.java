/*
 * Builds a login screen in code: a two-tab indicator above a ViewPager that swaps between two
 * login page views, plus an optional close button in the action bar. onCreate runs setupView,
 * initTitlebar and initListener in that order. mTitles sizes both the pager adapter and the
 * indicator adapter. Tab clicks and pager swipes are kept in step by binding the indicator to the
 * pager. A result returned under HUMAIN_VALID_REQUEST_CODE is passed to the first page with its
 * code.
 */
package cn.solnoto.banma.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.base.ui.SimpleActivity;
import app.widget.ZoomView;

import cn.solnoto.banma.account.R;

import app.util2.DrawableUtil;
import app.util2.WindowUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class BMLoginActivity extends SimpleActivity implements View.OnClickListener {

    private MagicIndicator mTabs;
    private ViewPager mPager;
    private ImageView mClose;

    /**
     * Created once in setupView and kept for the activity's life; the adapter re-adds these same
     * instances rather than building new views, so each page keeps its view state when swiped away
     * and back.
     */
    private LoginPage1 mPage1;
    private LoginPage2 mPage2;

    /**
     * onActivityResult only forwards a returned code to the first page when the result arrives
     * under this request code.
     */
    public static final int HUMAIN_VALID_REQUEST_CODE = 101;

    /**
     * Tab labels for code login and account-password login; their count of two sets the page count
     * in both adapters.
     */
    private final String[] mTitles = new String[]{
            "验证码登录",
            "账号密码登录",
    };

    public final class MyAdapter extends PagerAdapter {

        private MyAdapter() {}

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view;
            // Position 0 gets the first page and any other position the second; with two titles
            // only positions 0 and 1 occur.
            if (position == 0) {
                view = mPage1;
            } else {
                view = mPage2;
            }
            container.addView(view);
            return view;
        }
    }

    private void setupView() {
        RelativeLayout relativeLayout = new RelativeLayout(this);
        setContentView(relativeLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        );

        mTabs = new MagicIndicator(this);
        mTabs.setId(View.generateViewId());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                WindowUtil.dpToPx(50)
        );
        lp.bottomMargin = WindowUtil.dpToPx(15);
        relativeLayout.addView(
                mTabs,
                lp
        );

        mPager = new ViewPager(this);
        mPager.setAdapter(new MyAdapter());
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // Places the pager under the tabs; this rule refers to mTabs by id, which is why an id was
        // generated for it above.
        lp2.addRule(RelativeLayout.BELOW, mTabs.getId());
        relativeLayout.addView(mPager, lp2);

        initPageTabs();

        setTitle("示例应用");

        mPage1 = new LoginPage1(this);
        mPage2 = new LoginPage2(this);

    }

    private void initPageTabs() {
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ZoomView titleView = new ZoomView(context);
                titleView.setNormalColor(getResources().getColor(R.color.text_color_dark));
                titleView.setSelectedColor(getResources().getColor(R.color.text_color_green));
                titleView.setText(mTitles[index]);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                // Tapping a title moves the pager to that index; the pager-to-indicator direction
                // comes from the bind call at the end of this method.
                titleView.setOnClickListener(view -> mPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(
                        getResources().getColor(R.color.text_color_green)
                );
                indicator.setLineHeight(WindowUtil.dpToPx(1));
                indicator.setYOffset(2);
                return indicator;
            }
        };

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode makes the two titles share the indicator's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setLeftPadding(0);
        commonNavigator.setRightPadding(0);
        commonNavigator.setAdapter(adapter);
        mTabs.setNavigator(commonNavigator);

        ViewPagerHelper.bind(mTabs, mPager);
    }

    private void initTitlebar() {
        mActionBar.hideBackButton();
        mClose = new ImageView(this);
        mClose.setVisibility(View.GONE);
        int padding = WindowUtil.dpToPx(16);
        // Horizontal padding is 1.5 times the vertical: 16 dp top and bottom, 24 dp left and
        // right.
        mClose.setPadding((int) (padding * 1.5f), padding, (int) (padding * 1.5f), padding);
        mClose.setBackground(DrawableUtil.createDarkSelector());
        mClose.setImageResource(R.drawable.bm_login_close);
        mActionBar.addActionView(mClose);

        // The close button stays hidden unless the launching intent carries an int extra
        // fromLocalPhone greater than 0; a missing bundle or extra leaves it hidden.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getInt("fromLocalPhone", 0) > 0) {
                mClose.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initListener() {
        mClose.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both RESULT_OK and the request code must match; cancelled or unrelated results are
        // ignored, and only then is the aliCode extra read.
        if (resultCode == RESULT_OK && requestCode == HUMAIN_VALID_REQUEST_CODE) {
            String aliCode = (String) data.getExtras().get("aliCode");
            mPage1.onHumanValid(aliCode);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mClose) {
            // Closing goes through back navigation, so it behaves like the system back key.
            onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initTitlebar creates mClose, and initListener would hit a null field if
        // it ran first.
        setupView();
        initTitlebar();
        initListener();
    }
}
