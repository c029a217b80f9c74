// Stand-in for AMap's POI search (the real one asks AMap's servers, not reachable here): answers
// from places.json beside StandInPlaces, asynchronously on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInPlaces;
import com.amap.api.services.core.StandInPrivacy;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** A keyword search in a city (name, city code or adcode; empty for everywhere). */
    public static class Query {
        private final String query;
        private final String ctgr;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.ctgr = ctgr;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 1; 0 is taken as the first page too. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        if (!StandInPrivacy.isConsented()) {
            throw new AMapException(StandInPrivacy.missingConsentMessage());
        }
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Runs the query; the listener hears the result on the main thread. */
    public void searchPOIAsyn() {
        final Query q = query;
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            List<StandInPlaces.Place> found = StandInPlaces.search(q.query, q.city);
            int size = Math.max(q.pageSize, 1);
            int from = (Math.max(q.pageNum, 1) - 1) * size;
            ArrayList<PoiItem> pois = new ArrayList<>();
            for (int i = from; i < found.size() && i < from + size; i++) {
                StandInPlaces.Place p = found.get(i);
                pois.add(new PoiItem(p.id, new LatLonPoint(p.lat, p.lng), p.title, p.snippet,
                        p.city.province, p.city.name, p.district));
            }
            listener.onPoiSearched(new PoiResult(pois, q), AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
