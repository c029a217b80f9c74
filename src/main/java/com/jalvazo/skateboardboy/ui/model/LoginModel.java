/*
 * Sends login-screen requests. login chooses between password and code login, login and getCode
 * report through the BaseView overload of subscribe, and getLoadingImg uses a transformer with a
 * false flag.
 */
package com.jalvazo.skateboardboy.ui.model;

import android.content.Context;

import com.jalvazo.skateboardboy.base.BaseModel;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;

import io.reactivex.ObservableTransformer;

import java.util.HashMap;

public class LoginModel<T> extends BaseModel {

    public void login(Context context, HashMap<String,Object> param, BaseView mView, ObserverResponseListener responseListener) {
        // The map must hold a Boolean under "isPwdLogin". A missing key throws
        // NullPointerException when the value is unboxed in the if, and a value of another type
        // throws ClassCastException. The whole map, flag included, is sent to whichever endpoint
        // is chosen.
        Boolean isPwdLogin=(Boolean)param.get("isPwdLogin");
        if (isPwdLogin){
            subscribe(context,Api.getApiService().pwdLogin(param),responseListener,mView);
        }else {
            subscribe(context,Api.getApiService().codeLogin(param),responseListener,mView);
        }
    }

    public void getCode(Context context, HashMap<String,Object> param, BaseView mView, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().getCode(param),responseListener,mView);
    }

    public void getLoadingImg(Context context, ObservableTransformer<T,T> observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().getLoadingPic(),responseListener,observableTransformer,false);
    }
}
