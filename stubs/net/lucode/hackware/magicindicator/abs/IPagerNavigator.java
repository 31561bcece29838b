/*
 * Stand-in for MagicIndicator's navigator interface (the library is not served here): what a
 * MagicIndicator drives with the pager's events.
 */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Builds the titles and indicator again from the adapter, e.g. after its count changed. */
    void notifyDataSetChanged();
}
