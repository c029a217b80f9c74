// Stand-in for XPopup (com.lxj.xpopup, not served anywhere): written from its callers in
// src/main/java.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * Small menu next to the anchor view: one row per string, with an optional icon (drawable
 * resource) before it. A tapped row calls the OnSelectListener with its index and text, and
 * closes the menu (with autoDismiss).
 */
public class AttachListPopupView extends AttachPopupView {

    private String[] data;
    private int[] iconIds;
    private OnSelectListener selectListener;

    public AttachListPopupView(@NonNull Context context) {
        super(context);
    }

    public AttachListPopupView setStringData(String[] data, int[] iconIds) {
        this.data = data;
        this.iconIds = iconIds;
        return this;
    }

    public AttachListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    protected View createImplView(ViewGroup parent) {
        Context context = getContext();
        LinearLayout root = PopupViews.column(context, 6);
        root.setElevation(PopupViews.dp(context, 4));
        int pad = PopupViews.dp(context, 20);
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                final int position = i;
                TextView row = PopupViews.row(context, data[i], PopupViews.TEXT_COLOR);
                row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        PopupViews.dp(context, 44)));
                row.setPadding(pad, 0, pad, 0);
                if (iconIds != null && i < iconIds.length && iconIds[i] != 0) {
                    row.setCompoundDrawablePadding(PopupViews.dp(context, 8));
                    row.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                }
                row.setOnClickListener(v -> {
                    if (popupInfo == null || popupInfo.autoDismiss) {
                        dismiss();
                    }
                    if (selectListener != null) {
                        selectListener.onSelect(position, data[position]);
                    }
                });
                root.addView(row);
            }
        }
        return root;
    }
}
