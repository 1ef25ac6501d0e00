/*
 * Sets up app-wide state at launch and funnels network requests into one shared Volley queue.
 * onCreate fills the static screen and dp sizes, records the instance for getInstance, installs
 * the crash handler, turns the debug states off and starts JPush. addToRequestQueue tags each
 * request, sets its retry policy, logs its parameters as JSON and queues it through the lazily
 * built getRequestQueue. cancelPendingRequests cancels requests by that same tag.
 */
package com.quavedex.base;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quavedex.handler.CrashHandler;
import com.quavedex.utils.Mylog;

import java.util.LinkedList;
import java.util.Map;

/**
 * Custom android.app.Application
 */
public class AppContext extends Application {
    public static final String TAG = "Volley";
    public static boolean sIsDebugMode = false;

    public static DisplayMetrics dm;
    public static int sScreenWidth;
    public static int sScreenHeight;
    public static int s60dp2px;
    public static int s70dp2px;
    public static int s80dp2px;
    public static int s100dp2px;
    public static LinkedList<Activity> sActivities = new LinkedList<>();

    private static AppContext sInstance;
    private static volatile RequestQueue requestQueue;
    private Gson gson = new GsonBuilder().serializeNulls().setPrettyPrinting().create();


    @Override
    public void onCreate() {
        super.onCreate();

        dm = getResources().getDisplayMetrics();
        sScreenWidth = dm.widthPixels;
        sScreenHeight = dm.heightPixels;
        // DIP values scale by screen density and the cast truncates, so at density 2.75, 60dp
        // gives 165px and 70dp gives 192px (192.5 cut down).
        s60dp2px = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, dm));
        s70dp2px = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, dm));
        s80dp2px = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, dm));
        s100dp2px = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, dm));

        sInstance = this;

        // 初始化程序崩溃捕捉类
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);

        openDebugMode(false);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }

    public static AppContext getInstance() {
        return sInstance;
    }

    /**
     * 获取当前为应用配置的请求队列，单例
     */
    public RequestQueue getRequestQueue() {
        // Double-checked locking: the volatile field lets callers skip the lock once the queue
        // exists, and the second check stops two threads from both building one.
        if (requestQueue == null) {
            synchronized (RequestQueue.class) {
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(this);
                }
            }
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // Null or empty tags fall back to TAG, so cancelPendingRequests(TAG) also cancels those
        // requests.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        int SOCKET_TIMEOUT = 10000;
        int DEFAULT_MAX_RETRIES = 3;
        float DEFAULT_BACKOFF_MULT = 2.0f;
        // Volley grows the timeout by the multiplier on each retry: 10 s, then 30 s, 90 s and 270
        // s, for up to four attempts.
        req.setRetryPolicy(new DefaultRetryPolicy(SOCKET_TIMEOUT, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT));

        try {
            Map<String, String> map = req.getParams();
            if (map != null) {
                // A non-null parameter map gets the request URL added under api_url before it is
                // logged.
                map.put("api_url", req.getUrl());
            }
            // Gson writes null values and pretty-prints, and a null map is written as the text
            // null.
            Mylog.e(gson.toJson(map));
        } catch (AuthFailureError error) {
            // Failing to read the parameters only skips the log; the request is still queued
            // below.
            error.printStackTrace();
        }

        getRequestQueue().add(req);
    }

    /**
     * Adds the specified request to the global queue using the Default TAG.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        addToRequestQueue(req, TAG);
    }

    /**
     * Cancels all pending requests by the specified TAG, it is important
     * to specify a TAG so that the pending/ongoing requests can be cancelled.
     */
    public void cancelPendingRequests(Object tag) {
        // Before the first getRequestQueue call there is no queue and nothing to cancel.
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
        Mylog.e(String.format("cancel request from queue: %s", tag.toString()));
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }


    /**
     * 开启调试模式, 将defaultLog设为showLog
     */
    private void openDebugMode(boolean showLog) {
        com.android.volley.toolbox.Mylog.setDebugState(showLog);
        Mylog.setDebugState(showLog);
        sIsDebugMode = showLog;
    }
}
