package com.jalvazo.skateboardboy.base;

import android.content.Context;

import com.jalvazo.skateboardboy.net.model.BaseResponse;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.orhanobut.hawk.Hawk;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io scheduler, hands its result to the listener on the main thread and
 * unwraps the envelope: code 200 reaches onNext with the data, any other code reaches onError with
 * the server's message, and a failed request reaches onError with code -1. A reply that is not an
 * envelope reaches onNext as it is.
 */
public class BaseModel {

    /**
     * Shows the progress dialog, cancelable.
     */
    protected void subscribe(Context context, Observable observable, ObserverResponseListener listener,
                             ObservableTransformer transformer) {
        subscribe(context, observable, listener, transformer, true, true);
    }

    protected void subscribe(Context context, Observable observable, ObserverResponseListener listener,
                             ObservableTransformer transformer, boolean showProgress) {
        subscribe(context, observable, listener, transformer, showProgress, true);
    }

    /**
     * The lifecycle comes from the view, and the progress dialog shows.
     */
    protected void subscribe(Context context, Observable observable, ObserverResponseListener listener,
                             BaseView view) {
        subscribe(context, observable, listener, view.bindLifecycle());
    }

    /**
     * The progress dialog is MyActivity's, so other contexts show none.
     */
    protected void subscribe(final Context context, Observable observable, final ObserverResponseListener listener,
                             ObservableTransformer transformer, final boolean showProgress, final boolean cancelable) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(transformer)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (showProgress && context instanceof MyActivity) {
                            ((MyActivity) context).showDialog(cancelable);
                        }
                    }

                    @Override
                    public void onNext(Object value) {
                        if (!(value instanceof BaseResponse)) {
                            // a plain reply, such as getCityJson's JSON text
                            listener.onNext(value);
                            return;
                        }
                        BaseResponse response = (BaseResponse) value;
                        if (response.isSuccess()) {
                            listener.onNext(response.getData());
                        } else {
                            if (response.getCode() == BaseResponse.NOT_LOGGED_IN) {
                                Hawk.delete("token");
                            }
                            listener.onError(response.getCode(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        listener.onError(-1, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                        listener.onComplete();
                    }

                    private void hideProgress() {
                        if (showProgress && context instanceof MyActivity) {
                            ((MyActivity) context).hideDialog();
                        }
                    }
                });
    }
}
