/*
 * Robolectric tests of the app's start against a backend set up per test. Logging in as manager or
 * clerk leads to different fragments in the main tabs, and the manager's login stores a token. The
 * orders and store tabs still list their data after a switch to another tab and back. A wrong
 * password leaves the login screen open with the server's message, an empty account is refused
 * with the backend stopped, and a stored token with a role skips login.
 */
package com.quavedex.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.quavedex.App;
import com.quavedex.Backend;
import com.quavedex.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: launcher, login, and the main tabs by role. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Rule
	public final TestRule backend = Backend.perTest();

	@Test
	public void managerLogsInToTheManagerTabs() throws Exception {
		MainActivity main = App.main("13800000001", "manager123");
		assertTrue(App.tab(main, 0) instanceof CardFragment);
		assertTrue(App.tab(main, 1) instanceof OrderListFragment);
		assertTrue(App.tab(main, 2) instanceof StoreManageFragment);
		assertTrue(App.tab(main, 3) instanceof MyFragment);
		// The token is saved under the "quavedex" preferences that later tests clear or fill.
		assertFalse(main.getSharedPreferences("quavedex", Context.MODE_PRIVATE).getString("token", "").isEmpty());
	}

	@Test
	public void clerkLogsInToTheClerkTabs() throws Exception {
		MainActivity main = App.main("13800000002", "clerk123");
		// The clerk gets MyStoreFragment where the manager gets StoreManageFragment.
		assertTrue(App.tab(main, 2) instanceof MyStoreFragment);
	}

	@Test
	public void managersOrdersTabStillListsTheOrdersAfterAnotherTab() throws Exception {
		MainActivity main = App.main("13800000001", "manager123");
		Fragment orders = App.tab(main, 1);
		// The first load must bring ten orders before the tab switch.
		Backend.until(() -> App.list(orders.getView()).getAdapter() != null && App.list(orders.getView()).getAdapter().getItemCount() == 10);
		App.tab(main, 0);
		App.tab(main, 1);
		// The same fragment still reports ten items and has laid-out rows after tab 0 and back.
		assertEquals(10, App.list(orders.getView()).getAdapter().getItemCount());
		assertTrue(App.list(orders.getView()).getChildCount() > 0);
	}

	@Test
	public void clerksStoreTabStillListsItsGoodsAfterAnotherTab() throws Exception {
		MainActivity main = App.main("13800000002", "clerk123");
		Fragment store = App.tab(main, 2);
		Backend.until(() -> App.texts(App.list(store.getView())).contains("亚麻休闲衬衫"));
		App.tab(main, 3);
		App.tab(main, 2);
		assertTrue(App.texts(App.list(store.getView())).contains("亚麻休闲衬衫"));
	}

	@Test
	public void wrongPasswordKeepsTheLoginScreenWithTheServerMessage() throws Exception {
		Activity login = App.login("13800000001", "wrong-password");
		Backend.until(() -> ShadowToast.showedToast("账号或密码错误"));
		assertFalse(login.isFinishing());
		// No activity was started, so the app did not move past login.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void emptyAccountIsRefusedBeforeAnyRequest() throws Exception {
		// With the backend stopped, the toast can only come from the app's own check of the empty
		// account.
		Backend.stop();
		Activity login = App.login("", "manager123");
		assertEquals(login.getString(R.string.please_input_account), ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
	}

	@Test
	public void storedTokenGoesStraightToMain() throws Exception {
		// A token and role 2 are stored before launch, so the launcher has them when it starts.
		RuntimeEnvironment.getApplication().getSharedPreferences("quavedex", Context.MODE_PRIVATE).edit()
				.putString("token", "stored").putInt("role", 2).apply();
		App.launch();
		assertTrue(App.follow(MainActivity.class) instanceof MainActivity);
	}
}
