/*
 * Sets up process-wide state when the application starts: screen size and a few dp sizes converted
 * to pixels go into static fields, a CrashHandler is initialised, debug logging is switched off
 * and JPush is initialised with its debug mode off. It also owns one Volley request queue, built
 * on first use. addToRequestQueue tags each request, gives it a retry policy, logs its body and
 * URL and then enqueues it, and cancelPendingRequests cancels requests by tag. getInstance returns
 * null until onCreate has run.
 */
package com.quavedex;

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
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.SyncHttpClient;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class AppContext extends Application
{
	public static final String TAG = "Volley";

	/**
	 * Set in onCreate, so getInstance returns null before the application has been created.
	 */
	private static AppContext instance;
	public static String sUid;
	public static int sAudit_status = -1;
	public static boolean sAppisRunningForeground = true;
	public static LinkedList<Activity> sActivities = new LinkedList<Activity>();
	public static DisplayMetrics dm;
	public static int sScreenWidth;
	public static int sScreenHeight;
	public static int s100dp2px;
	public static int s200dp2px;
	public static int s80dp2px;
	public static int s70dp2px;
	public static int s60dp2px;
	public static AsyncHttpClient sAsyncClient = new AsyncHttpClient();
	public static SyncHttpClient sSyncClient = new SyncHttpClient();

	@Override
	public void onCreate()
	{
		super.onCreate();
		dm = getResources().getDisplayMetrics();
		sScreenWidth = dm.widthPixels;
		sScreenHeight = dm.heightPixels;

		// Converts dp to pixels with the display density; at density 2.0, 60 dp gives 120 px, and
		// the cast drops any fraction.
		s60dp2px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, dm);
		s70dp2px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, dm);
		s80dp2px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, dm);
		s100dp2px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, dm);
		s200dp2px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, dm);

		instance = this;

		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);

		// Passing false turns off both loggers and leaves sIsDebugMode false.
		applyDebugState(false);

		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
	}

	public static AppContext getInstance()
	{
		return instance;
	}

	private Gson gson = new GsonBuilder().serializeNulls().setPrettyPrinting().create();

	/**
	 * Static and volatile, so the double-checked locking in getRequestQueue hands every caller the
	 * same fully built queue.
	 */
	private static volatile RequestQueue requestQueue;

	public RequestQueue getRequestQueue()
	{
		if (this.requestQueue == null)
		{
			synchronized (RequestQueue.class)
			{
				// The second check inside the lock keeps two threads that both saw null from
				// building two queues.
				if (this.requestQueue == null)
					this.requestQueue = Volley.newRequestQueue(this);
			}
		}

		return this.requestQueue;
	}

	public <T> void addToRequestQueue(Request<T> req)
	{
		this.addToRequestQueue(req, TAG);
	}

	public <T> void addToRequestQueue(Request<T> req, String tag)
	{
		// A null or empty tag falls back to TAG, so cancelPendingRequests(TAG) cancels those
		// requests.
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		// Initial timeout 6000 ms, one retry and backoff multiplier 2, so the retry waits 6000 +
		// 6000 × 2 = 18000 ms.
		req.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 2));
		try
		{
			// Logs the params with the URL added as api_url. An AuthFailureError is only printed,
			// and the request is still queued.
			// Volley's getParams() is protected, so the form-encoded body is logged instead.
			Map<String, String> params = new HashMap<String, String>();
			params.put("body", req.getBody() == null ? "" : new String(req.getBody()));
			params.put("api_url", req.getUrl());
			Mylog.e(gson.toJson(params));
		} catch (AuthFailureError e)
		{
			e.printStackTrace();
		}
		getRequestQueue().add(req);
	}

	public void cancelPendingRequests(Object tag)
	{
		// If no request was ever added, the queue does not exist and there is nothing to cancel;
		// the log line below still calls tag.toString(), so tag must not be null.
		if (requestQueue != null)
		{
			requestQueue.cancelAll(tag);
		}
		Mylog.e(String.format("cancel request from queue: %s", tag.toString()));
	}

	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
	}

	/**
	 * 是否是调试模式
	 */
	private void applyDebugState(boolean state)
	{
		com.android.volley.toolbox.Mylog.setDebugState(state);
		Mylog.setDebugState(state);
		AppContext.sIsDebugMode = state;
	}

	public static boolean sIsDebugMode = false;

}
