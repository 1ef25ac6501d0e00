package com.quavedex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import com.quavedex.utils.SystemUtils;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the app from its launcher activity as the manifest declares it, and follows
 * the intents the app sends, so each screen is opened the way the app itself opens it.
 */
public class App {

	public static Activity launch() throws Exception {
		// A launch is a fresh process; Robolectric keeps the app's static state across tests, so
		// clear the last click time that SystemUtils.isFastDoubleClick compares against.
		java.lang.reflect.Field lastClick = SystemUtils.class.getDeclaredField("lastClickTime");
		lastClick.setAccessible(true);
		lastClick.setLong(null, 0);
		// The device has its SD card in (BzdActivity prompts on every screen otherwise).
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context context = RuntimeEnvironment.getApplication();
		return open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	@SuppressWarnings("unchecked")
	public static Activity open(Intent intent) throws Exception {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Waits for the app to start an activity of the given type (skipping others) and opens it. */
	public static Activity follow(final Class<? extends Activity> type) throws Exception {
		final Intent[] found = new Intent[1];
		Backend.until(() -> {
			Intent next;
			while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
					found[0] = next;
				}
			}
			return found[0] != null;
		});
		return open(found[0]);
	}

	/**
	 * A person's click: a moment after the last one (isFastDoubleClick ignores clicks within
	 * 500 ms), then the main looper runs what the click posted (ButterKnife re-enables its clicks
	 * there).
	 */
	public static void click(View view) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts a person sees on the screen, for assertions and for the start command's print. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}
}
