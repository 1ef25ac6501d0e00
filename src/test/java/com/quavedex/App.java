package com.quavedex;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import com.quavedex.views.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.ui.CropPictureActivity;
import com.quavedex.ui.CustomAlbumActivity;
import com.quavedex.ui.LoginActivity;
import com.quavedex.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import com.quavedex.utils.SystemUtils;

import java.io.OutputStream;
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

	/** The list of a screen or popup: its pull-to-refresh list, else its plain one. */
	public static RecyclerView list(View root) {
		View list = root.findViewById(R.id.ptrRecyclerView) != null ? root.findViewById(R.id.ptrRecyclerView) : root.findViewById(R.id.recyclerView);
		return list instanceof PullToRefreshRecyclerView ? ((PullToRefreshRecyclerView) list).getRefreshableView() : (RecyclerView) list;
	}

	public static RecyclerView list(Activity activity) {
		return list(activity.getWindow().getDecorView());
	}

	/** Hands a finishing screen's result back to the screen that started it for a result, as the system does. */
	public static void giveBack(Activity caller, Activity callee) throws Exception {
		Backend.until(callee::isFinishing);
		shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A small blue photo saved to the device's pictures through MediaStore, as a camera app saves it
	 * (the album screen lists what MediaStore has); returns its path. Needs native graphics.
	 */
	public static String devicePicture(String name) throws Exception {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera");
		Bitmap photo = Bitmap.createBitmap(240, 160, Bitmap.Config.ARGB_8888);
		new Canvas(photo).drawColor(Color.rgb(0x33, 0x66, 0xcc));
		Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		try (OutputStream out = resolver.openOutputStream(uri)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
			cursor.moveToFirst();
			return cursor.getString(0);
		}
	}

	/**
	 * Picks the newest device picture for a screen: taps the view, takes the picture in the album,
	 * crops it and hands the results back the way the app requested them; returns the picture's path.
	 */
	public static String pickPicture(Activity caller, View trigger) throws Exception {
		click(trigger);
		CustomAlbumActivity album = (CustomAlbumActivity) follow(CustomAlbumActivity.class);
		GridView grid = album.findViewById(R.id.gridView);
		String picture = (String) grid.getAdapter().getItem(1);
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		CropPictureActivity crop = (CropPictureActivity) follow(CropPictureActivity.class);
		// The crop view is built once the picture decodes; then its container shows.
		Backend.until(() -> crop.findViewById(R.id.dataView).getVisibility() == View.VISIBLE);
		shadowOf(crop).clickMenuItem(R.id.action_menu_save);
		giveBack(album, crop);
		giveBack(caller, album);
		return picture;
	}
}
