/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), which is not served.
 * BitmapDescriptor: an icon for the map, kept as the drawable resource it was made from.
 */
package com.amap.api.maps2d.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
