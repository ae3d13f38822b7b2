// Stand-in for MagicIndicator's BadgeAnchor: where a badge is placed relative to the title text.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public enum BadgeAnchor {
    CONTENT_RIGHT,
    CONTENT_TOP
}
