/*
 * Stand-in for the AMap search SDK (com.amap.api.services), which is not served.
 * RegeocodeQuery: a point to describe and the radius in metres to look within. The coordinate
 * type is not used: the stand-in takes every point as given.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    private final LatLonPoint point;
    private final float radius;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public float getRadius() {
        return radius;
    }
}
