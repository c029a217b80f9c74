/*
 * Sends place, school, check-in, discussion and ban requests. Each method gets an observable from
 * Api.getApiService() and passes it, with the caller's transformer and listener, to BaseModel's
 * subscribe. Most list and detail reads, and the clock and discussion calls, pass false as a fifth
 * subscribe argument. isSuccess, contribute, addPlace, updatePlace, updateSchool, dynamicReport,
 * feedbackList, shareIntegral, getBanInfo, getBanData and checkIn use the four-argument form.
 * shareIntegral alone builds its own map, from a token stored in Hawk, the type "AREA" and an id;
 * every other map comes from the caller unchanged.
 */
package com.jalvazo.skateboardboy.ui.model;

import android.content.Context;

import com.jalvazo.skateboardboy.base.BaseModel;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.orhanobut.hawk.Hawk;

import io.reactivex.ObservableTransformer;

import java.util.HashMap;
import java.util.Map;

/**
 * T only ties each transformer's input and output types together; the class stores nothing.
 */
public class PlaceModel<T> extends BaseModel {
    public void isSuccess(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().isSuccess(fields),responseListener,observableTransformer);
    }

    public void contribute(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().contribute(fields),responseListener,observableTransformer);
    }

    /**
     * Method names here often differ from the service's names; getHotList, for example, calls
     * HotList. When tracing a request, look in the service for the called name, not the public
     * one.
     */
    public void getHotList(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().HotList(fields),responseListener,observableTransformer,false);
    }

    public void getHotPlaceList(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().HotPlaceList(fields),responseListener,observableTransformer,false);
    }

    /**
     * Calls ContributionList and passes false; getContributionDetailList below works the same way
     * against ContributionDetailList.
     */
    public void getContributionList(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().ContributionList(fields),responseListener,observableTransformer,false);
    }

    public void getContributionDetailList(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().ContributionDetailList(fields),responseListener,observableTransformer,false);
    }

    /**
     * Adding and updating places and schools use the four-argument subscribe, unlike the reads
     * around them, which pass false.
     */
    public void addPlace(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().addPlace(fields),responseListener,observableTransformer);
    }

    public void updatePlace(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().updatePlace(fields),responseListener,observableTransformer);
    }

    public void updateSchool(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().updateSchool(fields),responseListener,observableTransformer);
    }

    public void getPlaceList(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().placeList(fields),responseListener,observableTransformer,false);
    }

    /**
     * getPlaceList_new calls placeList_new. Both place-list variants pass false and forward the
     * map unchanged, so choosing between them only chooses the service request.
     */
    public void getPlaceList_new(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().placeList_new(fields),responseListener,observableTransformer,false);
    }

    public void getMyPlaceList(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().MyPlaceList(fields),responseListener,observableTransformer,false);
    }

    public void getPlaceDetail(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().placeDetail(fields),responseListener,observableTransformer,false);
    }

    public void getSchoolDetail(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().schoolDetail(fields),responseListener,observableTransformer,false);
    }

    public void getSchoolContribution(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().schoolContribution(fields),responseListener,observableTransformer,false);
    }

    /**
     * placeClock sends data but passes false like the reads, whereas checkIn at the end of this
     * class uses the four-argument form.
     */
    public void placeClock(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().placeClock(fields),responseListener,observableTransformer,false);
    }

    public void clockList(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().clockList(fields),responseListener,observableTransformer,false);
    }

    /**
     * Takes no request map; the service request it calls is placeLevelList.
     */
    public void levelList(Context context, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().placeLevelList(),responseListener,observableTransformer,false);
    }

    public void cityList(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().cityList(fields),responseListener,observableTransformer,false);
    }

    /**
     * Sends a bare id string, unlike getPlaceDetail, which forwards a map.
     */
    public void placeMapDetail(Context context, String id, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().placeMapDetail(id),responseListener,observableTransformer,false);
    }

    /**
     * sendDiscuss, initDiscuss and recycleDiscuss all forward the caller's map and pass false as
     * the fifth argument.
     */
    public void sendDiscuss(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().sendDiscuss(fields),responseListener,observableTransformer,false);
    }

    public void initDiscuss(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().initDiscuss(fields),responseListener,observableTransformer,false);
    }

    public void recycleDiscuss(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().recycleDiscuss(fields),responseListener,observableTransformer,false);
    }


    /**
     * Makes the same service call as DynamicModel.dynamicReport, with the same four-argument
     * subscribe, so a report from either model reaches the same request.
     */
    public void dynamicReport(Context context, HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().dynamicReport(fields),responseListener,observableTransformer);
    }

    /**
     * Named feedbackList but calls placeFeedback. It uses the four-argument form even though it is
     * a list read.
     */
    public void feedbackList(Context context,HashMap<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().placeFeedback(fields),responseListener,observableTransformer);
    }

    /**
     * Sends the same request shape as DynamicModel.shareIntegral: the token Hawk holds under
     * "token", the type and the given boxed id. Only the type differs, "AREA" here against
     * "DYNAMIC" there. The HashMap is raw, so its entries are not type-checked at compile time.
     */
    public void shareIntegral(Context context, Integer id, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        HashMap fields=new HashMap();
        fields.put("token", Hawk.get("token"));
        fields.put("type","AREA");
        fields.put("id",id);
        subscribe(context,Api.getApiService().shareIntegral(fields),responseListener,observableTransformer);
    }

    /**
     * Takes no request data; only the context, transformer and listener are used.
     */
    public void getBanInfo(Context context, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().getBanInfo(),responseListener,observableTransformer);
    }

    /**
     * Accepts any Map, while most methods in this class require a HashMap; checkIn below does the
     * same.
     */
    public void getBanData(Context context, Map<String, Object> params, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().getBanData(params),responseListener,observableTransformer);
    }

    public void checkIn(Context context, Map<String, Object> fields, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().checkIn(fields),responseListener,observableTransformer);
    }
}
