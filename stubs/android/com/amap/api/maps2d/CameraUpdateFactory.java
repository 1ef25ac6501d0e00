/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), which is not served.
 * CameraUpdateFactory: makes a CameraUpdate that moves the camera to a given position.
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position);
    }
}
