// Stand-in for XPopup (com.lxj.xpopup, not served anywhere): written from its callers in
// src/main/java.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * Bottom sheet listing strings under an optional title. A tapped row calls the OnSelectListener
 * with its index and text, and closes the sheet (with autoDismiss).
 */
public class BottomListPopupView extends BottomPopupView {

    private CharSequence title;
    private String[] data;
    private OnSelectListener selectListener;

    public BottomListPopupView(@NonNull Context context) {
        super(context);
    }

    /**
     * Takes no icon ids, so rows here are text only; XPopup's setStringData also takes an int
     * array of icons shown before the rows.
     */
    public BottomListPopupView setStringData(CharSequence title, String[] data) {
        this.title = title;
        this.data = data;
        return this;
    }

    public BottomListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    protected View createImplView(ViewGroup parent) {
        Context context = getContext();
        LinearLayout root = PopupViews.column(context, 0);
        if (!TextUtils.isEmpty(title)) {
            root.addView(PopupViews.row(context, title, PopupViews.HINT_COLOR));
        }
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                if (root.getChildCount() > 0) {
                    root.addView(PopupViews.divider(context));
                }
                final int position = i;
                TextView row = PopupViews.row(context, data[i], PopupViews.TEXT_COLOR);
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
