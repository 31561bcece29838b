/*
 * Stand-in for MagicIndicator's title view interface (the library is not served here). A title is told
 * how far it has come into the selected state (onEnter) or gone out of it (onLeave), 0 to 1.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);
}
