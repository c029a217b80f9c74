/*
 * Loads configuration. getOssConfig builds its own RxJava chain and callback, while the other
 * three methods go through BaseModel's subscribe with the caller's transformer. The generic T only
 * types the transformers of those three methods; getOssConfig is fixed to OssBean.
 */
package com.jalvazo.skateboardboy.ui.model;

import android.content.Context;

import com.jalvazo.skateboardboy.base.BaseModel;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.OssBean;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ConfigModel<T> extends BaseModel {
    /**
     * Applies the caller's transformer first, then runs subscription and disposal on the io
     * scheduler and delivers results on the Android main thread. It takes no Context, so
     * BaseModel's subscribe is not used.
     */
    public void getOssConfig(ObservableTransformer<OssBean,OssBean> observableTransformer, final ObserverResponseListener observerListener) {
        Api.getApiService().getOssConfig().compose(observableTransformer).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<OssBean>() {
           // Only onNext and onError reach the listener; the subscription and completion callbacks
           // do nothing.
           @Override
           public void onSubscribe(Disposable d) {

           }

           @Override
           public void onNext(OssBean ossBean) {
               observerListener.onNext(ossBean);
           }

           @Override
           public void onError(Throwable e) {
               // Every failure is reported with code -1 and the throwable's toString text, so
               // callers cannot tell error kinds apart by the code.
               observerListener.onError(-1,e.toString());
           }

           @Override
           public void onComplete() {

           }
        });
    }

    public void getWordList(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().getWordList(fields),responseListener,observableTransformer);
    }

    public void getBaseConfig(Context context, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().getBaseConfig(),responseListener,observableTransformer,false);
    }

    public void getCityJson(Context context, ObservableTransformer<T,T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().getCityJson(),responseListener,observableTransformer,false);
    }
}
