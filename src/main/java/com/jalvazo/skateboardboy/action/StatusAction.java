package com.jalvazo.skateboardboy.action;

import android.view.View;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.util.NetWorkUtil;
import com.jalvazo.skateboardboy.view.HintLayout;

/**
 * Loading, empty and error states shown over a screen's content by its HintLayout. showComplete
 * takes the state away and shows the content again. Nothing happens when getHintLayout returns
 * null.
 */
public interface StatusAction {

    /**
     * The layout whose content the states cover.
     */
    HintLayout getHintLayout();

    /**
     * A spinner with "加载中...".
     */
    default void showLoading() {
        HintLayout layout = getHintLayout();
        if (layout == null) {
            return;
        }
        layout.show();
        layout.setProgressVisible(true);
        layout.setIcon(0);
        layout.setHint("加载中...");
        layout.setOnRetryListener(null);
    }

    /**
     * Hides the state and shows the content.
     */
    default void showComplete() {
        HintLayout layout = getHintLayout();
        if (layout != null && layout.isShow()) {
            layout.hide();
        }
    }

    /**
     * The empty picture with "暂无数据".
     */
    default void showEmpty() {
        HintLayout layout = getHintLayout();
        if (layout == null) {
            return;
        }
        layout.show();
        layout.setProgressVisible(false);
        layout.setIcon(R.mipmap.empty);
        layout.setHint("暂无数据");
        layout.setOnRetryListener(null);
    }

    /**
     * A failure message; tapping it calls listener (for example to reload). Without a network
     * connection the message says so.
     */
    default void showError(View.OnClickListener listener) {
        HintLayout layout = getHintLayout();
        if (layout == null) {
            return;
        }
        layout.show();
        layout.setProgressVisible(false);
        layout.setIcon(0);
        layout.setHint(NetWorkUtil.isNetConnected(layout.getContext()) ? "加载失败，点击重试" : "网络连接失败，请检查网络后点击重试");
        layout.setOnRetryListener(listener);
    }
}
