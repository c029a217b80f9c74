// Stand-in for the unpublished com.xw library (not served anywhere): written from its callers.
package com.xw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

/**
 * RelativeLayout for screens drawn under a transparent status bar. With fitsSystemWindows on, it
 * pads itself for the bottom and side insets (navigation bar, soft keyboard) but not for the
 * status bar at the top, so a text box at the bottom stays above the keyboard while the top of
 * the screen stays under the status bar.
 */
public class XRelativeLayout extends RelativeLayout {

    public XRelativeLayout(Context context) {
        super(context);
    }

    public XRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (!getFitsSystemWindows()) {
            return super.onApplyWindowInsets(insets);
        }
        setPadding(insets.getSystemWindowInsetLeft(), 0, insets.getSystemWindowInsetRight(),
                insets.getSystemWindowInsetBottom());
        return insets.consumeSystemWindowInsets();
    }
}
