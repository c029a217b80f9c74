/*
 * Issues the requests for the left and right type lists, the chat list, sending a message and the
 * unread state. Each method asks Api.getApiService() for an Observable and passes it to an
 * inherited subscribe overload with the context, a caller-supplied transformer and a listener.
 * Some calls also pass a boolean. No fields are kept, so the methods are independent and can be
 * called in any order. All of them return void, so a caller learns the outcome only through what
 * subscribe does with the listener.
 */
package com.jalvazo.skateboardboy.ui.model;

import android.content.Context;

import com.jalvazo.skateboardboy.base.BaseModel;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.HashMap;
import java.util.Map;

/**
 * T only types the transformer that callers supply. The Observables built here are raw, so the
 * compiler never checks T against what the service returns.
 */
public class TeachingModel<T> extends BaseModel {
    public void getLeftTypeList(Context context, HashMap<String, Object> orderMap, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener salesListener) {
        Observable carSeriesResult =
                Api.getApiService().getLeftTypeList(orderMap);
        subscribe(context, carSeriesResult, salesListener, observableTransformer);

    }

    public void getRightTypeList(Context context, HashMap<String, Object> orderMap, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener salesListener) {
        Observable rightListObservable
                = Api.getApiService().getRightTypeList(orderMap);
        subscribe(context, rightListObservable, salesListener, observableTransformer);

    }


    /**
     * Unlike the other methods here, getChatList lets the caller choose the boolean given to the
     * five-argument subscribe. It also takes any Map, not only a HashMap.
     */
    public void getChatList(Context context, Map<String, Object> options, ObservableTransformer<T, T> observableTransformer
            , ObserverResponseListener salesListener , boolean isDialog) {
        Observable responseBeanObservable = Api.getApiService().getChatList(options);
        subscribe(context, responseBeanObservable, salesListener, observableTransformer,isDialog);
    }

    /**
     * The options map is passed through unchanged; the message fields it needs are decided by the
     * service, not checked here.
     */
    public void sendMessage(Context context, Map<String,Object> options,
                                              ObservableTransformer<T, T> observableTransformer,
                                              ObserverResponseListener salesListener){
        Observable responseBeanObservable = Api.getApiService().sendMessage(options);
        subscribe(context, responseBeanObservable, salesListener, observableTransformer);
    }

    /**
     * Takes no id: it always requests id 1 and always passes false to subscribe.
     * UserModel.getUnRead makes the same service call but lets the caller pick the id.
     */
    public void getUnRead(Context context, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener salesListener) {
        Observable responseBeanObservable = Api.getApiService().getUnRead(1);
        subscribe(context, responseBeanObservable, salesListener, observableTransformer,false);
    }
}
