/*
 * Gathers the user-related requests: profile lookup and editing, the fan, follow, block and notice
 * lists, messages and unread counts, password change, photos, tags, check-in, version check,
 * payment info, cancellation, banners and refresh. Each method gets an Observable from
 * Api.getApiService() and hands it to an inherited subscribe overload, with either a BaseView or a
 * caller-supplied transformer, and a few also pass an explicit boolean. A few methods first choose
 * the endpoint from a string or a null check. The class keeps no fields, so calls are independent
 * and can be made in any order.
 */
package com.jalvazo.skateboardboy.ui.model;

import android.content.Context;

import com.jalvazo.skateboardboy.base.BaseModel;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.HashMap;
import java.util.Map;

/**
 * T only types the transformer parameters. The Observables are raw, so T is never checked against
 * the service's response types.
 */
public class UserModel<T> extends BaseModel {
    /**
     * BaseView variant of the transformer-based getTotalUnReadMsgCount near the end of the class;
     * both call getTotalUnReadMsg.
     */
    public void getTotalUnReadMsgCount(Context context, BaseView baseView, ObserverResponseListener listener) {
        subscribe(context, Api.getApiService().getTotalUnReadMsg(), listener, baseView);
    }

    /**
     * A null map selects the parameterless getUserInfo endpoint. Any non-null map, even an empty
     * one, goes to the overload that takes the map.
     */
    public void getUserInfo(Context context, HashMap<String, Object> stringObjectHashMap
            , BaseView baseView, ObserverResponseListener observerResponseListener) {
        if (stringObjectHashMap != null) {
            subscribe(context, Api.getApiService().getUserInfo(stringObjectHashMap), observerResponseListener, baseView);
        } else {
            subscribe(context, Api.getApiService().getUserInfo(), observerResponseListener, baseView);
        }

    }



    /**
     * Makes the same null-map choice as the BaseView overload above, but routes the request
     * through a transformer instead of a view.
     */
    public void getUserInfo(Context context, HashMap<String, Object> stringObjectHashMap
            , ObservableTransformer<T, T> tObservableTransformer, ObserverResponseListener observerResponseListener) {
        if (stringObjectHashMap != null) {
            Observable userInfoResult = Api.getApiService().getUserInfo(stringObjectHashMap);
            subscribe(context, userInfoResult, observerResponseListener, tObservableTransformer);
        } else {
            Observable userInfoResult = Api.getApiService().getUserInfo();
            subscribe(context, userInfoResult, observerResponseListener, tObservableTransformer);
        }
    }

    /**
     * Chooses the endpoint by queryName: "id" calls getUserInfo with the map, and "nickName" calls
     * getUserInfoByName. Any other value matches no case, so no request is made and subscribe is
     * never called. A null queryName makes the switch throw NullPointerException. Unlike the two
     * overloads above, this one does not null-check the map.
     */
    public void getUserInfo(Context context,String queryName,  HashMap<String, Object> stringObjectHashMap
            , ObservableTransformer<T, T> tObservableTransformer, ObserverResponseListener observerResponseListener) {
        switch (queryName){
            case "id":{
                Observable userInfoResult = Api.getApiService().getUserInfo(stringObjectHashMap);
                subscribe(context, userInfoResult, observerResponseListener, tObservableTransformer);
            }break;
            // As the last case it needs no break; control leaves the switch after it either way.
            case "nickName":{
                Observable userInfoResult = Api.getApiService().getUserInfoByName(stringObjectHashMap);
                subscribe(context, userInfoResult, observerResponseListener, tObservableTransformer);
            }
        }

    }

    /**
     * logout, getFeelingList and the other parameterless methods below send no request data beyond
     * what the service method itself supplies.
     */
    public void logout(Context context,ObservableTransformer<T, T> observableTransformer, ObserverResponseListener observerResponseListener) {
        Observable logout = Api.getApiService().logout();
        subscribe(context, logout, observerResponseListener, observableTransformer);
    }

    public void getFeelingList(Context context,ObservableTransformer<T, T> observableTransformer, ObserverResponseListener observerResponseListener) {
        Observable getFeelingList = Api.getApiService().getFeelingList();
        subscribe(context, getFeelingList, observerResponseListener, observableTransformer);

    }




