package com.jalvazo.skateboardboy.base;

/**
 * Holds a view reference between attachView and detachView; getView returns null before attaching
 * and after detaching.
 */
public abstract class BasePresenter<V extends BaseView> {

    private V mView;

    public V getView() {
        return mView;
    }

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }
}
