// Stand-in for AMap's geocoder (the real one asks AMap's servers, not reachable here): answers
// from places.json beside StandInPlaces, asynchronously on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInPlaces;
import com.amap.api.services.core.StandInPrivacy;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
        if (!StandInPrivacy.isConsented()) {
            throw new AMapException(StandInPrivacy.missingConsentMessage());
        }
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Looks the name up as a city, then as a place, limited to the query's city when that names
     * a known one. A name nothing matches gives a successful result with an empty list.
     */
    public void getFromLocationNameAsyn(GeocodeQuery query) {
        final String name = query.getLocationName() == null ? "" : query.getLocationName().trim();
        final String city = query.getCity();
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            List<GeocodeAddress> list = new ArrayList<>();
            StandInPlaces.City only = StandInPlaces.findCity(city);
            if (!name.isEmpty()) {
                for (StandInPlaces.City c : StandInPlaces.cities()) {
                    if ((only == null || only == c) && c.matches(name)) {
                        list.add(new GeocodeAddress(new LatLonPoint(c.lat, c.lng), c.adcode));
                    }
                }
                if (list.isEmpty()) {
                    for (StandInPlaces.Place p : StandInPlaces.search(name, city)) {
                        if (p.title.contains(name) || name.contains(p.title)) {
                            list.add(new GeocodeAddress(new LatLonPoint(p.lat, p.lng), p.adcode));
                        }
                    }
                }
            }
            listener.onGeocodeSearched(new GeocodeResult(list), AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
