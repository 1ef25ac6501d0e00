/*
 * Stand-in for the AMap location SDK 1.x (com.amap.api.location), which is not served.
 * AMapLocationListener: receives LocationManagerProxy's fixes; null means locating failed.
 */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

    void onLocationChanged(AMapLocation location);
}