    /**
     * The options map goes to the service as given; which fields must be present is decided by the
     * service, not checked here.
     */
    public void updateUserInfo(Context context, HashMap<String, Object> options, ObservableTransformer<T, T> tObservableTransformer, ObserverResponseListener observerResponseListener) {
        Observable updateResult = Api.getApiService().updateUserInfo(options);
        subscribe(context, updateResult, observerResponseListener, tObservableTransformer);
    }

    /**
     * getFansList and getFollowList make the same calls as the "fans" and "follow" branches of
     * getOthersBaseBeanList below.
     */
    public void getFansList(Context context, HashMap<String, Object> orderMap, ObservableTransformer<T, T> tObservableTransformer, ObserverResponseListener salesListener) {
        Observable fansListResult = Api.getApiService().getFansList(orderMap);
        subscribe(context, fansListResult, salesListener, tObservableTransformer);
    }

    public void getFollowList(Context context, HashMap<String, Object> orderMap, ObservableTransformer<T, T> tObservableTransformer, ObserverResponseListener salesListener) {
        Observable followListResult = Api.getApiService().getFollowList(orderMap);
        subscribe(context, followListResult, salesListener, tObservableTransformer);
    }

    /**
     * Maps type to a list endpoint: "fans" uses getFansList, "follow" uses getFollowList, "black"
     * uses getShieldList and "notice" uses getNoticeToList, each with the same options. Any other
     * string leaves result null, and that null is still passed to subscribe. A null type throws
     * NullPointerException at the switch. Here type comes before the context, unlike most methods
     * in this class.
     */
    public void getOthersBaseBeanList(String type,Context mContext, HashMap<String, Object> options,
                                      ObservableTransformer<T, T> tObservableTransformer,
                                      ObserverResponseListener salesListener){
        Observable result = null;
        switch (type){

            case "fans":result = Api.getApiService().getFansList(options);break;
            case "follow":result = Api.getApiService().getFollowList(options);break;
            case "black":result = Api.getApiService().getShieldList(options);break;
            case "notice":result = Api.getApiService().getNoticeToList(options);break;
        }
        subscribe(mContext, result, salesListener, tObservableTransformer);
    }

    public void feedback(Context mContext, HashMap<String, Object> options, ObservableTransformer<T, T> tObservableTransformer,
                         ObserverResponseListener salesListener){
        Observable result = Api.getApiService().feedback(options);
        subscribe(mContext, result, salesListener, tObservableTransformer);
    }

    public void applyVerify(Context mContext, HashMap<String, Object> options, ObservableTransformer<T, T> tObservableTransformer,
                         ObserverResponseListener salesListener){
        Observable result = Api.getApiService().applyVerify(options);
        subscribe(mContext, result, salesListener, tObservableTransformer);
    }

    public void cancelShield(Context mContext, HashMap<String, Object> options, ObservableTransformer<T, T> tObservableTransformer,
                            ObserverResponseListener salesListener){
        Observable result = Api.getApiService().cancelShield(options);
        subscribe(mContext, result, salesListener, tObservableTransformer);
    }

    /**
     * Transformer counterpart of RegisterModel.getCode; both call the same service method with the
     * caller's map.
     */
    public void getCode(Context mContext, HashMap<String, Object> options, ObservableTransformer<T, T> tObservableTransformer,
                             ObserverResponseListener salesListener){
        Observable result = Api.getApiService().getCode(options);
        subscribe(mContext, result, salesListener, tObservableTransformer);
    }

    /**
     * "oldPwd" selects oldPwdUpdateNewPwd and "code" selects codeUpdateNewPwd, both reading from
     * options. As in getOthersBaseBeanList, any other type leaves result null and it is still
     * subscribed, and a null type throws at the switch.
     */
    public void updatePwd(String type,Context mContext, HashMap<String, Object> options,
                          ObservableTransformer<T, T> tObservableTransformer,
                          ObserverResponseListener salesListener) {
        Observable result = null;
        switch (type) {
            case "oldPwd":result = Api.getApiService().oldPwdUpdateNewPwd(options);break;
            case "code":result = Api.getApiService().codeUpdateNewPwd(options);break;
        }
        subscribe(mContext, result, salesListener, tObservableTransformer);
    }

    @Deprecated
    public void getPhotos(Context mContext, HashMap<String, Object> options, ObservableTransformer<T, T> tObservableTransformer,
                           ObserverResponseListener salesListener){
        Observable result = Api.getApiService().getPhotos(options);
        subscribe(mContext, result, salesListener, tObservableTransformer);
    }

