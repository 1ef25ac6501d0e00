/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), which is not served.
 * BitmapDescriptorFactory: makes map icons from drawable resources.
 */
package com.amap.api.maps2d.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
