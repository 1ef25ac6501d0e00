/*
 * Stand-in for the AMap search SDK (com.amap.api.services), which is not served.
 * GeocodeQuery: an address to turn into a point, and the city to search in. The city is not
 * used: the stand-in's point depends on the address text alone (see GeocodeSearch).
 */
package com.amap.api.services.geocoder;

public class GeocodeQuery {

    private final String locationName;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
    }

    public String getLocationName() {
        return locationName;
    }
}
