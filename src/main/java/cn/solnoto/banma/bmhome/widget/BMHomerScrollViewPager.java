/*
 * Hosts two swipeable pages, a match list and a team game list, behind a tab strip built with the
 * MagicIndicator library. setupView must be called once after construction. It fills mTitles,
 * which both adapters read for their counts and labels, installs the page adapter, and then builds
 * and binds the tab strip. Pages are created lazily on first use and cached in fields, so a page
 * the pager removes and later re-adds keeps its loaded data. Vertical flings from outside are
 * routed to the visible page when it is the match list.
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

import app.pager.ScrollableViewPager;
import app.widget.ZoomView;

import cn.solnoto.banma.bmhome.R;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import app.util2.WindowUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BMHomerScrollViewPager extends ScrollableViewPager {

    private static final String TAG = "BMMatchScrollViewPager";

    /**
     * Cached page instances, set on the first instantiateItem for their position and reused
     * afterwards; destroyItem does not clear them.
     */
    private BMHomeMatchListPage mPage0;
    private BMTeamGameListPage mPage1;
    private MagicIndicator mMagicIndicator;

    public BMHomerScrollViewPager(@NonNull Context context) {
        // Delegates with null attrs so both constructors end in initListener.
        this(context, null);
    }

    public BMHomerScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    private void initListener() {
        addOnPageChangeListener(new OnPageChangeListener() {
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

    private void initPageTabs(MagicIndicator magicIndicator) {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the titles evenly across the navigator width, and zero side padding
        // lets them use all of it.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setLeftPadding(0);
        commonNavigator.setRightPadding(0);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads mTitles, so the tab count always matches MyAdapter.getCount.
                return mTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ZoomView colorTransitionPagerTitleView = new ZoomView(context);
                // Unselected titles use the dark color and the current one uses green; tapping a
                // title jumps the pager to that index.
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.text_color_dark));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.text_color_green));
                colorTransitionPagerTitleView.setText(mTitles[index]);
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                colorTransitionPagerTitleView.setOnClickListener(v -> setCurrentItem(index));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Wrap-content mode sizes the 1dp green line to the title text, offset 2.0 from
                // the bottom edge.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.text_color_green));
                indicator.setLineHeight(WindowUtil.dpToPx(1));
                indicator.setYOffset(2.0F);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding makes the indicator follow the pager's scrolling and selection; setupView sets
        // the adapter just before this call.
        ViewPagerHelper.bind(magicIndicator, this);
    }

    /**
     * Tab and page titles; null until setupView runs, so neither adapter may be queried before
     * then.
     */
    private String[] mTitles;

    @Override
    public final void fling(int velocityY) {
        // Only a BMHomeMatchListPage receives the fling directly; any other current view, the team
        // game page included, falls back to the base pager's handling.
        View view = getCurrentView();
        if (view instanceof BMHomeMatchListPage)
            ((BMHomeMatchListPage) view).fling(velocityY);
        else if (view instanceof BMHomeMatchListPage)
            ((BMHomeMatchListPage) view).fling(0, velocityY);
        else
            super.fling(velocityY);
    }

    public final void setupView(MagicIndicator magicIndicator) {
        // Assigned before setAdapter because the pager asks MyAdapter.getCount, which reads this
        // array, as soon as the adapter is set.
        mTitles = new String[]{"赛事直播", "球队直播"};
        mMagicIndicator = magicIndicator;
        setAdapter(new MyAdapter());
        initPageTabs(magicIndicator);
    }

    public final class MyAdapter extends PagerAdapter {

        private MyAdapter() {
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key object, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View v = null;
            // Only positions 0 and 1 are handled, matching the two entries in mTitles.
            if (position == 0) {
                if (mPage0 == null) {
                    mPage0 = new BMHomeMatchListPage(getContext());
                }
                v = mPage0;
            } else if (position == 1) {
                if (mPage1 == null) {
                    mPage1 = new BMTeamGameListPage(getContext());
                }
                v = mPage1;
            }
            // Fresh ViewPager layout params are applied each time a cached page is attached again.
            v.setLayoutParams(new ViewPager.LayoutParams());
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The view is detached but its field reference stays, so the next instantiateItem
            // reuses it without running its constructor, and so without a new request.
            container.removeView((View) object);
        }
    }
}
