/*
 * Two-tab pager that shows a purchase-detail list page and a usage-detail list page, with a
 * MagicIndicator tab strip kept in step with it. setupView is the entry point: it fills the title
 * array, installs the page adapter and then builds the tab strip. The adapter and the tab
 * navigator both take their page count from that same array, so it must be set first. Pages are
 * built lazily and cached in fields, so swiping away and back reuses the same page instance.
 * Flings go through an override that checks the current page's type before falling back to the
 * pager's own handling.
 */
package cn.solnoto.banma.bmhome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.widget.ZoomView;

import cn.solnoto.banma.bmhome.R;

import app.util2.WindowUtil;
import app.pager.ScrollableViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class BMLiveDetailScrollViewPager extends ScrollableViewPager {
    private MagicIndicator mMagicIndicator;
    /**
     * Tab titles; null until setupView runs, and their length fixes the page count for both the
     * adapter and the tab strip.
     */
    private String[] mTitles;
    /**
     * Cached page views, created on first instantiateItem and kept for the pager's lifetime, so
     * their loaded lists survive being removed from the container.
     */
    private View mPage0;
    private View mPage1;

    public BMLiveDetailScrollViewPager(@NonNull Context context) {
        this(context, null);
    }

    public BMLiveDetailScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    private void initListener() {
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    // Hands the fling over to the current page when it is a match list.
    @Override
    public final void fling(int velocityX) {
        View child = getCurrentView();
        if (child instanceof BMHomeMatchListPage || child instanceof BMHomeMatchListPage) {
            ((BMHomeMatchListPage) child).fling(velocityX);
        } else if (child instanceof BMHomeMatchListPage || child instanceof BMHomeMatchListPage) {
            ((BMHomeMatchListPage) child).fling(0, velocityX);
        } else {
            // Any other page falls back to the pager's own fling handling.
            super.fling(velocityX);
        }
    }

    public final void setupView(MagicIndicator magicIndicator) {
        mTitles = new String[]{
                "购买明细", "使用明细"
        };
        mMagicIndicator = magicIndicator;
        // mTitles is assigned before this because installing the adapter can make the pager query
        // getCount, which reads mTitles.length.
        setAdapter(new MyAdapter());
        initPageTabs(magicIndicator);
    }

    private void initPageTabs(MagicIndicator magicIndicator) {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the two tabs evenly across the strip instead of letting it scroll,
        // and zero side padding lets them reach both edges.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setLeftPadding(0);
        commonNavigator.setRightPadding(0);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ZoomView colorTransitionPagerTitleView = new ZoomView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.text_color_dark));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.text_color_green));
                colorTransitionPagerTitleView.setText(mTitles[index]);
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                // index is captured as final so each tab's listener jumps to its own page; tapping
                // the second title calls setCurrentItem(1).
                colorTransitionPagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Wrap-content mode sizes the underline to the title text rather than the whole
                // tab; the line is 1dp tall and uses the same green as a selected title.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.text_color_green));
                indicator.setLineHeight(WindowUtil.dpToPx(1.0F));
                indicator.setYOffset(2f);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards this pager's scroll and selection events to the indicator, so swipes
        // move the underline and switch the title colours.
        ViewPagerHelper.bind(magicIndicator, this);
    }

    public final class MyAdapter extends PagerAdapter {
        private MyAdapter() {
        }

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

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = null;
            // Position 0 is the purchase list and position 1 the usage list, matching the order of
            // mTitles.
            if (position == 0) {
                if (mPage0 == null) {
                    mPage0 = new BMLiveDetailOrderListPage(getContext());
                }
                page = mPage0;
            } else if (position == 1) {
                if (mPage1 == null) {
                    mPage1 = new BMLiveDetailUsageListPage(getContext());
                }
                page = mPage1;
            }
            // Fresh ViewPager layout params are set each time so the page is laid out as a full
            // pager child whenever it is re-added.
            page.setLayoutParams(new ViewPager.LayoutParams());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only detaches the view; the mPage0/mPage1 reference is kept, so the next
            // instantiateItem re-adds the same instance without constructing it again.
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
