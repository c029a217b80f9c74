/*
 * Manages one static AMap location client. init creates and configures the client, getLocation
 * returns a cached fix or starts locating, and destroy releases the client. sLocation holds the
 * last successful fix and is shared by all callers, so once it is set getLocation answers at once
 * without using the client. getLngLat is separate: it runs an asynchronous geocode of an address
 * through GeocodeSearch.
 */
package com.jalvazo.skateboardboy.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeSearch;

public class GDLocationUtil {
    public static AMapLocation sLocation;
    private static AMapLocationClient mlocationClient;
    public static AMapLocationClientOption mLocationOption;

    public static void init(Context context) {
        // The client is created only once, and later calls only apply the options again. The
        // privacy flags are set before the client is constructed.
        if (mlocationClient == null) {
            try {
                ServiceSettings.updatePrivacyShow(context, true, true);
                ServiceSettings.updatePrivacyAgree(context, true);
                mlocationClient = new AMapLocationClient(context);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("<<<<<<<", e.getMessage());
            }
        }

        if (mLocationOption == null) {
            mLocationOption = new AMapLocationClientOption();
        }
        // The options are set again on every init: high-accuracy mode, with a new fix every 2000
        // ms while locating runs.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(2000);
        mlocationClient.setLocationOption(mLocationOption);
    }

    public interface MyLocationListener {
        void result(AMapLocation aMapLocation);

        void failed(String msg);
    }

    public static void getLocation(MyLocationListener myLocationListener) {
        // A cached fix is returned with no check on its age, so a caller that needs a new position
        // must call getCurrentLocation.
        if (sLocation == null) {
            getCurrentLocation(myLocationListener);
        } else {
            myLocationListener.result(sLocation);
        }
    }

    public static void getCurrentLocation(MyLocationListener myLocationListener) {
        // Before init, or after destroy, there is no client, so the listener gets a failure at
        // once instead of waiting.
        if (mlocationClient == null) {
            myLocationListener.failed("获取位置失败!");
            return;
        }
        // Each call replaces the client's listener, so only the most recent caller receives
        // updates.
        mlocationClient.setLocationListener(amapLocation -> {
            // A fix counts as successful only when its error info reads exactly "success". The
            // client is then stopped, which makes this a one-shot request, and the fix is cached.
            // Any other update is reported as a failure while locating keeps running at the set
            // interval, so failed can be called more than once.
            if (!TextUtils.isEmpty(amapLocation.getErrorInfo()) && "success".equals(amapLocation.getErrorInfo())) {
                mlocationClient.stopLocation();
                sLocation = amapLocation;
                myLocationListener.result(amapLocation);
            } else {
                myLocationListener.failed(amapLocation.getErrorInfo());
            }
        });
        mlocationClient.startLocation();
    }

    public static void destroy() {
        if (mlocationClient != null) {
            // Setting the field to null lets a later init build a new client. The option object
            // and the cached fix are kept.
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }

    /**
     * Results arrive through the given listener rather than as a return value. The query's own
     * comment marks city as optional.
     */
    public static void getLngLat(String city, String address, Context context, GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener) {
        GeocodeSearch geocoderSearch = null;
        try {
            geocoderSearch = new GeocodeSearch(context);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        geocoderSearch.setOnGeocodeSearchListener(onGeocodeSearchListener);
        GeocodeQuery query = new GeocodeQuery(address /**地址*/, city /**城市：可不填*/);
        geocoderSearch.getFromLocationNameAsyn(query);
    }
}
