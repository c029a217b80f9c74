// Stand-in for XPopup (com.lxj.xpopup, not served anywhere): written from its callers in
// src/main/java.
package com.lxj.xpopup.core;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.lxj.xpopup.util.XPopupUtils;

/**
 * Popup centred in the window, at most 80% of the window width.
 */
public class CenterPopupView extends BasePopupView {

    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    public CenterPopupView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getMaxWidth() {
        return (int) (XPopupUtils.getWindowWidth(getContext()) * 0.8f);
    }
}
