/*
 * Stand-in for MagicIndicator's CommonNavigatorAdapter (the library is not served here): the app gives
 * the number of tabs, a title view for each and the indicator drawn under them (or null for none).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
