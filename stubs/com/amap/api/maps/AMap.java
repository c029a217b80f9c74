// Stand-in for AMap's map controller: the real one draws with a native renderer that can't load
// here. This one keeps the camera, shows markers and the user's position as plain child views of
// the MapView (placed by a Web Mercator projection of the camera) and calls the app's listeners.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class AMap {

    public interface OnMarkerClickListener {
        /** Return true when the click was handled. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    /** Markers on the map, in the order they were added, with the views showing them. */
    private final LinkedHashMap<Marker, View> markers = new LinkedHashMap<>();

    /** Starts over Beijing at zoom 10. */
    private CameraPosition camera = new CameraPosition(new LatLng(39.9042, 116.4074), 10, 0, 0);
    private OnMarkerClickListener onMarkerClickListener;
    private OnCameraChangeListener onCameraChangeListener;

    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean sourceActive;
    private Location myLocation;
    private ImageView myLocationView;

    private final LocationSource.OnLocationChangedListener myLocationListener = location -> {
        if (location != null && sourceActive) {
            myLocation = location;
            showMyLocation();
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    // ---- camera ----

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** Moves the camera at once; the camera listener then hears the change on the main thread. */
    public void moveCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        CameraPosition next = update.applyTo(camera);
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        camera = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
        placeOverlays();
        final CameraPosition moved = camera;
        handler.post(() -> {
            OnCameraChangeListener l = onCameraChangeListener;
            if (l != null) {
                l.onCameraChange(moved);
                l.onCameraChangeFinish(moved);
            }
        });
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    // ---- markers ----

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    /** Adds a marker, shown as an ImageView child of the MapView; clicking it is a marker click. */
    public Marker addMarker(MarkerOptions options) {
        Context context = mapView.getContext();
        ImageView view = new ImageView(context);
        Bitmap bitmap = iconBitmap(options.getIcon());
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else {
            view.setImageDrawable(dot(0xFFE53935, 24));
        }
        view.setContentDescription(options.getTitle());
        Marker marker = new Marker(options, view);
        view.setTag(marker);
        view.setOnClickListener(v -> {
            OnMarkerClickListener l = onMarkerClickListener;
            if (l != null && !marker.isRemoved()) {
                // The listener's boolean answer is ignored here, so returning false does nothing
                // more, unlike AMap, where false lets the default click action run, such as
                // showing the marker's info window.
                l.onMarkerClick(marker);
            }
        });
        markers.put(marker, view);
        mapView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        return marker;
    }

    /** Adds the markers; with moveToCenter the camera moves to the middle of their positions. */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        if (options == null) {
            return added;
        }
        double minLat = 90;
        double maxLat = -90;
        double minLng = 180;
        double maxLng = -180;
        for (MarkerOptions o : options) {
            added.add(addMarker(o));
            if (o.getPosition() != null) {
                minLat = Math.min(minLat, o.getPosition().latitude);
                maxLat = Math.max(maxLat, o.getPosition().latitude);
                minLng = Math.min(minLng, o.getPosition().longitude);
                maxLng = Math.max(maxLng, o.getPosition().longitude);
            }
        }
        if (moveToCenter && minLat <= maxLat) {
            moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2), camera.zoom, camera.tilt, camera.bearing)));
        }
        return added;
    }

    /** Removes every marker and the user's position. */
    public void clear() {
        clear(false);
    }

    /** Removes every marker; with isKeepMyLocationOverlay the user's position stays. */
    public void clear(boolean isKeepMyLocationOverlay) {
        for (Marker m : new ArrayList<>(markers.keySet())) {
            m.remove();
        }
        markers.clear();
        if (!isKeepMyLocationOverlay && myLocationView != null) {
            mapView.removeView(myLocationView);
            myLocationView = null;
        }
    }

    // ---- my location ----

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style != null ? style : new MyLocationStyle();
        if (myLocationView != null) {
            mapView.removeView(myLocationView);
            myLocationView = null;
        }
        showMyLocation();
    }

    /** The source is activated when my-location is enabled, and deactivated when it is not. */
    public void setLocationSource(LocationSource source) {
        if (source == locationSource) {
            return;
        }
        deactivateSource();
        locationSource = source;
        updateSource();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateSource();
    }

    private void updateSource() {
        if (myLocationEnabled && locationSource != null && !sourceActive) {
            sourceActive = true;
            locationSource.activate(myLocationListener);
        } else if (!myLocationEnabled) {
            deactivateSource();
            if (myLocationView != null) {
                mapView.removeView(myLocationView);
                myLocationView = null;
            }
        }
    }

    private void deactivateSource() {
        if (sourceActive && locationSource != null) {
            sourceActive = false;
            locationSource.deactivate();
        }
        sourceActive = false;
    }

    private void showMyLocation() {
        if (myLocation == null || !myLocationEnabled || !myLocationStyle.isMyLocationShowing()) {
            return;
        }
        if (myLocationView == null) {
            myLocationView = new ImageView(mapView.getContext());
            Bitmap bitmap = iconBitmap(myLocationStyle.getMyLocationIcon());
            if (bitmap != null) {
                myLocationView.setImageBitmap(bitmap);
            } else {
                myLocationView.setImageDrawable(dot(0xFF3D99FF, 16));
            }
            myLocationView.setContentDescription("my location");
            mapView.addView(myLocationView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        }
        placeOverlays();
    }

    // ---- called by MapView ----

    void restoreCamera(CameraPosition position) {
        camera = position;
        placeOverlays();
    }

    void destroy() {
        deactivateSource();
        clear(false);
        onMarkerClickListener = null;
        onCameraChangeListener = null;
        handler.removeCallbacksAndMessages(null);
    }

    /** Puts every marker (anchored at its bottom centre) and the position dot (centred) in place. */
    void placeOverlays() {
        pruneRemoved();
        for (Map.Entry<Marker, View> e : markers.entrySet()) {
            place(e.getValue(), e.getKey().getPosition(), 0.5f, 1f);
        }
        if (myLocationView != null && myLocation != null) {
            place(myLocationView, new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), 0.5f, 0.5f);
        }
    }

    private void pruneRemoved() {
        Iterator<Marker> it = markers.keySet().iterator();
        while (it.hasNext()) {
            if (it.next().isRemoved()) {
                it.remove();
            }
        }
    }

    /**
     * The projection ignores the camera's tilt and bearing, unlike AMap, whose map and markers
     * turn and tilt with them.
     */
    private void place(View view, LatLng position, float anchorX, float anchorY) {
        if (position == null || mapView.getWidth() == 0) {
            return;
        }
        double scale = 256d * Math.pow(2, camera.zoom) * mapView.getResources().getDisplayMetrics().density;
        double x = (worldX(position.longitude) - worldX(camera.target.longitude)) * scale + mapView.getWidth() / 2d;
        double y = (worldY(position.latitude) - worldY(camera.target.latitude)) * scale + mapView.getHeight() / 2d;
        view.setTranslationX((float) (x - view.getMeasuredWidth() * anchorX));
        view.setTranslationY((float) (y - view.getMeasuredHeight() * anchorY));
    }

    private static double worldX(double longitude) {
        return (longitude + 180d) / 360d;
    }

    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85d, Math.min(85d, latitude))));
        return 0.5d - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private Bitmap iconBitmap(BitmapDescriptor icon) {
        return icon == null ? null : icon.getBitmap(mapView.getResources());
    }

    private ShapeDrawable dot(int color, int sizeDp) {
        int size = Math.round(sizeDp * mapView.getResources().getDisplayMetrics().density);
        ShapeDrawable d = new ShapeDrawable(new OvalShape());
        d.getPaint().setColor(color);
        d.setIntrinsicWidth(size);
        d.setIntrinsicHeight(size);
        return d;
    }
}
