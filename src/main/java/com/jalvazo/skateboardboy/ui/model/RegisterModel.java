/*
 * Wraps the two registration requests, asking for a code and submitting the registration. Each
 * method gets an Observable from the shared Api service using the caller's map and passes it to
 * the inherited subscribe, along with the context, listener and view.
 */
package com.jalvazo.skateboardboy.ui.model;

import android.content.Context;

import com.jalvazo.skateboardboy.base.BaseModel;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;

import io.reactivex.Observable;

import java.util.HashMap;

public class RegisterModel extends BaseModel {
    public void getCode(Context context, HashMap<String, Object> params, BaseView view, ObserverResponseListener listener) {
        Observable observable = Api.getApiService().getCode(params);
        subscribe(context, observable, listener,view);
    }

    /**
     * The params map reaches the service unchanged; nothing here adds, checks or removes entries.
     */
    public void register(Context context, HashMap<String, Object> params, BaseView view, ObserverResponseListener listener) {
        Observable observable = Api.getApiService().register(params);
        subscribe(context,observable,listener,view);
    }
}
