package com.jalvazo.skateboardboy.base;

import io.reactivex.ObservableTransformer;

/**
 * Contract that presenters use to report errors and to tie Rx streams to the view's lifecycle.
 */
public interface BaseView {
    //显示错误提示
    void showErrorMsg(String msg);

    //绑定生命周期
    <T> ObservableTransformer<T, T> bindLifecycle();
}
