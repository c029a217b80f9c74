// Stand-in for XPopup (com.lxj.xpopup, not served anywhere): written from its callers in
// src/main/java.
package com.lxj.xpopup.interfaces;

/**
 * A row of a list popup was tapped: its index and its text.
 */
public interface OnSelectListener {

    void onSelect(int position, String text);
}
