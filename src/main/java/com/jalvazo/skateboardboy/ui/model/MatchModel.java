/*
 * Sends match requests. Each method gets an observable from Api.getApiService() and passes it,
 * with the caller's transformer and listener, to BaseModel's four-argument subscribe, so every
 * method here follows the same path and passes no extra flags. The arguments differ by endpoint.
 * Some methods send a single string (id, articleName, matchId or level), matchApply and
 * matchDynamic send the caller's map unchanged, and versusList, semifinals and semifinalsComplete
 * send nothing. The class holds no state.
 */
package com.jalvazo.skateboardboy.ui.model;

import android.content.Context;

import com.jalvazo.skateboardboy.base.BaseModel;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;

import io.reactivex.ObservableTransformer;

import java.util.HashMap;

/**
 * T only ties each transformer's input and output types together; no value of T is created here.
 */
public class MatchModel<T> extends BaseModel {
    /**
     * The id string is passed straight through; unlike ChatModel.chatRoom, no map is built around
     * it.
     */
    public void matchStage(Context context, String id, ObservableTransformer<T,T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().matchStage(id),responseListener,observableTransformer);
    }

    public void matchArticle(Context context,String articleName,ObservableTransformer<T,T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().matchArticle(articleName),responseListener,observableTransformer);
    }

    /**
     * The params map is forwarded unchanged, so every key the endpoint needs must already be in
     * it.
     */
    public void matchApply(Context context, HashMap<String, Object> params, ObservableTransformer<T,T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().matchApply(params),responseListener,observableTransformer);
    }

    public void matchCheck(Context context, String matchId, ObservableTransformer<T,T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().matchCheck(matchId),responseListener,observableTransformer);
    }


    /**
     * matchCity and matchCityList both take a level string and differ only in which service
     * request they call.
     */
    public void matchCity(Context context, String level,ObservableTransformer<T,T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context, Api.getApiService().matchCity(level),responseListener,observableTransformer);
    }


    public void matchDynamic(Context context, HashMap<String, Object> params,ObservableTransformer<T,T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().matchDynamic(params),responseListener,observableTransformer);
    }

    /**
     * Sends the bare id string to the service's rematchList request.
     */
    public void rematchList(Context context, String id, ObservableTransformer<T,T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().rematchList(id),responseListener,observableTransformer);
    }

    public void matchCityList(Context context, String level, ObservableTransformer<T,T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().matchCityList(level),responseListener,observableTransformer);
    }

    /**
     * Takes no request data; only the context, transformer and listener are used.
     */
    public void versusList(Context context, ObservableTransformer<T,T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().versusList(),responseListener,observableTransformer);
    }

    public void semifinals(Context context, ObservableTransformer<T,T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().semifinals(),responseListener,observableTransformer);
    }

    /**
     * semifinals and semifinalsComplete both take no arguments and differ only in the service
     * request they call.
     */
    public void semifinalsComplete(Context context, ObservableTransformer<T,T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().semifinalsComplete(),responseListener,observableTransformer);
    }
}
