// Stand-in for XPopup 1.x's PopupAnimation: any value makes the popup content fade in.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScrollAlphaFromTop
}
