/*
 * Stand-in for the AMap location SDK 1.x (com.amap.api.location), which is not served.
 * LocationManagerProxy: locating without AMap's servers. A fix is the newest last known location
 * that the device's android LocationManager has from the network and passive providers, and from
 * GPS while setGpsEnable(true); under Robolectric a test sets it through the shadow
 * LocationManager. requestLocationUpdates posts the first result to the listener on the main
 * looper, an AMapLocation or null when there is no fix (which the app treats as a failure), and
 * then checks again every minTime ms, reporting only fixes that moved at least minDistance metres.
 * removeUpdates stops one listener, destory (sic, as the app calls it) all of them.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, Runnable> requests = new HashMap<>();
    private boolean gpsEnable;

    private LocationManagerProxy(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void setGpsEnable(boolean enable) {
        gpsEnable = enable;
    }

    public void requestLocationUpdates(String provider, final long minTime, final float minDistance,
            final AMapLocationListener listener) {
        removeUpdates(listener);
        Runnable update = new Runnable() {
            private Location last;
            private boolean first = true;

            @Override
            public void run() {
                Location fix = lastKnownLocation();
                if (first || (fix != null && (last == null || fix.distanceTo(last) >= minDistance))) {
                    first = false;
                    if (fix != null) {
                        last = fix;
                    }
                    listener.onLocationChanged(fix == null ? null : new AMapLocation(fix));
                }
                if (requests.get(listener) == this && minTime > 0) {
                    handler.postDelayed(this, minTime);
                }
            }
        };
        requests.put(listener, update);
        handler.post(update);
    }

    public void removeUpdates(AMapLocationListener listener) {
        Runnable update = requests.remove(listener);
        if (update != null) {
            handler.removeCallbacks(update);
        }
    }

    public void destory() {
        for (Runnable update : requests.values()) {
            handler.removeCallbacks(update);
        }
        requests.clear();
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        String[] providers = gpsEnable
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
        Location best = null;
        for (String name : providers) {
            try {
                Location location = manager.getLastKnownLocation(name);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (RuntimeException e) {
                // no permission or no such provider: this provider gives no fix
            }
        }
        return best;
    }
}
