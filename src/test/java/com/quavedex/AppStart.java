package com.quavedex;

import android.app.Activity;

import com.quavedex.ui.LoginActivity;
import com.quavedex.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (not part of `mvn test`): starts the backend replacement, launches
 * the app under Robolectric from the manifest's launcher activity and prints each screen it
 * reaches; with -Daccount and -Dpassword it logs in and prints the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Backend.start();
		try {
			System.out.println("backend: " + Backend.url);
			print(App.launch());
			String account = System.getProperty("account");
			if (account == null) {
				print(App.follow(LoginActivity.class));
			} else {
				App.login(account, System.getProperty("password", ""));
				print(App.follow(MainActivity.class));
			}
		} finally {
			Backend.stop();
		}
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		System.out.print(App.texts(activity.getWindow().getDecorView()));
	}
}