    public void getPhotosNew(Context mContext, HashMap<String, Object> options, ObservableTransformer<T, T> tObservableTransformer,
                          ObserverResponseListener salesListener){
        Observable result = Api.getApiService().getPhotosNew(options);
        subscribe(mContext, result, salesListener, tObservableTransformer);
    }

    public void praisedDynamicList(Context mContext, HashMap<String, Object> options, ObservableTransformer<T, T> tObservableTransformer,
                          ObserverResponseListener salesListener){
        Observable result = Api.getApiService().praisedDynamicList(options);
        subscribe(mContext, result, salesListener, tObservableTransformer);
    }

    /**
     * The method is named myPlaceList, but the service method it calls is getMyPlaceList; search
     * for both when tracing a call.
     */
    public void myPlaceList(Context mContext, HashMap<String, Object> options, ObservableTransformer<T, T> tObservableTransformer,
                             ObserverResponseListener salesListener){
        Observable result = Api.getApiService().getMyPlaceList(options);
        subscribe(mContext, result, salesListener, tObservableTransformer);
    }

    public void getTags(Context mContext, HashMap<String, Object> options, ObservableTransformer<T, T> tObservableTransformer,
                         ObserverResponseListener salesListener){
        Observable result = Api.getApiService().getTags(options);
        subscribe(mContext, result, salesListener, tObservableTransformer);
    }

    /**
     * getUnReadMsg, which takes no map, is a different service method from getUnRead(id) and
     * getTotalUnReadMsg further down.
     */
    public void getUnReadMsg(Context mContext,
                         ObservableTransformer<T, T> tObservableTransformer,
                         ObserverResponseListener salesListener){
        Observable result = Api.getApiService().getUnReadMsg();
        subscribe(mContext, result, salesListener, tObservableTransformer);
    }

    public void getNoticeMeList(Context mContext, HashMap<String, Object> options, ObservableTransformer<T, T> tObservableTransformer,
                             ObserverResponseListener salesListener){
        Observable result = Api.getApiService().getNoticeMeList(options);
        subscribe(mContext, result, salesListener, tObservableTransformer);
    }

    public void getCommentMeList(Context mContext, HashMap<String, Object> options, ObservableTransformer<T, T> tObservableTransformer,
                             ObserverResponseListener salesListener){
        Observable result = Api.getApiService().getCommentMeList(options);
        subscribe(mContext, result, salesListener, tObservableTransformer);
    }

    public void getPraisedMeList(Context mContext, HashMap<String, Object> options, ObservableTransformer<T, T> tObservableTransformer,
                             ObserverResponseListener salesListener){
        Observable result = Api.getApiService().getPraisedMeList(options);
        subscribe(mContext, result, salesListener, tObservableTransformer);
    }

    public void getNotifyList(Context mContext, HashMap<String, Object> options, ObservableTransformer<T, T> tObservableTransformer,
                             ObserverResponseListener salesListener){
        Observable result = Api.getApiService().getNotifyList(options);
        subscribe(mContext, result, salesListener, tObservableTransformer);
    }

    /**
     * Sends imgUrl as a single value rather than inside an options map.
     */
    public void changeBackground(Context mContext, String imgUrl, ObservableTransformer<T, T> tObservableTransformer,
                                 ObserverResponseListener salesListener){
        Observable result = Api.getApiService().changeBackground(imgUrl);
        subscribe(mContext, result, salesListener, tObservableTransformer);
    }

    /**
     * signArrive calls signApi, and checkInStatus below calls signStatusApi. The names differ
     * between layers, so search for both when tracing a call.
     */
    public void signArrive(Context mContext, ObservableTransformer<T, T> tObservableTransformer,
                                 ObserverResponseListener salesListener){
        Observable result = Api.getApiService().signApi();
        subscribe(mContext, result, salesListener, tObservableTransformer);
    }

    public void checkInStatus(Context mContext, ObservableTransformer<T, T> tObservableTransformer,
                           ObserverResponseListener salesListener){
        Observable result = Api.getApiService().signStatusApi();
        subscribe(mContext, result, salesListener, tObservableTransformer);
    }

