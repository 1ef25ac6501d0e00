/*
 * Runs the message centre and the manager's pay account screens end to end under the backend rule,
 * and also opens two activities straight from intents. Messages are created through a dev
 * endpoint, and a push broadcast raises the unread dots. The message list is then paged by a
 * simulated finger pull, trimmed by a long press, and reloaded after returning to the Me tab. The
 * pay account tests follow the fragment shown in the container: first the bound account, then the
 * password dialog, then the list of account kinds, and finally a bind activity whose result is
 * handed back. The helpers wait on the fragment manager and on popups, because their content
 * appears only after server replies.
 */
package com.quavedex.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import com.quavedex.views.FragmentTabHost;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.App;
import com.quavedex.Backend;
import com.quavedex.R;
import com.quavedex.http.HttpAPI;
import com.quavedex.views.PopupListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.test.platform.app.InstrumentationRegistry;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The message centre, the manager's pay account, and the built screens nothing opens. */
@RunWith(RobolectricTestRunner.class)
public class MessagePayJobsTest {

	/**
	 * Each test runs under this rule; the manager account and the bound pay account read below
	 * come from it.
	 */
	@Rule
	public final TestRule backend = Backend.perTest();

	@Test
	public void messageCentrePagesDeletesAndClearsTheDot() throws Exception {
		// Creates msg-1 to msg-20 for user 1 before logging in, so the newest, msg-20, heads the
		// list.
		for (int i = 1; i <= 20; i++) {
			Backend.get("/dev/message?uid=1&content=msg-" + i);
		}
		MainActivity main = App.main("13800000001", "manager123");
		MyFragment me = (MyFragment) App.tab(main, 3);
		// The dot on the fourth tab, the Me tab, found through the tab host's widget.
		View tabDot = ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(3).findViewById(R.id.ivDot);
		// the push that came with them
		main.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "新消息"));
		// The push must light both the Me tab's new-message icon and the tab's dot.
		Backend.until(() -> me.ivNewMessage.getVisibility() == View.VISIBLE && tabDot.getVisibility() == View.VISIBLE);

		App.click(me.messageView);
		MessageCenterActivity center = (MessageCenterActivity) App.follow(MessageCenterActivity.class);
		MessageListFragment list = (MessageListFragment) center.getSupportFragmentManager().findFragmentByTag("message");
		RecyclerView rows = list.ptrRecyclerView.getRefreshableView();
		// The first page holds 20 rows; pulling up loads the next page and brings the total to 23.
		Backend.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 20);
		assertEquals("msg-20", list.messages.get(0).content);
		pullUp(list.ptrRecyclerView);
		Backend.until(() -> rows.getAdapter().getItemCount() == 23);

		// long press the newest one and confirm
		rows.scrollToPosition(0);
		// Idling the main looper lets the scroll lay out row 0 before its holder is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		rows.findViewHolderForAdapterPosition(0).itemView.performLongClick();
		// The long press asks for confirmation; the positive button deletes the row, leaving 22.
		App.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
		Backend.until(() -> rows.getAdapter().getItemCount() == 22);

		// back on the Me tab the dots are gone; the list comes again from the server without the deleted one
		center.finish();
		// Pausing and then resuming main, as coming back to it would, is what the test expects to
		// clear both dots once the centre has been opened.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
		Backend.until(() -> me.ivNewMessage.getVisibility() == View.GONE && tabDot.getVisibility() == View.GONE);
		App.click(me.messageView);
		MessageListFragment again = (MessageListFragment) ((MessageCenterActivity) App.follow(MessageCenterActivity.class))
				.getSupportFragmentManager().findFragmentByTag("message");
		Backend.until(() -> again.messages != null);
		// With msg-20 deleted on the server, the reloaded list starts at msg-19.
		assertEquals("msg-19", again.messages.get(0).content);
	}

	@Test
	public void boundTenPayIsShownAndReboundToABankAccount() throws Exception {
		MyFragment me = (MyFragment) App.tab(App.main("13800000001", "manager123"), 3);
		MyPayAccountActivity pay = payAccount(me);
		// The manager already has a TengPay account bound, so that success fragment is shown
		// first, with the number arriving masked.
		TengPayBindSuccessFragment tenPay = (TengPayBindSuccessFragment) shown(pay);
		assertEquals("**34567890", tenPay.etAccountNumber.getText().toString());
		assertEquals("王店长", tenPay.etAccountName.getText().toString());

		App.click(tenPay.btnRebind);
		// The right password closes the dialog, so confirmPassword returns null and the container
		// switches to the list of account kinds.
		assertNull(confirmPassword("manager123"));
		PayListFragment choose = (PayListFragment) shown(pay);
		assertEquals(pay.getString(R.string.my_account), title(pay));

		App.click(choose.bankView);
		BindBankActivity bank = (BindBankActivity) App.follow(BindBankActivity.class);
		bank.etAccountNumber.setText("6222000011112222");
		bank.etBankName.setText("工商银行");
		App.click(bank.tvProvince);
		// Province and city are chosen from popup lists that fill asynchronously, which is why
		// pick waits for its row.
		pick(bank.lvProvince, "广东省");
		App.click(bank.tvCity);
		pick(bank.lvCity, "深圳市");
		bank.etBankBranch.setText("南山支行");
		bank.etAccountName.setText("王店长");
		App.click(bank.btnBind);
		App.giveBack(pay, bank);
		// Of the 16 digits, the first four and the last four stay, and the middle eight become
		// stars.
		assertEquals("6222********2222", ((BankBindSuccessFragment) shown(pay)).etAccountNumber.getText().toString());

		// saved on the server: the screen shows it when opened again
		BankBindSuccessFragment saved = (BankBindSuccessFragment) shown(payAccount(me));
		assertEquals("6222********2222", saved.etAccountNumber.getText().toString());
		assertEquals("工商银行", saved.etOpenBank.getText().toString());
	}

	@Test
	public void tenPayIsBoundWithItsRegistrationPageAtHand() throws Exception {
		MyFragment me = (MyFragment) App.tab(App.main("13800000001", "manager123"), 3);
		MyPayAccountActivity pay = payAccount(me);
		App.click(((TengPayBindSuccessFragment) shown(pay)).btnRebind);
		confirmPassword("manager123");
		App.click(((PayListFragment) shown(pay)).tengPayView);
		BindTengPayActivity bind = (BindTengPayActivity) App.follow(BindTengPayActivity.class);

		App.click(bind.tvReg);
		OpenURLActivity page = (OpenURLActivity) App.follow(OpenURLActivity.class);
		// The registration link opens a web page at URL_REGISTER_TENGPAY, and the bind screen
		// below it is still used afterwards.
		assertEquals(HttpAPI.URL_REGISTER_TENGPAY, shadowOf(page.webView).getLastLoadedUrl());

		bind.etAccountNumber.setText("88886666");
		bind.etAccountName.setText("悦享生活馆");
		App.click(bind.btnBind);
		App.giveBack(pay, bind);
		// The 8-character number 88886666 is shown as **886666, with its first two characters
		// starred.
		assertEquals("**886666", ((TengPayBindSuccessFragment) shown(pay)).etAccountNumber.getText().toString());
		assertEquals("悦享生活馆", ((TengPayBindSuccessFragment) shown(payAccount(me))).etAccountName.getText().toString());
	}

	@Test
	public void wrongPasswordAndEmptyAccountNumbersAreRefused() throws Exception {
		MyFragment me = (MyFragment) App.tab(App.main("13800000001", "manager123"), 3);
		MyPayAccountActivity pay = payAccount(me);
		App.click(((TengPayBindSuccessFragment) shown(pay)).btnRebind);
		Dialog dialog = confirmPassword("wrong-password");
		// A wrong password keeps the dialog open with its state line visible, and the bound
		// account stays shown.
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.tvState).getVisibility());
		assertTrue(shown(pay) instanceof TengPayBindSuccessFragment);

		confirmPassword("manager123");
		PayListFragment choose = (PayListFragment) shown(pay);
		App.click(choose.tengPayView);
		BindTengPayActivity tenPay = (BindTengPayActivity) App.follow(BindTengPayActivity.class);
		tenPay.etAccountName.setText("王店长");
		// An empty number is refused on the device, so its toast is there at once; a malformed
		// number is sent and refused by the server, so that toast is awaited.
		App.click(tenPay.btnBind);
		assertEquals(pay.getString(R.string.pay_account_not_be_null), ShadowToast.getTextOfLatestToast());
		tenPay.etAccountNumber.setText("abc");
		App.click(tenPay.btnBind);
		Backend.until(() -> ShadowToast.showedToast("财付通账号格式不正确"));
		assertFalse(tenPay.isFinishing());

		// choose is still the list fragment in the pay screen, so the bank entry opens from it
		// directly.
		App.click(choose.bankView);
		BindBankActivity bank = (BindBankActivity) App.follow(BindBankActivity.class);
		App.click(bank.btnBind);
		assertEquals(pay.getString(R.string.pay_account_bank_num_not_be_null), ShadowToast.getTextOfLatestToast());
		assertFalse(bank.isFinishing());
	}

	@Test
	public void screensWithNoRouteOpenFromTheirIntents() throws Exception {
		MainActivity main = App.main("13800000001", "manager123");
		CashCouponUseRuleActivity rule = (CashCouponUseRuleActivity) App.open(new Intent(main, CashCouponUseRuleActivity.class));
		// The rule screen shows its data view only after its content has loaded.
		Backend.until(() -> rule.dataView.getVisibility() == View.VISIBLE);
		assertTrue(rule.tvRule.getText().toString().startsWith("单笔订单满100元可使用1张现金券"));

		// an empty screen: no content, no requests, and it stays open
		Activity select = App.open(new Intent(main, SelectCategoryActivity.class));
		assertFalse(select.isFinishing());
	}

	private static MyPayAccountActivity payAccount(MyFragment me) throws Exception {
		App.click(me.payAccountView);
		return (MyPayAccountActivity) App.follow(MyPayAccountActivity.class);
	}

	/** The fragment the pay account screen shows, once it has one. */
	private static Fragment shown(MyPayAccountActivity pay) throws InterruptedException {
		// Both the fragment and its view must exist, because callers read its view fields at once
		// and a fragment can be found before its view is created.
		Backend.until(() -> pay.getSupportFragmentManager().findFragmentById(R.id.container) != null
				&& pay.getSupportFragmentManager().findFragmentById(R.id.container).getView() != null);
		return pay.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	private static String title(BaseActivity activity) {
		// Reads the screen's title from the toolbar_title view.
		return ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
	}

	/** Types the password into the rebind dialog and confirms; returns the dialog if it stays open. */
	private static Dialog confirmPassword(String password) {
		// The rebind dialog is taken to be the most recently shown dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.etContent)).setText(password);
		App.click(dialog.findViewById(R.id.btnOK));
		// A dialog that is still showing means the password was refused.
		return dialog.isShowing() ? dialog : null;
	}

	/** Waits for a popup area list and taps the row with that name. */
	private static void pick(PopupListView<?> popup, String name) throws InterruptedException {
		RecyclerView rows = (RecyclerView) popup.findViewById(R.id.recyclerView);
		// Rows arrive after a server reply, so this waits until some laid-out row shows the name.
		Backend.until(() -> {
			for (int i = 0; i < rows.getChildCount(); i++) {
				if (App.texts(rows.getChildAt(i)).contains(name)) return true;
			}
			return false;
		});
		// Clicks the name view of each laid-out row that contains the name, then waits until
		// isVisiable reports that the popup has closed.
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (App.texts(rows.getChildAt(i)).contains(name)) {
				App.click(rows.getChildAt(i).findViewById(R.id.tvName));
			}
		}
		Backend.until(() -> !popup.isVisiable());
	}

	/** A finger pulling the list up from its end, as far as the pull-to-refresh view needs to load more. */
	private static void pullUp(PullToRefreshRecyclerView view) {
		RecyclerView list = view.getRefreshableView();
		// Scrolling to the last row and idling lays out the end of the list, so the drag below
		// starts from the list's end.
		list.scrollToPosition(list.getAdapter().getItemCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// The pull starts 10 px above the bottom; ten moves of 40 px, 10 ms apart, drag up 400 px,
		// and the up event lifts at that point, after which idling runs the load it started.
		float x = view.getWidth() / 2f;
		float y = view.getHeight() - 10;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 400, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
