package com.quavedex.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.widget.EditText;

import com.quavedex.App;
import com.quavedex.Backend;
import com.quavedex.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: launcher, login, and the main tabs by role. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void startBackend() throws Exception {
		Backend.start();
	}

	@After
	public void stopBackend() {
		Backend.stop();
	}

	static Activity login(String account, String password) throws Exception {
		App.launch();
		Activity login = App.follow(LoginActivity.class);
		((EditText) login.findViewById(R.id.etAccount)).setText(account);
		((EditText) login.findViewById(R.id.etPasswd)).setText(password);
		App.click(login.findViewById(R.id.btnLogin));
		return login;
	}

	private static Fragment tab(MainActivity main, int index) {
		FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		assertEquals(4, tabs.getTabWidget().getTabCount());
		tabs.setCurrentTab(index);
		main.getSupportFragmentManager().executePendingTransactions();
		return main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
	}

	@Test
	public void managerLogsInToTheManagerTabs() throws Exception {
		login("13800000001", "manager123");
		MainActivity main = (MainActivity) App.follow(MainActivity.class);
		assertTrue(tab(main, 0) instanceof CardFragment);
		assertTrue(tab(main, 1) instanceof OrderListFragment);
		assertTrue(tab(main, 2) instanceof StoreManageFragment);
		assertTrue(tab(main, 3) instanceof MyFragment);
		assertFalse(main.getSharedPreferences("quavedex", Context.MODE_PRIVATE).getString("token", "").isEmpty());
	}

	@Test
	public void clerkLogsInToTheClerkTabs() throws Exception {
		login("13800000002", "clerk123");
		MainActivity main = (MainActivity) App.follow(MainActivity.class);
		assertTrue(tab(main, 2) instanceof MyStoreFragment);
	}

	@Test
	public void wrongPasswordKeepsTheLoginScreenWithTheServerMessage() throws Exception {
		Activity login = login("13800000001", "wrong-password");
		Backend.until(() -> ShadowToast.showedToast("账号或密码错误"));
		assertFalse(login.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void emptyAccountIsRefusedBeforeAnyRequest() throws Exception {
		Backend.stop();
		Activity login = login("", "manager123");
		assertEquals(login.getString(R.string.please_input_account), ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
	}

	@Test
	public void storedTokenGoesStraightToMain() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("quavedex", Context.MODE_PRIVATE).edit()
				.putString("token", "stored").putInt("role", 2).apply();
		App.launch();
		assertTrue(App.follow(MainActivity.class) instanceof MainActivity);
	}
}
