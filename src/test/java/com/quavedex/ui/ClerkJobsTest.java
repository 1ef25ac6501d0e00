/*
 * Drives the clerk list, the add and modify clerk screens, clerk login and the store report
 * through the UI, as the store manager or as a clerk, with each test run under the backend rule.
 * Each test opens the main screen logged in with an account and password. It reaches screens from
 * the Me tab by clicking and then following the activity that was started. It reads list rows as
 * their texts joined with newlines. Results that need a server answer are awaited with
 * Backend.until, while checks made on the device alone are asserted at once.
 */
package com.quavedex.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.quavedex.App;
import com.quavedex.Backend;
import com.quavedex.R;
import com.quavedex.adapter.ReportPagerAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

/** The manager's clerk and report jobs, from the Me tab, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ClerkJobsTest {

	/**
	 * Each test runs under this rule; the fixed clerks, totals and row texts asserted below come
	 * from the backend it provides.
	 */
	@Rule
	public final TestRule backend = Backend.perTest();

	@Test
	public void managerSeesTheStoresClerks() throws Exception {
		// The manager's list holds exactly two clerks; a row reads name, mobile, then the state
		// badge, and the two seeded clerks start with different badges.
		ClerkManagerActivity clerks = clerks(manager());
		assertEquals(2, clerks.adapter.getItemCount());
		assertEquals("李小梅\n13800000002\n关闭\n", App.texts(row(clerks, 0)));
		assertEquals("赵强\n13800000003\n开启\n", App.texts(row(clerks, 1)));
	}

	@Test
	public void closedClerkCannotLogInAndOpenedClerkCan() throws Exception {
		ClerkManagerActivity clerks = clerks(manager());
		// The badge shows the action it would take next: row 0 turns to 开启, so that clerk is now
		// disabled, and row 1 turns to 关闭, so that clerk is now enabled.
		toggle(clerks, 0, "开启");
		toggle(clerks, 1, "关闭");
		// The disabled clerk gets the stopped-account toast and the login screen stays open.
		loginFails("13800000002", "clerk123", "账号已被停用，请联系店长");
		// Tab 2 being MyStoreFragment shows that the enabled clerk reached the main screen.
		assertTrue(App.tab(asClerk("13800000003", "clerk123"), 2) instanceof MyStoreFragment);
	}

	@Test
	public void addedClerkJoinsTheListAndCanLogIn() throws Exception {
		MainActivity main = manager();
		ClerkManagerActivity clerks = clerks(main);
		AddClerkActivity add = openAdd(clerks);
		fill(add, "13800000009", "孙新", "newpass1");
		save(add);
		// Hands the add screen's result back to the list that started it, so the open list changes
		// without reloading.
		App.giveBack(clerks, add);
		// In the open list the returned clerk is put first, at row 0, while a list loaded again
		// from the server has it at row 2, after the two seeded clerks.
		assertEquals("孙新\n13800000009\n关闭\n", App.texts(row(clerks, 0)));
		assertEquals("孙新\n13800000009\n关闭\n", App.texts(row(clerks(main), 2)));
		// A fresh login as the new clerk shows that the password was saved on the server.
		main = asClerk("13800000009", "newpass1");
		assertTrue(App.tab(main, 2) instanceof MyStoreFragment);
	}

	@Test
	public void renamedClerkKeepsTheNewName() throws Exception {
		MainActivity main = manager();
		ClerkManagerActivity clerks = clerks(main);
		// Tapping a row opens the modify screen for that clerk, already filled with its mobile.
		App.click(row(clerks, 0));
		ModifyClerkActivity modify = (ModifyClerkActivity) App.follow(ModifyClerkActivity.class);
		assertEquals("13800000002", modify.etMobile.getText().toString());
		modify.etName.setText("李晓梅");
		save(modify);
		App.giveBack(clerks, modify);
		assertEquals("李晓梅\n13800000002\n关闭\n", App.texts(row(clerks, 0)));
		// The rename keeps the clerk at row 0, both in the open list and in one reloaded from the
		// server.
		assertEquals("李晓梅\n13800000002\n关闭\n", App.texts(row(clerks(main), 0)));
	}

	@Test
	public void addClerkRefusesEmptyNameBadMobileAndTakenMobile() throws Exception {
		MainActivity main = manager();
		AddClerkActivity add = openAdd(clerks(main));
		// An empty name and an empty mobile are checked on the device, so their toasts are there
		// at once.
		fill(add, "13800000009", "", "newpass1");
		save(add);
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		fill(add, "", "孙新", "newpass1");
		save(add);
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
		// A short mobile and an already registered one are refused only when the server answers,
		// so these wait for the toast.
		fill(add, "1380000", "孙新", "newpass1");
		save(add);
		Backend.until(() -> ShadowToast.showedToast("手机号格式不正确"));
		fill(add, "13800000002", "孙新", "newpass1");
		save(add);
		Backend.until(() -> ShadowToast.showedToast("该手机号已注册"));
		// The add screen stays open, and the server still lists only the two seeded clerks.
		assertFalse(add.isFinishing());
		assertEquals(2, clerks(main).adapter.getItemCount());
	}

	@Test
	public void reportsShowStoreTotalsAndEachPeriodsClerks() throws Exception {
		// The report opens from the Me tab's achievement entry, which only the manager sees.
		App.click(me(manager()).clerkAchievementView);
		ReportActivity report = (ReportActivity) App.follow(ReportActivity.class);
		ReportPagerAdapter pages = (ReportPagerAdapter) report.mViewPager.getAdapter();
		View sum = pages.mSumFragment.getView();
		// The totals page fills after the server answers; the currency sign is the sign that the
		// figures are in.
		Backend.until(() -> App.texts(sum).contains("￥"));
		assertEquals("名片发送总量\n10\n客户注册总量\n5\n成交总额\n￥3160.00\n成交总人数\n3\n订单总数\n7\n", App.texts(sum));
		// Rows after the header: name, cards sent, registrations, buyers, turnover; best turnover first.
		String[] periods = {
				"李小梅\n1\n1\n1\n￥599.00\n王店长\n1\n0\n0\n￥0.00\n赵强\n0\n0\n0\n￥0.00\n",
				"王店长\n0\n1\n1\n￥458.00\n李小梅\n1\n0\n0\n￥0.00\n赵强\n0\n0\n0\n￥0.00\n",
				"王店长\n2\n1\n2\n￥1107.00\n李小梅\n4\n2\n2\n￥978.00\n赵强\n0\n0\n0\n￥0.00\n",
				"王店长\n3\n1\n2\n￥1505.00\n李小梅\n6\n3\n2\n￥1496.00\n赵强\n0\n0\n0\n￥0.00\n"};
		// Tabs 1 to 4 are the periods and tab 0 is the totals page checked above, so tab t is
		// compared with periods[t - 1].
		for (int tab = 1; tab <= 4; tab++) {
			// The strip's first child holds the tab views, so this clicks the period tab itself.
			App.click(((ViewGroup) report.mTabs.getChildAt(0)).getChildAt(tab));
			ReportFragment period = (ReportFragment) pages.getItem(tab);
			Backend.until(() -> period.recyclerView.getAdapter() != null);
			StringBuilder rows = new StringBuilder();
			// Position 0 is the column header, so the collected rows start at 1.
			for (int i = 1; i < period.recyclerView.getAdapter().getItemCount(); i++) {
				rows.append(App.texts(row(period.recyclerView, i)));
			}
			assertEquals(periods[tab - 1], rows.toString());
		}
	}

	@Test
	public void clerkMeTabHidesManagerEntries() throws Exception {
		// A clerk login hides both manager entries on the Me tab.
		MyFragment me = me(App.main("13800000002", "clerk123"));
		assertEquals(View.GONE, me.clerkManageView.getVisibility());
		assertEquals(View.GONE, me.clerkAchievementView.getVisibility());
	}

	// ---------------------------------------------------------------- helpers

	private static MyFragment me(MainActivity main) {
		// Index 3 is the Me tab.
		return (MyFragment) App.tab(main, 3);
	}

	private static MainActivity manager() throws Exception {
		return App.main("13800000001", "manager123");
	}

	/** Opens the clerk list from the Me tab; waits for its rows. */
	private static ClerkManagerActivity clerks(MainActivity main) throws Exception {
		App.click(me(main).clerkManageView);
		ClerkManagerActivity clerks = (ClerkManagerActivity) App.follow(ClerkManagerActivity.class);
		Backend.until(() -> clerks.adapter != null);
		return clerks;
	}

	/** The row at position, laid out as the list shows it. */
	private static View row(ClerkManagerActivity clerks, int position) {
		return row(clerks.ptrRecyclerView.getRefreshableView(), position);
	}

	private static View row(RecyclerView list, int position) {
		// The list is measured and laid out in a 480 by 800 area before the lookup, because
		// findViewHolderForAdapterPosition returns null for a position that has no laid-out
		// holder.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	/** Clicks the state badge of a row and waits until it shows the label of the opposite action. */
	private static void toggle(ClerkManagerActivity clerks, int position, String label) throws InterruptedException {
		App.click(row(clerks, position).findViewById(R.id.tvState));
		// Each text is followed by a newline and the badge is the row's last text, so the label is
		// matched as label plus newline.
		Backend.until(() -> App.texts(row(clerks, position)).endsWith(label + "\n"));
	}

	private static AddClerkActivity openAdd(ClerkManagerActivity clerks) throws Exception {
		((Toolbar) clerks.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_menu_add, 0);
		return (AddClerkActivity) App.follow(AddClerkActivity.class);
	}

	private static void fill(AddClerkActivity add, String mobile, String name, String password) {
		add.etMobile.setText(mobile);
		add.etName.setText(name);
		add.etPasswd.setText(password);
	}

	private static void save(Activity screen) {
		((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_menu_save, 0);
	}

	/** Another person on the device: a fresh start with nobody logged in. */
	private static void loggedOut() {
		// commit() writes synchronously, so the login that follows already sees the cleared
		// preferences.
		RuntimeEnvironment.getApplication().getSharedPreferences("quavedex", Context.MODE_PRIVATE).edit().clear().commit();
	}

	private static MainActivity asClerk(String account, String password) throws Exception {
		loggedOut();
		return App.main(account, password);
	}

	private static void loginFails(String account, String password, String message) throws Exception {
		loggedOut();
		// App.login is used rather than App.main because a refused login never reaches the main
		// screen.
		Activity login = App.login(account, password);
		Backend.until(() -> ShadowToast.showedToast(message));
		assertFalse(login.isFinishing());
	}
}
