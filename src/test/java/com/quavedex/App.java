package com.quavedex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quavedex.ui.LoginActivity;
import com.quavedex.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import com.quavedex.utils.SystemUtils;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the app from its launcher activity as the manifest declares it, and follows
 * the intents the app sends, so each screen is opened the way the app itself opens it.
 */
public class App {

	public static Activity launch() throws Exception {
		// A launch is a fresh process; Robolectric keeps the app's static state across tests.
		forgetLastClick();
		// The device has its SD card in (BzdActivity prompts on every screen otherwise).
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context context = RuntimeEnvironment.getApplication();
		return open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	/** Launches the app and logs in through LoginActivity; returns the login screen. */
	public static Activity login(String account, String password) throws Exception {
		launch();
		Activity login = follow(LoginActivity.class);
		((EditText) login.findViewById(R.id.etAccount)).setText(account);
		((EditText) login.findViewById(R.id.etPasswd)).setText(password);
		click(login.findViewById(R.id.btnLogin));
		return login;
	}

	/** Launches the app, logs in and returns the MainActivity it opens. */
	public static MainActivity main(String account, String password) throws Exception {
		login(account, password);
		return (MainActivity) follow(MainActivity.class);
	}

	/** Shows tab index of MainActivity's four tabs and returns its fragment. */
	public static Fragment tab(MainActivity main, int index) {
		FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		assertEquals(4, tabs.getTabWidget().getTabCount());
		tabs.setCurrentTab(index);
		main.getSupportFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();
		return main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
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
	 * A person's click: a moment after the last one (SystemUtils.isFastDoubleClick ignores clicks
	 * within 500 ms of wall-clock time, which a test crosses in far less), then the main looper
	 * runs what the click posted (ButterKnife re-enables its clicks there).
	 */
	public static void click(View view) {
		forgetLastClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void forgetLastClick() {
		try {
			java.lang.reflect.Field lastClick = SystemUtils.class.getDeclaredField("lastClickTime");
			lastClick.setAccessible(true);
			lastClick.setLong(null, 0);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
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
