/*
 * Stand-in for the JPush Android SDK (cn.jpush.android.api), which is not served.
 * It keeps the push state of this process in memory and talks to no push server:
 * - init(Context) starts push and, the first time, generates this installation's registration ID;
 *   getRegistrationID returns "" until then. isPushStopped is true until push has been started
 *   (by init or resumePush).
 * - setAliasAndTags stores the alias (getAlias, for tests) and reports code 0 with the alias and
 *   tags to the callback, posted on the main looper (a null callback is allowed).
 * - setDebugMode(true) logs these steps under the tag "JPush".
 * - onPause/onResume are the SDK's usage-statistics hooks; the stand-in keeps no statistics.
 * Push messages: the real SDK hands them to the app as broadcasts with the ACTION_* and EXTRA_*
 * names below. A push can be delivered by sending such an intent, e.g.
 *   new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "...")
 *       .putExtra(JPushInterface.EXTRA_EXTRA, "{json}")
 * to the app's receiver that declares those actions.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;
import java.util.UUID;

public class JPushInterface {

    /** A custom (in-app) message arrived: EXTRA_MESSAGE, EXTRA_TITLE, EXTRA_EXTRA. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** A notification was shown: EXTRA_NOTIFICATION_TITLE, EXTRA_ALERT, EXTRA_EXTRA. */
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    /** The user opened a notification; same extras as ACTION_NOTIFICATION_RECEIVED. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** Registration finished: EXTRA_REGISTRATION_ID. */
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";

    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    /** Extra fields of the push, a JSON object as a string. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";

    private static boolean debugMode;
    private static boolean started;
    private static String registrationId = "";
    private static String alias;

    public static synchronized void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static synchronized void init(Context context) {
        if (registrationId.isEmpty()) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
        started = true;
        log("started, registration ID " + registrationId);
    }

    public static synchronized boolean isPushStopped(Context context) {
        return !started;
    }

    public static synchronized void resumePush(Context context) {
        started = true;
        log("resumed");
    }

    public static synchronized String getRegistrationID(Context context) {
        return registrationId;
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
        setAliasAndTags(context, alias, tags, null);
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
            final TagAliasCallback callback) {
        synchronized (JPushInterface.class) {
            JPushInterface.alias = alias;
        }
        log("alias set: " + alias + ", tags: " + tags);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, tags);
                }
            });
        }
    }

    /** The alias last set through setAliasAndTags (null before any); for tests to inspect. */
    public static synchronized String getAlias() {
        return alias;
    }

    private static void log(String text) {
        if (debugMode) {
            Log.d("JPush", text);
        }
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
