// Stand-in for XPopup (com.lxj.xpopup, not served anywhere): written from its callers in
// src/main/java.
package com.lxj.xpopup.enums;

/**
 * Side of the anchor view an attached popup opens on.
 */
public enum PopupPosition {
    Left, Right, Top, Bottom
}
