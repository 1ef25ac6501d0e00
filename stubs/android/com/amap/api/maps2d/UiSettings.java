/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), which is not served.
 * UiSettings: the map's on-screen controls; the stand-in keeps the setting, it draws no controls.
 */
package com.amap.api.maps2d;

public final class UiSettings {

    private boolean myLocationButtonEnabled;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
