/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), which is not served.
 * AMap: the map of a MapView, without tiles or drawing. What it does:
 * - onMapLoaded fires once, posted on the main looper after the MapView is attached and laid out.
 * - moveCamera/animateCamera set the camera at once and then post onCameraChange and
 *   onCameraChangeFinish with the new position. Dragging the MapView pans the camera
 *   (onCameraChange while moving, onCameraChangeFinish on release), at 360 / (256 * 2^zoom)
 *   degrees of longitude per pixel (times cos(latitude) for latitude).
 * - When a LocationSource is set and my-location is enabled (in either order), the source is
 *   activated with a listener that records the user's location; it is deactivated when either is
 *   undone and when the map is destroyed.
 * The camera starts at (0, 0), zoom 10.
 */
package com.amap.api.maps2d;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;

public class AMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = CameraPosition.builder().build();
    private OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedListener mapLoadedListener;
    private boolean loaded;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean sourceActive;
    private Location myLocation;
    private MyLocationStyle myLocationStyle;
    private int mapType = MAP_TYPE_NORMAL;

    private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = location;
        }
    };

    AMap() {
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource source) {
        if (source != locationSource) {
            deactivateSource();
            locationSource = source;
        }
        updateSource();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateSource();
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update.position);
    }

    public void animateCamera(CameraUpdate update) {
        changeCamera(update.position);
    }

    private void changeCamera(final CameraPosition position) {
        camera = position;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(position);
                    cameraChangeListener.onCameraChangeFinish(position);
                }
            }
        });
    }

    private void updateSource() {
        if (myLocationEnabled && locationSource != null) {
            if (!sourceActive) {
                sourceActive = true;
                locationSource.activate(myLocationListener);
            }
        } else {
            deactivateSource();
        }
    }

    private void deactivateSource() {
        if (sourceActive) {
            sourceActive = false;
            locationSource.deactivate();
        }
    }

    // Called by MapView.

    void onViewReady() {
        if (!loaded) {
            loaded = true;
            if (mapLoadedListener != null) {
                mapLoadedListener.onMapLoaded();
            }
        }
    }

    void dragBy(float dx, float dy) {
        double degreesPerPixel = 360.0 / (256 * Math.pow(2, camera.zoom));
        double latitude = camera.target.latitude + dy * degreesPerPixel * Math.cos(Math.toRadians(camera.target.latitude));
        double longitude = camera.target.longitude - dx * degreesPerPixel;
        latitude = Math.max(-85, Math.min(85, latitude));
        longitude = ((longitude + 540) % 360) - 180;
        camera = new CameraPosition(new LatLng(latitude, longitude), camera.zoom, camera.tilt, camera.bearing);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    void dragEnd() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    void saveState(Bundle out) {
        out.putDouble("amap.latitude", camera.target.latitude);
        out.putDouble("amap.longitude", camera.target.longitude);
        out.putFloat("amap.zoom", camera.zoom);
    }

    void restoreState(Bundle state) {
        if (state != null && state.containsKey("amap.latitude")) {
            camera = new CameraPosition(new LatLng(state.getDouble("amap.latitude"), state.getDouble("amap.longitude")),
                    state.getFloat("amap.zoom"), 0, 0);
        }
    }

    void destroy() {
        deactivateSource();
        handler.removeCallbacksAndMessages(null);
    }
}
