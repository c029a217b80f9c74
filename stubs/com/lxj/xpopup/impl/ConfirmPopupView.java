// Stand-in for XPopup (com.lxj.xpopup, not served anywhere): written from its callers in
// src/main/java.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Centred dialog with an optional title, a message and the buttons 取消 (cancel) and 确定
 * (confirm). Confirm closes it (with autoDismiss) and calls the OnConfirmListener; cancel only
 * closes it.
 */
public class ConfirmPopupView extends CenterPopupView {

    private CharSequence title;
    private CharSequence content;
    private OnConfirmListener confirmListener;

    public ConfirmPopupView(@NonNull Context context) {
        super(context);
    }

    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content) {
        this.title = title;
        this.content = content;
        return this;
    }

    /**
     * Takes only the confirm listener, so cancel can do nothing but close; XPopup's setListener
     * also takes an OnCancelListener that its cancel button calls.
     */
    public ConfirmPopupView setListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    @Override
    protected View createImplView(ViewGroup parent) {
        Context context = getContext();
        int pad = PopupViews.dp(context, 20);
        LinearLayout root = PopupViews.column(context, 10);
        root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = PopupViews.text(context, title, PopupViews.TEXT_COLOR, 17);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(pad, pad, pad, 0);
            root.addView(titleView);
        }
        TextView contentView = PopupViews.text(context, content, PopupViews.TEXT_COLOR, 15);
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(pad, pad, pad, pad);
        root.addView(contentView);
        root.addView(PopupViews.divider(context));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Both button texts are fixed in this stub; XPopup lets callers change them with
        // setCancelText and setConfirmText.
        TextView cancel = PopupViews.row(context, "取消", PopupViews.HINT_COLOR);
        TextView confirm = PopupViews.row(context, "确定", PopupViews.ACCENT_COLOR);
        cancel.setLayoutParams(new LinearLayout.LayoutParams(0, PopupViews.dp(context, 50), 1));
        confirm.setLayoutParams(new LinearLayout.LayoutParams(0, PopupViews.dp(context, 50), 1));
        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            if (popupInfo == null || popupInfo.autoDismiss) {
                dismiss();
            }
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        root.addView(buttons);
        return root;
    }
}
