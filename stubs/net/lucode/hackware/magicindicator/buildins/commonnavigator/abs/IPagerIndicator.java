/*
 * Stand-in for MagicIndicator's indicator interface (the library is not served here): a view drawn over
 * the titles that follows the pager's scroll.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /** The laid-out title views, in a parent that shares the indicator's coordinates. */
    void onPositionDataProvide(List<View> titles);
}
