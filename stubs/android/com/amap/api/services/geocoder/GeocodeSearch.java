/*
 * Stand-in for the AMap search SDK (com.amap.api.services), which is not served.
 * GeocodeSearch: geocoding without AMap's servers or a gazetteer. The rule:
 * - Forward (getFromLocationNameAsyn): an address names one point, derived from the trimmed
 *   address text alone: of the SHA-256 of its UTF-8 bytes, bytes 0-3 and 4-7 read as unsigned
 *   fractions a and b give latitude 18 + 35a and longitude 73 + 62b (a point in 18..53 N,
 *   73..135 E), rounded to 6 decimals. The result has that one match, with the address as its
 *   formatted address, and the pair is remembered for this process. An empty address has no match.
 * - Reverse (getFromLocationAsyn): a point within the query's radius (at least 1 m) of remembered
 *   ones gets the nearest one's address; any other point gets "latitude,longitude" with 6 decimals.
 * Results are computed at once and delivered on the main looper with rCode 0 (success).
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private static final Map<String, LatLonPoint> KNOWN = new LinkedHashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        String name = query.getLocationName() == null ? "" : query.getLocationName().trim();
        List<GeocodeAddress> matches = new ArrayList<>();
        if (!name.isEmpty()) {
            matches.add(new GeocodeAddress(name, pointOf(name)));
        }
        final GeocodeResult result = new GeocodeResult(matches);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(result, 0);
                }
            }
        });
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        String address = addressAt(point, Math.max(1f, query.getRadius()));
        if (address == null) {
            address = String.format(Locale.US, "%.6f,%.6f", point.getLatitude(), point.getLongitude());
        }
        final RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(address));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, 0);
                }
            }
        });
    }

    private static synchronized LatLonPoint pointOf(String name) {
        LatLonPoint point = KNOWN.get(name);
        if (point == null) {
            ByteBuffer hash;
            try {
                hash = ByteBuffer.wrap(MessageDigest.getInstance("SHA-256").digest(name.getBytes(StandardCharsets.UTF_8)));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
            double a = (hash.getInt(0) & 0xffffffffL) / 4294967296.0;
            double b = (hash.getInt(4) & 0xffffffffL) / 4294967296.0;
            point = new LatLonPoint(Math.round((18 + 35 * a) * 1e6) / 1e6, Math.round((73 + 62 * b) * 1e6) / 1e6);
            KNOWN.put(name, point);
        }
        return point;
    }

    private static synchronized String addressAt(LatLonPoint point, float radius) {
        String nearest = null;
        float[] distance = new float[1];
        for (Map.Entry<String, LatLonPoint> known : KNOWN.entrySet()) {
            Location.distanceBetween(point.getLatitude(), point.getLongitude(),
                    known.getValue().getLatitude(), known.getValue().getLongitude(), distance);
            if (distance[0] <= radius) {
                nearest = known.getKey();
                radius = distance[0];
            }
        }
        return nearest;
    }
}
