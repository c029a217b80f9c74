// Stand-in for XPopup (com.lxj.xpopup, not served anywhere): written from its callers in
// src/main/java.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;

/**
 * Options set through XPopup.Builder for one popup.
 */
public class PopupInfo {

    /** Anchor of an attached popup. */
    public View atView;
    /** Dim the window behind the popup. */
    public boolean hasShadowBg = true;
    /** Built-in popups (confirm, lists) close themselves after a choice. */
    public boolean autoDismiss = true;
    public boolean isDestroyOnDismiss;
    public boolean hasStatusBarShadow;
    public PopupPosition popupPosition;
}
