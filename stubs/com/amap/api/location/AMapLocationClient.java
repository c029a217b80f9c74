// Stand-in for AMap's location client: the real one locates through AMap's servers (not reachable
// here). This one reports the position Android's LocationManager gives (last known GPS/network
// fix, then location updates), with its city from Android's Geocoder or, failing that, from the
// nearest city of com/amap/api/services/core/places.json.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.StandInPlaces;
import com.amap.api.services.core.StandInPrivacy;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    /** A place this close to the position names its area of interest and street. */
    private static final double NEAR_PLACE_METERS = 1000;

    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable firstReport = this::reportLastKnown;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                deliver(toAMapLocation(location));
            }
        }
    };

    /** Throws when the app has not recorded privacy consent (MapsInitializer/ServiceSettings). */
    public AMapLocationClient(Context context) throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        if (!StandInPrivacy.isConsented()) {
            throw new Exception(StandInPrivacy.missingConsentMessage());
        }
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option != null ? option : new AMapLocationClientOption();
        if (started) {
            removeUpdates();
            requestUpdates();
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Starts (or restarts) locating: the listener first hears the last known position (or an
     * error location when there is none) on the main thread, then every update Android gives.
     */
    public void startLocation() {
        stopLocation();
        started = true;
        handler.post(firstReport);
        requestUpdates();
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(firstReport);
        removeUpdates();
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private List<String> providers() {
        List<String> list = new ArrayList<>();
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            list.add(LocationManager.GPS_PROVIDER);
        }
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            list.add(LocationManager.NETWORK_PROVIDER);
        }
        return list;
    }

    private void reportLastKnown() {
        Location best = null;
        boolean denied = false;
        if (locationManager != null) {
            for (String provider : providers()) {
                try {
                    Location l = locationManager.getLastKnownLocation(provider);
                    if (l != null && (best == null || l.getTime() > best.getTime())) {
                        best = l;
                    }
                } catch (SecurityException e) {
                    denied = true;
                } catch (IllegalArgumentException e) {
                    // The device has no such provider.
                }
            }
        }
        if (best != null) {
            deliver(toAMapLocation(best));
        } else {
            AMapLocation error = new AMapLocation("");
            if (denied) {
                error.setError(AMapLocation.CODE_NO_PERMISSION, "定位失败：缺少定位权限");
            } else {
                error.setError(AMapLocation.CODE_NO_POSITION, "定位失败：没有可用的位置");
            }
            deliver(error);
        }
    }

    private void requestUpdates() {
        if (locationManager == null) {
            return;
        }
        for (String provider : providers()) {
            try {
                locationManager.requestLocationUpdates(provider, option.getInterval(), 0f, updates,
                        Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                // No permission or no such provider: only the last known position is reported.
            }
        }
    }

    private void removeUpdates() {
        if (locationManager == null) {
            return;
        }
        try {
            locationManager.removeUpdates(updates);
        } catch (RuntimeException e) {
            // Nothing was registered.
        }
    }

    private void deliver(AMapLocation location) {
        if (started && listener != null) {
            listener.onLocationChanged(location);
        }
    }

    /** A fix with its address, from Android's Geocoder when it knows one, else from places.json. */
    private AMapLocation toAMapLocation(Location location) {
        AMapLocation result = new AMapLocation(location);
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        String province = null;
        String city = null;
        String district = null;
        String street = null;
        String aoiName = null;
        String address = null;
        try {
            if (Geocoder.isPresent()) {
                // Synchronous, on the main thread: the stand-in keeps one thread for its answers.
                List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(lat, lng, 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    province = a.getAdminArea();
                    city = a.getLocality();
                    district = a.getSubLocality();
                    street = a.getThoroughfare();
                    aoiName = a.getFeatureName();
                    address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
                }
            }
        } catch (Exception e) {
            // No geocoder answer: fall back to the data file.
        }
        if (TextUtils.isEmpty(city)) {
            StandInPlaces.City c = StandInPlaces.nearestCity(lat, lng);
            if (c != null) {
                province = c.province;
                city = c.name;
                district = null;
                street = null;
                aoiName = null;
                StandInPlaces.Place p = StandInPlaces.nearestPlace(c, lat, lng);
                if (p != null) {
                    district = p.district;
                    if (StandInPlaces.distanceMeters(lat, lng, p.lat, p.lng) <= NEAR_PLACE_METERS) {
                        street = p.snippet;
                        aoiName = p.title;
                    }
                }
                address = null;
            }
        }
        if (TextUtils.isEmpty(address)) {
            StringBuilder sb = new StringBuilder();
            for (String part : new String[]{province, city, district, street}) {
                if (!TextUtils.isEmpty(part) && sb.indexOf(part) < 0) {
                    sb.append(part);
                }
            }
            address = sb.toString();
        }
        result.setAddressFields(province, city, district, street, aoiName, address);
        result.setError(AMapLocation.CODE_SUCCESS, "success");
        return result;
    }
}
