// Stand-in for AMap's POI search result (the real search asks AMap's servers, not reachable here).
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiResult {
    private final ArrayList<PoiItem> pois;
    private final PoiSearch.Query query;

    PoiResult(ArrayList<PoiItem> pois, PoiSearch.Query query) {
        this.pois = pois;
        this.query = query;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }

    /** The query this result answers. */
    public PoiSearch.Query getQuery() {
        return query;
    }
}
