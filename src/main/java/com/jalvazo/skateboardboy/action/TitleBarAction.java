package com.jalvazo.skateboardboy.action;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

/**
 * Title bar handling for a screen: it finds the TitleBar in its layout and hears taps on it. The
 * three taps do nothing unless the implementor overrides them.
 */
public interface TitleBarAction extends OnTitleBarListener {

    /**
     * The screen's TitleBar, or null when its layout has none.
     */
    @Nullable
    TitleBar getTitleBar();

    /**
     * The first TitleBar in the view tree under group, searched depth first, or null.
     */
    @Nullable
    default TitleBar findTitleBar(ViewGroup group) {
        if (group == null) {
            return null;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof TitleBar) {
                return (TitleBar) view;
            }
            if (view instanceof ViewGroup) {
                TitleBar titleBar = findTitleBar((ViewGroup) view);
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    @Override
    default void onLeftClick(View v) {
    }

    @Override
    default void onTitleClick(View v) {
    }

    @Override
    default void onRightClick(View v) {
    }

    /**
     * Shows the text in the middle of the TitleBar, if there is one.
     */
    default void setTitle(@StringRes int id) {
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setTitle(titleBar.getResources().getString(id));
        }
    }

    default void setTitle(CharSequence title) {
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }
}
