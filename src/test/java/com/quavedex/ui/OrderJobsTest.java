/*
 * Exercises the orders tab, order detail, shipping, amount changes, push handling and order search
 * through the UI, as the manager or as a clerk, under the backend rule. Tests reach the list
 * through the orders tab and wait until its adapter exists. They find a row by scrolling each
 * position into view and matching the order number in its text. Changes made on a detail or amount
 * screen are handed back to the screen that started it, then checked on the list and on a detail
 * reloaded from the server. Push intents are sent as broadcasts on the application, and touch
 * gestures built from MotionEvents trigger refreshing and paging.
 */
package com.quavedex.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import com.quavedex.views.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.App;
import com.quavedex.Backend;
import com.quavedex.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Orders: the orders tab, order detail, shipping, changing an amount, push alerts, search. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

	/**
	 * Application context, used to send the push broadcasts and to start the search screen.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Rule
	public final TestRule backend = Backend.perTest();

	@Test
	public void ordersTabFiltersByStateAndDate() throws Exception {
		OrderListFragment orders = orders(App.main("13800000001", "manager123"));
		// The manager's first page shows all 10 seeded orders.
		assertEquals(10, count(orders));

		App.click(orders.getView().findViewById(R.id.tvState));
		// The state filter is a popup menu; choosing unpaid and then tapping query narrows the
		// list to 2 orders.
		ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_menu_order_unpaid, 0);
		App.click(orders.getView().findViewById(R.id.tvQuery));
		Backend.until(() -> count(orders) == 2);
		// (?s) lets the dot match across the newlines between rows; the pattern also needs 001 to
		// appear before 008.
		assertTrue(texts(orders).matches("(?s).*QD2024000001.*QD2024000008.*"));

		App.click(orders.getView().findViewById(R.id.tvState));
		// The state is set back to all before the date is chosen, so only the date limits the next
		// query.
		ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_menu_order_all, 0);
		App.click(orders.getView().findViewById(R.id.tvStartDate));
		Calendar start = Calendar.getInstance();
		start.add(Calendar.DAY_OF_MONTH, -5);
		DatePickerDialog picker = dialog(DatePickerDialog.class);
		// The date five days before now is set on the picker and confirmed.
		picker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
		App.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
		App.click(orders.getView().findViewById(R.id.tvQuery));
		Backend.until(() -> count(orders) == 5);   // the seeded orders of the last five days
		assertTrue(texts(orders).contains("QD2024000005") && !texts(orders).contains("QD2024000006"));
	}

	@Test
	public void ordersTabPagesByPullingDownAndUp() throws Exception {
		OrderListFragment orders = orders(App.main("13800000001", "manager123"));
		// 10 seeded orders plus 15 new ones make 25; a refresh shows 20, so a page holds 20, and
		// pulling up at the end loads the last 5.
		for (int i = 0; i < 15; i++) {
			Backend.get("/dev/neworder?store_id=1&uid=101&goods_id=1");
		}
		pull(orders, true);
		Backend.until(() -> count(orders) == 20);
		pull(orders, false);
		Backend.until(() -> count(orders) == 25);
	}

	@Test
	public void orderDetailShowsItemsCallsTheBuyerAndOpensAnItem() throws Exception {
		OrderListFragment orders = orders(App.main("13800000001", "manager123"));
		Activity detail = detail(orders, "QD2024000002");
		// The decor view's texts cover everything the detail shows, and the message argument
		// prints them if the check fails.
		String shown = App.texts(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("刘女士") && shown.contains("蓝牙降噪耳机") && shown.contains("￥599.00"));

		// The call icon opens a confirm dialog; OK starts a dial intent carrying the buyer's
		// number, not a direct call.
		App.click(detail.findViewById(R.id.ivCall));
		Dialog call = dialog(Dialog.class);
		App.click(call.findViewById(R.id.btnOK));
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13900000002", dial.getDataString());

		// The container's first child is the first ordered item; tapping it opens the product
		// screen, which loads the item's name from the server.
		App.click(((ViewGroup) detail.findViewById(R.id.container)).getChildAt(0));
		Activity product = App.follow(ProductDetailActivity.class);
		Backend.until(() -> ((TextView) product.findViewById(R.id.tvName)).getText().toString().equals("蓝牙降噪耳机"));
	}

	@Test
	public void shippingAnOrderUpdatesServerDetailAndList() throws Exception {
		OrderListFragment orders = orders(App.main("13800000001", "manager123"));
		Activity detail = detail(orders, "QD2024000002");
		// Shipping turns the state label into the delivered string and hides the ship button.
		App.click(detail.findViewById(R.id.tvDeliver));
		String delivered = detail.getString(R.string.order_deliver);
		Backend.until(() -> ((TextView) detail.findViewById(R.id.tvOrderState)).getText().toString().equals(delivered));
		assertEquals(View.GONE, detail.findViewById(R.id.tvDeliver).getVisibility());
		assertTrue(App.texts(row(orders, "QD2024000002")).contains(delivered));   // through update_orderstate

		Activity again = detail(orders, "QD2024000002");   // from the server
		assertEquals(delivered, ((TextView) again.findViewById(R.id.tvOrderState)).getText().toString());
	}

	@Test
	public void managerChangesAnUnpaidAmountFromListAndDetail() throws Exception {
		MainActivity main = App.main("13800000001", "manager123");
		OrderListFragment orders = orders(main);
		App.click(row(orders, "QD2024000001").findViewById(R.id.tvChangeAmount));
		// changeAmount saves and waits for the amount screen to finish, and its result is then
		// handed back to main, which hosts the list.
		App.giveBack(main, changeAmount("300"));
		// The amount 300 is shown with two decimals, as ￥300.00.
		Backend.until(() -> App.texts(row(orders, "QD2024000001")).contains("总价 : ￥300.00"));

		Activity detail = detail(orders, "QD2024000008");
		App.click(detail.findViewById(R.id.tvChangeAmount));
		// Started from the detail, the result goes back to the detail, and 350.5 shows as ￥350.50.
		App.giveBack(detail, changeAmount("350.5"));
		Backend.until(() -> ((TextView) detail.findViewById(R.id.tvTotalAmount)).getText().toString().equals("￥350.50"));
		// Backing out of the detail hands its result to main, which is expected to update the list
		// row as well.
		detail.onBackPressed();
		App.giveBack(main, detail);
		Backend.until(() -> App.texts(row(orders, "QD2024000008")).contains("总价 : ￥350.50"));
	}

	@Test
	public void clerkSeesOwnOrdersWithoutAmountChange() throws Exception {
		OrderListFragment orders = orders(App.main("13800000002", "clerk123"));
		// The clerk's list holds only that clerk's 7 orders, and the amount change is hidden both
		// on the row and on the detail.
		assertEquals(7, count(orders));
		assertEquals(View.GONE, row(orders, "QD2024000001").findViewById(R.id.tvChangeAmount).getVisibility());
		assertEquals(View.GONE, detail(orders, "QD2024000001").findViewById(R.id.tvChangeAmount).getVisibility());
	}

	@Test
	public void amountChangeRefusesAnEmptyAmountAndShowsTheServerRefusal() throws Exception {
		OrderListFragment orders = orders(App.main("13800000001", "manager123"));
		App.click(row(orders, "QD2024000001").findViewById(R.id.tvChangeAmount));
		Activity change = App.follow(ChangeOrderAmountActivity.class);
		// Dialogs shown before saving, counted so the test can show that an empty amount opens no
		// new dialog.
		int dialogs = ShadowDialog.getShownDialogs().size();
		((EditText) change.findViewById(R.id.etAmount)).setText("");
		ok(change);
		assertTrue(ShadowToast.showedToast(change.getString(R.string.order_amount_should_not_null)));
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());   // no saving hub: nothing sent

		((EditText) change.findViewById(R.id.etAmount)).setText("0");
		ok(change);
		// Zero passes the device check and is sent; the server's refusal appears in a dialog, and
		// the screen stays open.
		Backend.until(() -> App.texts(dialog(Dialog.class).getWindow().getDecorView()).contains("订单金额必须大于0"));
		assertFalse(change.isFinishing());
	}

	@Test
	public void newOrderPushReloadsTheListAndOpensTheOrdersTab() throws Exception {
		MainActivity main = App.main("13800000001", "manager123");
		OrderListFragment orders = orders(main);
		// One more order is made on the server before the order push arrives, so the list reloads
		// from 10 to 11.
		Backend.get("/dev/neworder?store_id=1&uid=105&goods_id=3");
		app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"order\"}"));
		Backend.until(() -> count(orders) == 11);

		// Switching to tab 0 first lets the check below show that opening the notification moves
		// to the orders tab.
		App.tab(main, 0);
		// Opening the notification is expected to start MainActivity with has_new_order; idling
		// lets the receiver run before the started intent is read.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"order\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(opened.getBooleanExtra("has_new_order", false));
		assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
		new Instrumentation().callActivityOnNewIntent(main, opened);   // MainActivity is on top already
		// Delivering that intent switches main to tab 1, the orders tab.
		assertEquals(1, tabs(main).getCurrentTab());
	}

	@Test
	public void newMessagePushShowsTheMessageDots() throws Exception {
		MainActivity main = App.main("13800000001", "manager123");
		MyFragment me = (MyFragment) App.tab(main, 3);
		// There is no dot before the push; afterwards both the Me tab's icon and the tab's dot
		// show.
		assertEquals(View.GONE, me.getView().findViewById(R.id.ivNewMessage).getVisibility());
		app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "新消息"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, me.getView().findViewById(R.id.ivNewMessage).getVisibility());
		assertEquals(View.VISIBLE, tabs(main).getTabWidget().getChildTabViewAt(3).findViewById(R.id.ivDot).getVisibility());
	}

	@Test
	public void orderSearchListsTheMatchingOrderAndPromptsWhenNoneMatches() throws Exception {
		App.main("13800000001", "manager123");
		Activity search = App.open(new Intent(app, OrderSearchActivity.class));
		((EditText) search.findViewById(R.id.etSearchContent)).setText("QD2024000003");
		RecyclerView list = ((PullToRefreshRecyclerView) search.findViewById(R.id.ptrRecyclerView)).getRefreshableView();
		Backend.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
		assertTrue(App.texts(list).contains("QD2024000003"));
		App.click(list.getLayoutManager().findViewByPosition(0));
		// Tapping the match starts the order detail screen.
		assertEquals(OrderDetailActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

		((EditText) search.findViewById(R.id.etSearchContent)).setText("XYZ");
		// Text that matches no order brings the no-order toast.
		Backend.until(() -> ShadowToast.showedToast(search.getString(R.string.search_no_order)));
		// The earlier match is no longer listed.
		assertEquals(0, list.getAdapter().getItemCount());
	}

	// ---------------------------------------------------------------- helpers

	private static FragmentTabHost tabs(MainActivity main) {
		return (FragmentTabHost) main.findViewById(android.R.id.tabhost);
	}

	/** The orders tab of MainActivity, once its first page has loaded. */
	private static OrderListFragment orders(MainActivity main) throws Exception {
		// Tab 1 is the orders tab; its adapter is set once the first page has loaded.
		OrderListFragment orders = (OrderListFragment) App.tab(main, 1);
		Backend.until(() -> list(orders).getAdapter() != null);
		return orders;
	}

	private static RecyclerView list(OrderListFragment orders) {
		return ((PullToRefreshRecyclerView) orders.getView().findViewById(R.id.ptrRecyclerView)).getRefreshableView();
	}

	private static int count(OrderListFragment orders) {
		return list(orders).getAdapter().getItemCount();
	}

	private static String texts(OrderListFragment orders) {
		StringBuilder all = new StringBuilder();
		// Collects every row's text by scrolling each row into view, since only laid-out rows have
		// views.
		for (int i = 0; i < count(orders); i++) {
			all.append(App.texts(rowAt(orders, i)));
		}
		return all.toString();
	}

	private static View rowAt(OrderListFragment orders, int position) {
		// Scrolling and then idling the main looper lays out the row, so findViewByPosition finds
		// it instead of returning null.
		list(orders).scrollToPosition(position);
		shadowOf(Looper.getMainLooper()).idle();
		return list(orders).getLayoutManager().findViewByPosition(position);
	}

	/** The row showing the order number, scrolled into view. */
	private static View row(OrderListFragment orders, String ordernum) {
		// Checks rows from the top and returns the first whose text contains the number; throws
		// AssertionError if none does.
		for (int i = 0; i < count(orders); i++) {
			View row = rowAt(orders, i);
			if (App.texts(row).contains(ordernum)) {
				return row;
			}
		}
		throw new AssertionError("no row for " + ordernum);
	}

	/** Taps the order's row and opens the detail screen the list starts, once it has loaded. */
	private static Activity detail(OrderListFragment orders, String ordernum) throws Exception {
		App.click(row(orders, ordernum));
		Activity detail = App.follow(OrderDetailActivity.class);
		// The detail's scroll view becomes visible once the order has loaded.
		Backend.until(() -> detail.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
		return detail;
	}

	/** Opens the amount screen the app has started, enters the amount and saves it. */
	private static Activity changeAmount(String amount) throws Exception {
		Activity change = App.follow(ChangeOrderAmountActivity.class);
		((EditText) change.findViewById(R.id.etAmount)).setText(amount);
		ok(change);
		// The amount screen finishes only when the save is accepted; with a refused amount it
		// stays open, as the empty and zero amount test shows.
		Backend.until(change::isFinishing);
		return change;
	}

	/** The newest dialog of the type shown (the app may show others meanwhile, e.g. its update prompt). */
	private static <T extends Dialog> T dialog(Class<T> type) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Walks from the newest dialog backwards, so the latest dialog of the type wins.
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (type.isInstance(shown.get(i))) {
				return type.cast(shown.get(i));
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	private static void ok(Activity activity) {
		((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_menu_ok, 0);
		// Idling runs whatever the menu action posted, such as the empty-amount toast checked
		// right after.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A person's pull on the list: down from its top, or up at its end. */
	private static void pull(OrderListFragment orders, boolean down) {
		PullToRefreshRecyclerView ptr = (PullToRefreshRecyclerView) orders.getView().findViewById(R.id.ptrRecyclerView);
		// To pull up, the last row is scrolled into view first so that the list sits at its end.
		if (!down) {
			rowAt(orders, count(orders) - 1);
		}
		// Down starts 10 px from the top and moves 20 px further each step; up starts 10 px above
		// the bottom and moves 20 px back each step.
		float y = down ? 10 : ptr.getHeight() - 10, step = down ? 20 : -20;
		long t = SystemClock.uptimeMillis();
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		for (int i = 1; i <= 40; i++) {   // slowly, 800 px
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y + i * step, 0));
		}
		// The finger lifts where the last move ended, 800 px from the start, and idling lets the
		// refresh or the next page begin.
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, y + 40 * step, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