    public void checkVersion(Context mContext, ObservableTransformer<T, T> tObservableTransformer,
                              ObserverResponseListener salesListener){
        Observable result = Api.getApiService().checkVersion();
        subscribe(mContext, result, salesListener, tObservableTransformer);
    }

    /**
     * cancellation calls cancellationApi with no request data beyond the context, transformer and
     * listener.
     */
    public void cancellation(Context mContext, ObservableTransformer<T, T> tObservableTransformer,
                             ObserverResponseListener salesListener){
        Observable result = Api.getApiService().cancellationApi();
        subscribe(mContext, result, salesListener, tObservableTransformer);
    }

    /**
     * Same request as the BaseView getTotalUnReadMsgCount at the top of the class, but routed
     * through a transformer.
     */
    public void getTotalUnReadMsgCount(Context mContext, ObservableTransformer<T, T> tObservableTransformer,
                             ObserverResponseListener salesListener){
        Observable result = Api.getApiService().getTotalUnReadMsg();
        subscribe(mContext, result, salesListener, tObservableTransformer);
    }
    public void getMineScore(Context mContext, ObservableTransformer<T, T> tObservableTransformer,
                             ObserverResponseListener salesListener){
        Observable result = Api.getApiService().getMineScore();
        subscribe(mContext, result, salesListener, tObservableTransformer);
    }

    /**
     * getAliPayInfo and getWxPayInfo differ only in the service method (getAliPay or getWxPay);
     * each forwards the caller's options map unchanged.
     */
    public void getAliPayInfo(Context mContext, HashMap<String,Object> options, ObservableTransformer<T, T> tObservableTransformer,
                             ObserverResponseListener salesListener){

        Observable result = Api.getApiService().getAliPay(options);
        subscribe(mContext, result, salesListener, tObservableTransformer);
    }
    public void getWxPayInfo(Context mContext, HashMap<String,Object> options, ObservableTransformer<T, T> tObservableTransformer,
                              ObserverResponseListener salesListener){

        Observable result = Api.getApiService().getWxPay(options);
        subscribe(mContext, result, salesListener, tObservableTransformer);
    }

    /**
     * The id is a plain int, and false is passed explicitly to the five-argument subscribe.
     * TeachingModel.getUnRead makes the same call with the id fixed at 1.
     */
    public void getUnRead(Context context,int id ,ObservableTransformer<T, T> transformerEntityObservableTransformer, ObserverResponseListener observerResponseListener) {

        Observable obj = Api.getApiService().getUnRead(id);
        subscribe(context, obj, observerResponseListener, transformerEntityObservableTransformer,false);
    }

    /**
     * Same shape as getUnRead above: an int id goes straight to the service, and false is passed
     * to subscribe.
     */
    public void userWindow(Context context,int id ,ObservableTransformer<T, T> transformerEntityObservableTransformer, ObserverResponseListener observerResponseListener) {

        Observable result = Api.getApiService().userWindow(id);
        subscribe(context, result, observerResponseListener, transformerEntityObservableTransformer,false);
    }

    /**
     * addCom is the only method in this class that passes true to the five-argument subscribe. It
     * accepts any Map, not only a HashMap.
     */
    public void addCom(Context context,Map<String, Object>  options ,ObservableTransformer<T, T> transformerEntityObservableTransformer, ObserverResponseListener observerResponseListener) {

        Observable result = Api.getApiService().addComApi(options);
        subscribe(context, result, observerResponseListener, transformerEntityObservableTransformer,true);
    }

    /**
     * Calls the service's getBannerList with the map as given and uses the four-argument
     * subscribe, like most methods here.
     */
    public void bannerList(Context context , HashMap<String, Object> options , ObservableTransformer<T, T> tObservableTransformer, ObserverResponseListener  observerResponseListener){
        Observable observable = Api.getApiService().getBannerList(options);
        subscribe(context, observable, observerResponseListener, tObservableTransformer);
    }

    /**
     * loginType is sent as a single string rather than in a map; the four-argument subscribe is
     * used, so no boolean is passed.
     */
    public void refreshUserInfo(Context context, String loginType ,ObservableTransformer<T, T> transformerEntityObservableTransformer, ObserverResponseListener observerResponseListener) {

        Observable result = Api.getApiService().refreshUserInfo(loginType);
        subscribe(context, result, observerResponseListener, transformerEntityObservableTransformer);
    }
}
