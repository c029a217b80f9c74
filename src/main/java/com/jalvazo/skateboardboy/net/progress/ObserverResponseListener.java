package com.jalvazo.skateboardboy.net.progress;

/**
 * Receives the unwrapped result of a model call on the main thread.
 */
public interface ObserverResponseListener<T> {

    void onNext(T t);

    void onError(int code, String msg);

    void onComplete();
}
