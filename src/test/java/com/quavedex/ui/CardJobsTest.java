/*
 * Drives the card tab and the screens its menu opens, against a fresh backend per test. Native
 * graphics mode gives bitmaps real pixels, which isPicture reads. Each test logs in through
 * App.main, picks a tab, opens the popup menu with cardMenu, follows the screens it leads to, and
 * checks both the app's lists and the card page the server renders at /card/N. Sends are confirmed
 * by listening on the app's request queue for the send-record request, and list sizes are read
 * from the adapters' item counts against the counts the seeded server answers.
 */
package com.quavedex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.quavedex.App;
import com.quavedex.AppContext;
import com.quavedex.Backend;
import com.quavedex.R;
import com.quavedex.adapter.ClientPagerAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import static com.quavedex.App.list;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Card and client jobs: the card tab, its menu and what the menu opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardJobsTest {

	@Rule
	public final TestRule backend = Backend.perTest();

	@Test
	public void cardTabShowsTheCardPageSendsItAndShowsTheMenuByRole() throws Exception {
		CardFragment card = (CardFragment) App.tab(App.main("13800000001", "manager123"), 0);
		// The manager's card is card 1; the web view must load it from the backend, and the
		// server's page must hold the card's name.
		assertEquals(Backend.url + "/card/1", shadowOf(web(card)).getLastLoadedUrl());
		assertTrue(Backend.get("/card/1").contains("王店长"));
		((EditText) card.getView().findViewById(R.id.etMobile)).setText("13911113333");
		// send() returns only once the send-record request has finished, so the SMS intent is
		// already recorded when it is read.
		send(card.getView().findViewById(R.id.btnSend));
		Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("smsto:13911113333", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").contains(Backend.url + "/card/1"));

		Menu menu = cardMenu(card);
		// For this manager account the menu has five items and the data-analysis item is hidden;
		// the clerk test checks that the same item is visible.
		assertEquals(5, menu.size());
		assertFalse(menu.findItem(R.id.menu_data_analysis).isVisible());
		menu.performIdentifierAction(R.id.menu_send_record, 0);
		RecyclerView rows = list(App.follow(CardSentRecordActivity.class));
		Backend.until(() -> App.texts(rows).contains("13911113333"));
	}

	@Test
	public void managerModifiesTheCard() throws Exception {
		String picture = App.devicePicture("card.png");
		MainActivity main = App.main("13800000001", "manager123");
		// Opening the Me tab first creates it, so that it can later be checked for the new
		// portrait.
		App.tab(main, 3);
		CardFragment card = (CardFragment) App.tab(main, 0);
		menu(card, R.id.menu_modify_card);
		ModifyCardActivity modify = (ModifyCardActivity) App.follow(ModifyCardActivity.class);
		Backend.until(() -> modify.scrollView.getVisibility() == View.VISIBLE);
		assertEquals("店长", modify.etPosition.getText().toString());

		// pickPicture must hand back the device picture's path for both the portrait and the
		// poster.
		assertEquals(picture, App.pickPicture(modify, modify.portraitView));
		assertEquals(picture, App.pickPicture(modify, modify.posterView));

		// Province, city, county and district, each in its own dialog.
		App.click(modify.tvStoreAddress);
		AlertDialog[] level = new AlertDialog[1];
		// The address is chosen in four dialogs, one per level. Each pass waits for a dialog other
		// than the previous one before clicking, because every level is loaded from the server;
		// items 0, 0, 0 and 1 give the full address checked next.
		for (int item : new int[]{0, 0, 0, 1}) {
			AlertDialog previous = level[0];
			Backend.until(() -> (level[0] = ShadowAlertDialog.getLatestAlertDialog()) != previous);
			shadowOf(level[0]).clickOnItem(item);
		}
		Backend.until(() -> modify.tvStoreAddress.getText().toString().equals("北京市北京市朝阳区酒仙桥街道"));

		App.click(modify.ivProductShow4);
		SelectProductActivity select = (SelectProductActivity) App.follow(SelectProductActivity.class);
		// Picks the category in row 3 and the brand in row 0, selects the first product, saves,
		// and hands the result back to the modify screen through giveBack.
		App.click(select.navView);
		clickRow(list(select.lvNav), 3, R.id.tvName);
		App.click(select.brandView);
		clickRow(list(select.lvBrand), 0, R.id.tvName);
		RecyclerView goods = select.ptrRecyclerView.getRefreshableView();
		clickRow(goods, 0, R.id.ivSelect);
		String product = ((TextView) goods.getChildAt(0).findViewById(R.id.tvName)).getText().toString();
		shadowOf(select).clickMenuItem(R.id.action_menu_save);
		App.giveBack(modify, select);
		assertEquals(product, modify.tvProductShow4.getText().toString());

		modify.etPosition.setText("区域经理");
		WebView page = web(card);
		// The cache must not yet have been cleared before saving; afterwards it must be, with
		// /card/1 loaded again.
		assertFalse(shadowOf(page).wasClearCacheCalled());
		App.click(toolbarText(modify, R.string.complete));
		Backend.until(modify::isFinishing);
		assertTrue(ShadowToast.showedToast(modify.getString(R.string.save_card_success)));

		String html = Backend.get("/card/1");
		assertTrue(html.contains("区域经理"));
		assertTrue(html.contains("北京市北京市朝阳区酒仙桥街道"));
		assertTrue(html.contains(product));
		// The seeded portrait and poster names must be gone from the page, replaced by the
		// uploaded pictures.
		assertFalse(html.contains("seed-head1") || html.contains("seed-poster1"));
		assertTrue(shadowOf(page).wasClearCacheCalled());
		assertEquals(Backend.url + "/card/1", shadowOf(page).getLastLoadedUrl());
		// A moment later (the Me tab has fetched the card again) the Me tab shows the new portrait.
		long moment = System.currentTimeMillis() + 1000;
		// Waits about a second by the wall clock while idling the looper, giving the Me tab time
		// to fetch the card again.
		Backend.until(() -> System.currentTimeMillis() > moment);
		MyFragment me = (MyFragment) App.tab(main, 3);
		Backend.until(() -> isPicture(me.ivPortrait));
	}

	@Test
	public void savingACardWithoutNameOrMobileIsRefused() throws Exception {
		// The clerk's card is card 2; the empty name and empty mobile are each refused before any
		// request.
		CardFragment card = (CardFragment) App.tab(App.main("13800000002", "clerk123"), 0);
		menu(card, R.id.menu_modify_card);
		ModifyCardActivity modify = (ModifyCardActivity) App.follow(ModifyCardActivity.class);
		Backend.until(() -> modify.scrollView.getVisibility() == View.VISIBLE);
		modify.etName.setText("");
		App.click(toolbarText(modify, R.string.complete));
		assertEquals(modify.getString(R.string.name_not_be_null), ShadowToast.getTextOfLatestToast());
		modify.etName.setText("李小梅");
		modify.etMobile.setText("");
		App.click(toolbarText(modify, R.string.complete));
		assertEquals(modify.getString(R.string.mobile_nunber_not_be_null), ShadowToast.getTextOfLatestToast());
		assertFalse(modify.isFinishing());
		// The refused saves leave the server's card 2 unchanged.
		assertTrue(Backend.get("/card/2").contains("13800000002"));
	}

	@Test
	public void sendCardRecordsTheSendAndOpensTheSmsApp() throws Exception {
		CardFragment card = (CardFragment) App.tab(App.main("13800000001", "manager123"), 0);
		menu(card, R.id.menu_send_card);
		SendCardActivity send = (SendCardActivity) App.follow(SendCardActivity.class);
		String content = send.etContent.getText().toString();
		assertTrue(content.contains(Backend.url + "/card/1"));
		send.etName.setText("何先生");
		send.etMobile.setText("13911112222");
		send(send.btnPost);
		Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13911112222", sms.getDataString());
		// The SMS body is exactly the text shown in the screen's content field.
		assertEquals(content, sms.getStringExtra("sms_body"));

		App.click(send.btnSeeHistory);
		RecyclerView rows = list(App.follow(CardSentRecordActivity.class));
		Backend.until(() -> App.texts(rows).contains("13911112222"));
	}

	@Test
	public void sendingWithAnEmptyOrInvalidMobileRecordsNothing() throws Exception {
		CardFragment card = (CardFragment) App.tab(App.main("13800000001", "manager123"), 0);
		App.click(card.getView().findViewById(R.id.btnSend));
		assertEquals(card.getString(R.string.mobile_nunber_not_be_empty), ShadowToast.getTextOfLatestToast());
		menu(card, R.id.menu_send_card);
		SendCardActivity send = (SendCardActivity) App.follow(SendCardActivity.class);
		send.etName.setText("何先生");
		App.click(send.btnPost);
		assertEquals(send.getString(R.string.mobile_nunber_not_be_null), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// A five-digit mobile still goes through send(), which waits for the send request to
		// finish; the record list must afterwards still have its 8 seeded rows without this
		// mobile.
		send.etMobile.setText("12345");
		send(send.btnPost);
		App.click(send.btnSeeHistory);
		RecyclerView rows = list(App.follow(CardSentRecordActivity.class));
		Backend.until(() -> rows(rows) == 8);
		assertFalse(App.texts(rows).contains("12345"));
	}

	@Test
	public void sentRecordsLeadToTheSendsToOneMobile() throws Exception {
		CardFragment card = (CardFragment) App.tab(App.main("13800000001", "manager123"), 0);
		menu(card, R.id.menu_send_record);
		RecyclerView rows = list(App.follow(CardSentRecordActivity.class));
		Backend.until(() -> rows(rows) == 8);
		View row = rows.getChildAt(0);
		String mobile = ((TextView) row.findViewById(R.id.tvReceiver)).getText().toString();
		String count = ((TextView) row.findViewById(R.id.tvCount)).getText().toString();
		App.click(row.findViewById(R.id.itemLayout));
		RecyclerView sends = list(App.follow(CardSentRecordDetailActivity.class));
		Backend.until(() -> rows(sends) > 0);
		// The count cell is the number of sends followed by the character 次; three rows in the
		// detail list, for example, must match "3次".
		assertEquals(count, rows(sends) + "次");
		assertTrue(App.texts(sends).contains(mobile));
	}

	@Test
	public void clientTabsAndSearchLeadToSendCardAndRecords() throws Exception {
		CardFragment card = (CardFragment) App.tab(App.main("13800000001", "manager123"), 0);
		menu(card, R.id.menu_manage_user);
		ClientMangeActivity clients = (ClientMangeActivity) App.follow(ClientMangeActivity.class);
		ClientPagerAdapter tabs = (ClientPagerAdapter) ((ViewPager) clients.findViewById(R.id.vPager)).getAdapter();
		// Both client lists come from the pager adapter's fragments; the seeded server answers 5
		// activated and 3 unactivated clients.
		RecyclerView activated = list(tabs.mActivatedFragment.getView());
		RecyclerView unactivated = list(tabs.mUnActivatedFragment.getView());
		Backend.until(() -> rows(activated) == 5 && rows(unactivated) == 3);
		View row = unactivated.getChildAt(0);
		String mobile = ((TextView) row.findViewById(R.id.tvMobile)).getText().toString();
		App.click(row.findViewById(R.id.tvSendMessage));
		SendCardActivity send = (SendCardActivity) App.follow(SendCardActivity.class);
		assertEquals(mobile, send.etMobile.getText().toString());
		App.click(activated.getChildAt(0).findViewById(R.id.itemLayout));
		App.follow(CardSentRecordDetailActivity.class);

		shadowOf(clients).clickMenuItem(R.id.action_menu_search);
		Activity search = App.follow(SearchClientActivity.class);
		((EditText) search.findViewById(R.id.etSearchContent)).setText("刘");
		App.click(search.findViewById(R.id.ivSearch));
		RecyclerView found = list(search);
		// The one-character search must match exactly one client, whose detail lists two sends.
		Backend.until(() -> rows(found) == 1);
		assertTrue(App.texts(found).contains("13900000002"));
		App.click(found.getChildAt(0).findViewById(R.id.itemLayout));
		RecyclerView sends = list(App.follow(CardSentRecordDetailActivity.class));
		Backend.until(() -> rows(sends) == 2);
	}

	@Test
	public void clerkSeesCardDataCountedByTheServer() throws Exception {
		CardFragment card = (CardFragment) App.tab(App.main("13800000002", "clerk123"), 0);
		assertTrue(cardMenu(card).findItem(R.id.menu_data_analysis).isVisible());
		menu(card, R.id.menu_data_analysis);
		DataAnalysisForClerkActivity data = (DataAnalysisForClerkActivity) App.follow(DataAnalysisForClerkActivity.class);
		// Waits until all three tabs show their data views, since counts() returns "" until a tab
		// has loaded.
		Backend.until(() -> counts(data.mRegisterFragment).length() > 0 && counts(data.mCardBrowseFragment).length() > 0
				&& counts(data.mCardSentFragment).length() > 0);
		// Each string is today, yesterday, week and month, as the server counted them for this
		// clerk.
		assertEquals("1 1 4 6", counts(data.mCardSentFragment));
		assertEquals("3 2 8 12", counts(data.mCardBrowseFragment));
		assertEquals("1 0 2 3", counts(data.mRegisterFragment));
	}

	// ------------------------------------------------------------------ helpers

	private static WebView web(CardFragment card) {
		return ((PullToRefreshWebView) card.getView().findViewById(R.id.webview)).getRefreshableView();
	}

	/** Opens the card tab's more menu (a popup) and returns its items. */
	private static Menu cardMenu(CardFragment card) {
		Toolbar toolbar = (Toolbar) card.getView().findViewById(R.id.toolbar);
		// Performing the more item shows a popup menu, which Robolectric records as the latest
		// one; its menu holds the real items.
		toolbar.getMenu().performIdentifierAction(R.id.action_menu_more, 0);
		return ShadowPopupMenu.getLatestPopupMenu().getMenu();
	}

	private static void menu(CardFragment card, int item) {
		cardMenu(card).performIdentifierAction(item, 0);
	}

	/** Today, yesterday, 7 and 30 days as one data tab shows them ("" until loaded). */
	private static String counts(BaseFragment tab) {
		// Returns "" while the tab is not created, has no view yet or still hides its data view,
		// so waits can poll it without failing.
		if (tab == null || tab.getView() == null || tab.getView().findViewById(R.id.dataView).getVisibility() != View.VISIBLE) {
			return "";
		}
		StringBuilder out = new StringBuilder();
		for (int id : new int[]{R.id.tvToday, R.id.tvYesterday, R.id.tvWeek, R.id.tvMonth}) {
			// Joins the four cells with single spaces: today 1, yesterday 1, week 4, month 6 gives
			// "1 1 4 6".
			out.append(out.length() > 0 ? " " : "").append(((TextView) tab.getView().findViewById(id)).getText());
		}
		return out.toString();
	}

	/** Whether the image view shows the picture put on the device (a blue one), cropped and uploaded. */
	private static boolean isPicture(ImageView view) {
		// Any drawable that is not a BitmapDrawable, or none at all, counts as not the picture.
		if (!(view.getDrawable() instanceof BitmapDrawable)) {
			return false;
		}
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// Only the centre pixel is tested: ARGB 0xFF2040E0 has red 0x20 below 0x40 and blue 0xE0
		// above 0xC0, so it passes.
		int color = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		return Color.red(color) < 0x40 && Color.blue(color) > 0xC0;
	}

	private static int rows(RecyclerView list) {
		// The adapter is null until the first load, which counts as zero rows.
		return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
	}

	/** Clicks a button that sends the card and waits until the server has answered the send record. */
	private static void send(View button) throws Exception {
		boolean[] sent = new boolean[1];
		// The |= keeps the flag true once the send request has finished, whatever other requests
		// finish after it.
		AppContext.getInstance().getRequestQueue().addRequestFinishedListener(request -> sent[0] |= request.getUrl().endsWith("/api/card/send"));
		App.click(button);
		Backend.until(() -> sent[0]);
	}

	/** Waits for row index of a list and clicks its view id. */
	private static void clickRow(RecyclerView list, int index, int id) throws Exception {
		// Rows are laid out asynchronously; the wait ends once a child view exists at that index.
		Backend.until(() -> list.getChildCount() > index);
		App.click(list.getChildAt(index).findViewById(id));
	}

	/** The save action a screen adds to its toolbar as text. */
	private static View toolbarText(Activity activity, int text) {
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
		// Looks for a direct toolbar child that is a TextView whose text equals the string, and
		// throws AssertionError if there is none.
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			View child = toolbar.getChildAt(i);
			if (child instanceof TextView && ((TextView) child).getText().toString().equals(activity.getString(text))) {
				return child;
			}
		}
		throw new AssertionError("no toolbar action " + activity.getString(text));
	}
}
