/*
 * Fetches goods details: it passes the caller's map to the service's goodsDetail request and hands
 * the resulting observable, the raw transformer and the listener to BaseModel's subscribe.
 */
package com.jalvazo.skateboardboy.ui.model;

import android.content.Context;

import com.jalvazo.skateboardboy.base.BaseModel;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;

import io.reactivex.ObservableTransformer;

import java.util.Map;

public class GoodsModel extends BaseModel {
    public void goodsDetail(Context context, Map<String, Object> fields, ObservableTransformer observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().goodsDetail(fields),responseListener,observableTransformer);
    }
}
