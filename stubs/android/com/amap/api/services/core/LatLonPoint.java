/*
 * Stand-in for the AMap search SDK (com.amap.api.services), which is not served.
 * LatLonPoint: a point in degrees, as the geocoder takes and returns it.
 */
package com.amap.api.services.core;

public class LatLonPoint {

    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
