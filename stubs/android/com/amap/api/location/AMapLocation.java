/*
 * Stand-in for the AMap location SDK 1.x (com.amap.api.location), which is not served.
 * AMapLocation: a location fix handed to AMapLocationListener. It is an android.location.Location
 * (the app passes it on as one); the stand-in copies the device fix it was made from.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public AMapLocation(Location location) {
        super(location);
    }
}
