/*
 * Returns the last cached position from GPS when that provider is enabled, otherwise from the
 * network provider, without requesting a new reading.
 */
package com.quavedex.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationUtils {

    public static Location getLocationInfo(Context context)
    {
        Location location = null;
        try {
            LocationManager mLocationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
            // 判断GPS是否可用，不可用就获取网络中的方式获取
            if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // getLastKnownLocation returns null when the provider has no cached position, and
                // callers receive that null.
                location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            } else {
                location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        }catch (Exception ex){
            // Any exception, such as a SecurityException when location permission is missing, is
            // printed and turned into a null result.
            ex.printStackTrace();
            location=null;
        }finally {
            return location;
        }
    }

}
