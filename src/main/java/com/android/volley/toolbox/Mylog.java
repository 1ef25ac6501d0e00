package com.android.volley.toolbox;

import com.android.volley.VolleyLog;

/**
 * Switches Volley's own debug logging on or off.
 */
public class Mylog {

    public static void setDebugState(boolean state) {
        VolleyLog.DEBUG = state;
    }
}
