/*
 * Sends requests for the feed, challenges, comments, topics, banners and sharing. Each method
 * obtains an observable from Api.getApiService() and passes it with the listener to BaseModel's
 * subscribe. getDynamicList is overloaded three ways, which differ only in what goes with the
 * request to subscribe: a BaseView, a transformer, or a transformer plus a flag chosen by the
 * caller. shareIntegral is the one method that builds its own request map, reading a stored token
 * through Hawk. Every other method that sends a map forwards the caller's map unchanged. No state
 * is kept between calls.
 */
package com.jalvazo.skateboardboy.ui.model;

import android.content.Context;

import com.jalvazo.skateboardboy.base.BaseModel;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.orhanobut.hawk.Hawk;

import io.reactivex.ObservableTransformer;

import java.util.HashMap;

/**
 * T only ties each transformer's input and output types together; the class never creates values
 * of it.
 */
public class DynamicModel<T> extends BaseModel {

    public void getChallengeList(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().getChallengeList(fields),responseListener,observableTransformer);
    }

    public void getChallengeDetail(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().getChallengeDetail(fields),responseListener,observableTransformer);
    }

    /**
     * Selects the subscribe overload that takes a BaseView in place of a transformer. It is the
     * only method in this class that uses that overload.
     */
    public void getDynamicList(Context context, HashMap<String, Object> fields, BaseView mView, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().getDynamicList(fields),responseListener,mView);
    }

    /**
     * The transformer overload sends the same request as the BaseView overload above; only the
     * subscribe overload differs.
     */
    public void getDynamicList(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().getDynamicList(fields),responseListener,observableTransformer);
    }

    /**
     * Forwards the caller's showProgress flag as the fifth subscribe argument, whereas the other
     * methods here either omit that argument or hard-code false.
     */
    public void getDynamicList(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener, boolean showProgress) {
        subscribe(context,Api.getApiService().getDynamicList(fields),responseListener,observableTransformer,showProgress);
    }

    public void getNewsType(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().getNewsType(fields),responseListener,observableTransformer);
    }

    public void getDynamicDetail(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().getDynamicDetail(fields),responseListener,observableTransformer);
    }

    public void getDynamicTextDetail(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().getDynamicTextDetail(fields),responseListener,observableTransformer);
    }

    public void dynamicPraise(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        // dynamicPraise is the only method in this class that hard-codes false as the extra
        // subscribe argument.
        subscribe(context,Api.getApiService().dynamicPraise(fields),responseListener,observableTransformer,false);
    }

    public void dynamicReport(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().dynamicReport(fields),responseListener,observableTransformer);
    }

    public void dynamicShield(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().dynamicShield(fields),responseListener,observableTransformer);
    }

    public void follow(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().follow(fields),responseListener,observableTransformer);
    }

    /**
     * Top-level comments and their replies are fetched by separate service requests: this one for
     * the first level, getSecondCommentList for the second.
     */
    public void getFirstCommentList(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().getFirstCommentList(fields),responseListener,observableTransformer);
    }

    public void getSecondCommentList(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().getSecondCommentList(fields),responseListener,observableTransformer);
    }

    /**
     * Posting goes through the same plain four-argument subscribe as the reads, so this layer does
     * not treat writes differently from reads.
     */
    public void addDynamic(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().addDynamic(fields),responseListener,observableTransformer);
    }

    public void addFirstComment(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().addFirstComment(fields),responseListener,observableTransformer);
    }

    public void addSecondComment(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().addSecondComment(fields),responseListener,observableTransformer);
    }

    public void deleteDynamic(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().deleteDynamic(fields),responseListener,observableTransformer);
    }

    public void getTopic(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().getTopic(fields),responseListener,observableTransformer);
    }

    public void getHomeTopic(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().getHomeTopic(fields),responseListener,observableTransformer);
    }

    /**
     * The public name getHomeSearch maps to the service's getHomeSearchData request, and the map
     * is sent as given.
     */
    public void getHomeSearch(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().getHomeSearchData(fields),responseListener,observableTransformer);
    }

    /**
     * Only the id string goes to the service; no map is built around it.
     */
    public void refreshUserInfo(Context context, String  id, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().refreshUserInfo(id),responseListener,observableTransformer);
    }

    /**
     * Builds the request itself from three entries: the token stored by Hawk under "token", the
     * fixed type "DYNAMIC" and the given id. PlaceModel.shareIntegral sends the same shape with
     * type "AREA", so both use one service call and differ only in that value.
     */
    public void shareIntegral(Context context, Integer id, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        // The HashMap is raw, so the entries are not type-checked at compile time.
        HashMap fields=new HashMap();
        // The token is read from Hawk at call time, so a token stored after this model was created
        // is still picked up on the next call.
        fields.put("token", Hawk.get("token"));
        fields.put("type","DYNAMIC");
        // id is a boxed Integer, so a null id is stored as a null value rather than failing here.
        fields.put("id",id);
        subscribe(context,Api.getApiService().shareIntegral(fields),responseListener,observableTransformer);
    }

    /**
     * Named bannerList here, but calls the service's getBannerList.
     */
    public void bannerList(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().getBannerList(fields),responseListener,observableTransformer);
    }

    /**
     * The fields map is forwarded unchanged through the four-argument subscribe, like most methods
     * in this class.
     */
    public void endActive(Context context, HashMap<String,Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().endActive(fields),responseListener,observableTransformer);
    }
}
