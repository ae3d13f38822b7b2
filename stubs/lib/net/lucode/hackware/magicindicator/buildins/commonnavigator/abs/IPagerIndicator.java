// Stand-in for MagicIndicator's IPagerIndicator: a View drawn over the titles that follows the pager.
// Positions are {left, right, contentLeft, contentRight} of each title in the navigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<int[]> positions);
}
