// Stand-in for MagicIndicator's IPagerTitleView: a tab title (a View) told when its page gets or
// loses the selection and how far a page swipe has moved.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent goes from 0 to 1 while the pager swipes away from this title's page. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** enterPercent goes from 0 to 1 while the pager swipes onto this title's page. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
