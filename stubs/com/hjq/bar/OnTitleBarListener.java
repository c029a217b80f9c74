// Stand-in for the TitleBar library (com.hjq.bar, not served anywhere): written from its callers
// in src/main/java.
package com.hjq.bar;

import android.view.View;

/**
 * Taps on the three parts of a TitleBar.
 */
public interface OnTitleBarListener {

    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}
