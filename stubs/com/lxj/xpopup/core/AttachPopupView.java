// Stand-in for XPopup (com.lxj.xpopup, not served anywhere): written from its callers in
// src/main/java.
package com.lxj.xpopup.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupPosition;

/**
 * Popup next to the anchor set with XPopup.Builder.atView: below it (above with
 * popupPosition(PopupPosition.Top), or when there is no room below), aligned with the anchor's
 * right edge when the anchor is in the right half of the window, else with its left edge.
 * Without an anchor it is centred.
 */
public class AttachPopupView extends BasePopupView {

    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    public AttachPopupView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected FrameLayout.LayoutParams createContentLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View anchor = popupInfo == null ? null : popupInfo.atView;
        if (anchor == null || !anchor.isAttachedToWindow()) {
            return;
        }
        int[] self = new int[2];
        int[] at = new int[2];
        getLocationInWindow(self);
        anchor.getLocationInWindow(at);
        int anchorLeft = at[0] - self[0];
        int anchorTop = at[1] - self[1];
        int anchorRight = anchorLeft + anchor.getWidth();
        int anchorBottom = anchorTop + anchor.getHeight();
        int width = right - left;
        int height = bottom - top;
        int cw = contentContainer.getMeasuredWidth();
        int ch = contentContainer.getMeasuredHeight();

        int x = (anchorLeft + anchorRight) / 2 > width / 2 ? anchorRight - cw : anchorLeft;
        x = Math.max(0, Math.min(x, width - cw));
        boolean above = popupInfo.popupPosition == PopupPosition.Top
                || (anchorBottom + ch > height && anchorTop - ch >= 0);
        int y = above ? anchorTop - ch : anchorBottom;
        y = Math.max(0, Math.min(y, height - ch));
        contentContainer.layout(x, y, x + cw, y + ch);
    }
}
