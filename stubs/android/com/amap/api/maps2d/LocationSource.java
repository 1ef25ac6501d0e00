/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), which is not served.
 * LocationSource: supplies the map's my-location layer. AMap calls activate once a source is set
 * and my-location is enabled, and deactivate when either is undone or the map is destroyed; the
 * source passes fixes to the listener it was given.
 */
package com.amap.api.maps2d;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
