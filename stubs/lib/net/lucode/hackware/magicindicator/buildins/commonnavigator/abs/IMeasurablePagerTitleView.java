// Stand-in for MagicIndicator's IMeasurablePagerTitleView: a title that knows where its text lies
// (in its own coordinates), so an indicator can wrap the text.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentRight();

    int getContentTop();
}
