// Stand-in for XPopup (com.lxj.xpopup, not served anywhere): written from its callers in
// src/main/java.
package com.lxj.xpopup.interfaces;

/**
 * The confirm button of a ConfirmPopupView was tapped.
 */
public interface OnConfirmListener {

    void onConfirm();
}
