/*
 * Robolectric tests that drive the product screens from end to end against a backend set up for
 * each test. A manager adds, edits, takes off sale and puts back products, browses navs, brands,
 * details and photos, reads click stats, replaces recommendations and shares. A clerk browses the
 * store and the recommended goods. The `main` field holds the logged-in MainActivity and is shared
 * by the helpers: products() logs the manager in only when it is null, and more() reads it as it
 * stands. The other helpers find rows, popup entries, dialog items and platforms by the text they
 * show, then tap them.
 */
package com.quavedex.ui;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavedex.App;
import com.quavedex.Backend;
import com.quavedex.R;
import com.quavedex.entity.PicOptions;
import com.quavedex.entity.ProductEntity;
import com.quavedex.popup.SocialShareDialog;
import com.quavedex.utils.FileUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static com.quavedex.App.list;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Product jobs: add, browse, edit, sale state, click stats, recommendation and share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductJobsTest {

	/**
	 * Null at the start of each test, since JUnit makes a new instance per test method; a test
	 * sets it itself or through products(), and more() uses it without a null check, so a test
	 * must log in before calling more().
	 */
	private MainActivity main;

	@Rule
	public final TestRule backend = Backend.perTest();

	@Before
	public void picture() throws Exception {
		// Runs before every test in the class, including those that never pick a picture.
		App.devicePicture("scarf.png");
	}

	@Test
	public void managerAddsProductWithCroppedPhotoAndFindsItInItsBrand() throws Exception {
		main = App.main("13800000001", "manager123");
		// Tab 2 is the Store tab, which for the manager is a StoreManageFragment (StartTest checks
		// this).
		App.click(((StoreManageFragment) App.tab(main, 2)).toolbar.findViewById(R.id.action_menu_add));
		AddProductActivity add = (AddProductActivity) App.follow(AddProductActivity.class);
		add.etProductName.setText("羊毛围巾");
		add.etProductPrice.setText("89.00");
		add.etSupplyPrice.setText("40.00");
		add.etProductDesc.setText("柔软保暖");
		add.etStock.setText("20");
		add.etAlertStock.setText("2");
		// Child 0 of the photo list is the cell that starts picking; the test goes on only once
		// one photo is in photoList.
		App.pickPicture(add, add.recyclerView.getChildAt(0));
		Backend.until(() -> add.photoList.size() == 1);
		// The nav is chosen before the brand, because the add screen refuses to open the brand
		// list without a nav (see the last test).
		choose(add.navView, add.lvNav, "服装");
		choose(add.brandView, add.lvBrand, "城市风尚");
		choose(add.timeView, add.lvTime, "当天送达");
		App.click(add.btnSave);
		Backend.until(add::isFinishing);

		// Row 1 of the Store tab's brand list is expected to be the brand chosen above; main is
		// already set, so products() does not log in again.
		ProductListActivity products = products(1);
		Backend.until(() -> App.texts(list(products)).contains("羊毛围巾"));
		ProductEntity added = products.productList.stream().filter(p -> p.name.equals("羊毛围巾")).findFirst().get();
		// picurl is a full URL, so cutting off Backend.url leaves the path, e.g. url + "/a.png"
		// gives "/a.png". A non-empty body shows that the photo reached the server.
		assertTrue(Backend.get(added.picurl.substring(Backend.url.length())).length() > 0);
	}

	@Test
	public void cameraPhotoGoesToTheCropAfterTheAlbumIsRecreated() throws Exception {
		main = App.main("13800000001", "manager123");
		App.click(((StoreManageFragment) App.tab(main, 2)).toolbar.findViewById(R.id.action_menu_add));
		AddProductActivity add = (AddProductActivity) App.follow(AddProductActivity.class);
		App.click(add.recyclerView.getChildAt(0));
		CustomAlbumActivity album = (CustomAlbumActivity) App.follow(CustomAlbumActivity.class);
		GridView grid = album.findViewById(R.id.gridView);
		// FileUtils fixed its folders under the external storage of the first test in this JVM; as on
		// a device, the camera's FileProvider is to look under the same storage.
		ShadowEnvironment.setExternalStorageDirectory(new File(FileUtils.SDPATH_TEMP).getParentFile().getParentFile().toPath());
		// Item 0 of the album grid starts the camera, and the shadow records that start instead of
		// opening the camera.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Intent camera = shadowOf(album).getNextStartedActivityForResult().intent;
		// EXTRA_OUTPUT is where the camera is to write, so it names the photo's file.
		Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The system recreates the album while the camera app is in front.
		Bundle state = new Bundle();
		// Saving the old instance's state and building a new one from it with the same intent
		// mirrors the system's recreation. The result then goes only to the new instance, with
		// null data, so the album has to find the photo's file without the camera's reply.
		new Instrumentation().callActivityOnSaveInstanceState(album, state);
		CustomAlbumActivity recreated = Robolectric.buildActivity(CustomAlbumActivity.class, album.getIntent()).setup(state).get();
		shadowOf(recreated).receiveResult(camera, Activity.RESULT_OK, null);
		PicOptions crop = (PicOptions) App.follow(CropPictureActivity.class).getIntent().getSerializableExtra("entity");
		assertNotNull(crop.sourcePath);
		// The FileProvider URI and the file path differ in form, so only their last segments are
		// compared.
		assertEquals(photo.getLastPathSegment(), new File(crop.sourcePath).getName());
	}

	@Test
	public void managerBrowsesNavTabsBrandProductDetailAndPhotos() throws Exception {
		main = App.main("13800000001", "manager123");
		ViewPager navs = App.tab(main, 2).getView().findViewById(R.id.vPager);
		// The pager is ready only once it has its four navs.
		Backend.until(() -> navs.getAdapter() != null && navs.getAdapter().getCount() == 4);
		assertEquals("数码", navs.getAdapter().getPageTitle(1));
		// The tabs view's first child holds one view per tab, so child 1 is the second nav's tab.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) App.tab(main, 2).getView().findViewById(R.id.tabs)).getChildAt(0);
		App.click(tabs.getChildAt(1));
		RecyclerView digital = list(((FragmentStatePagerAdapter) navs.getAdapter()).getItem(1).getView());
		Backend.until(() -> digital.getChildCount() == 1);
		// Going back to nav 0 makes the Store tab's brand list the first nav's again, which
		// products() expects.
		App.click(tabs.getChildAt(0));

		ProductListActivity products = products(0);
		App.click(list(products).getChildAt(0).findViewById(R.id.itemLayout));
		ProductDetailActivity detail = (ProductDetailActivity) App.follow(ProductDetailActivity.class);
		Backend.until(() -> App.texts(detail.findViewById(R.id.scrollView)).contains("亚麻休闲衬衫"));
		assertEquals("1/2", ((TextView) detail.findViewById(R.id.tvCount)).getText().toString());
		ViewPager photos = detail.findViewById(R.id.vPager);
		// The tap waits until the first page's image has a drawable.
		Backend.until(() -> photos.getChildCount() > 0 && ((ImageView) photos.getChildAt(0).findViewById(R.id.photoView)).getDrawable() != null);
		// Raw touches go through tap() rather than a click.
		tap(photos.getChildAt(0).findViewById(R.id.photoView));
		Activity viewer = App.follow(PhotoViewActivity.class);
		// The viewer opens at the same position, first of two photos.
		assertEquals("1/2", ((TextView) viewer.findViewById(R.id.tvCount)).getText().toString());
	}

	@Test
	public void clerkBrowsesStoreNavBrandAndProduct() throws Exception {
		MyStoreFragment home = (MyStoreFragment) App.tab(App.main("13800000002", "clerk123"), 2);
		RecyclerView rows = list(home.getView());
		Backend.until(() -> App.texts(rows).contains("营业时间") && App.texts(rows).contains("亚麻休闲衬衫"));
		// Row 0 of the clerk's Store tab is the store's own row, the one with the opening hours
		// and tvGo.
		App.click(rows.getChildAt(0).findViewById(R.id.tvGo));
		Activity store = App.follow(StoreDetailActivity.class);
		Backend.until(() -> store.findViewById(R.id.ptrRecyclerView) != null);
		RecyclerView brands = list(store);
		Backend.until(() -> brands.getChildCount() == 2);
		App.click(brands.getChildAt(1).findViewById(R.id.itemLayout));
		Activity products = App.follow(ProductListForClerkActivity.class);
		Backend.until(() -> App.texts(list(products)).contains("修身牛仔裤"));
		App.click(list(products).getChildAt(0).findViewById(R.id.ivPic));
		Activity detail = App.follow(ProductDetailActivity.class);
		Backend.until(() -> App.texts(detail.findViewById(R.id.scrollView)).contains("修身牛仔裤"));
		// Only this clerk price block is checked here; the manager's layouts are not.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.priceLayoutClerk).getVisibility());
	}

	@Test
	public void managerEditsProductAndTheListAndDetailShowIt() throws Exception {
		// main is still null here, so products() logs in as the manager.
		ProductListActivity products = products(0);
		RecyclerView rows = list(products);
		App.click(rows.getChildAt(0).findViewById(R.id.ivEdit));
		EditProductActivity edit = (EditProductActivity) App.follow(EditProductActivity.class);
		// The fields are read and changed only after the product has loaded.
		Backend.until(() -> edit.product != null);
		assertEquals("亚麻休闲衬衫", edit.etName.getText().toString());
		edit.etName.setText("亚麻休闲衬衫（新款）");
		edit.etPrice.setText("219.00");
		App.click(edit.btnSave);
		// The edit screen's result is handed to the list, which must then show the new name and
		// price.
		App.giveBack(products, edit);
		// texts() output is matched from its start, so the edited product has to be the first row,
		// e.g. name, "售价：" and "￥219.00" on successive lines.
		Backend.until(() -> App.texts(rows).startsWith("亚麻休闲衬衫（新款）\n售价：\n￥219.00"));
		App.click(rows.getChildAt(0).findViewById(R.id.itemLayout));
		Activity detail = App.follow(ProductDetailActivity.class);
		Backend.until(() -> App.texts(detail.findViewById(R.id.scrollView)).contains("亚麻休闲衬衫（新款）"));
		// The edit has not dropped any of the two photos.
		assertEquals("1/2", ((TextView) detail.findViewById(R.id.tvCount)).getText().toString());
	}

	@Test
	public void productTakenOffSaleIsPutBackFromTheOffSaleList() throws Exception {
		ProductListActivity products = products(0);
		App.click(list(products).getChildAt(0).findViewById(R.id.ivOffSale));
		// Taking a product off sale asks first; confirm() taps the dialog's positive button.
		confirm();
		Backend.until(() -> !App.texts(list(products)).contains("亚麻休闲衬衫"));

		// main was set by products(), so more() can use the Store tab's toolbar.
		Activity offSale = more(R.id.action_menu_query_offline_product, OffSaleProductActivity.class);
		Backend.until(() -> App.texts(list(offSale)).contains("亚麻休闲衬衫"));
		// The same row view serves all three buttons below, so the test does not look it up again
		// between screens.
		View row = row(list(offSale), "亚麻休闲衬衫");
		App.click(row.findViewById(R.id.btnEdit));
		assertTrue(App.follow(EditProductActivity.class) instanceof EditProductActivity);
		App.click(row.findViewById(R.id.ivPic));
		assertTrue(App.follow(ProductDetailActivity.class) instanceof ProductDetailActivity);
		App.click(row.findViewById(R.id.btnOnSale));
		confirm();
		Backend.until(() -> !App.texts(list(offSale)).contains("亚麻休闲衬衫"));
		// A fresh product list shows the product again.
		assertTrue(App.texts(list(products(0))).contains("亚麻休闲衬衫"));
	}

	@Test
	public void clickStatsListTheServersCounts() throws Exception {
		main = App.main("13800000001", "manager123");
		Activity stats = more(R.id.action_menu_query_product_totalclick, ProductClickDataActivity.class);
		Backend.until(() -> App.texts(list(stats)).contains("亚麻休闲衬衫"));
		// (?s) lets .* cross line breaks, so the row must show 86 and later 3.5% anywhere in its
		// text.
		assertTrue(App.texts(row(list(stats), "亚麻休闲衬衫")).matches("(?s).*86.*3\\.5%.*"));
	}

	@Test
	public void recommendedProductsAreReplacedWithinTheAllowedNumberAndShownToClerks() throws Exception {
		main = App.main("13800000001", "manager123");
		RecommendProductActivity recommend = (RecommendProductActivity) more(R.id.action_menu_edit_recommend, RecommendProductActivity.class);
		RecyclerView shown = list(recommend);
		// The store starts with four recommended products, its full allowance.
		Backend.until(() -> shown.getChildCount() == 4);
		shadowOf(recommend).clickMenuItem(R.id.action_menu_add);
		SelectProductActivity select = (SelectProductActivity) App.follow(SelectProductActivity.class);
		choose(select.navView, select.lvNav, "家居");
		choose(select.brandView, select.lvBrand, "暖居");
		RecyclerView goods = list(select);
		Backend.until(() -> App.texts(goods).contains("纯棉四件套"));
		// The store allows 4, and 4 are recommended already.
		App.click(row(goods, "纯棉四件套").findViewById(R.id.ivSelect));
		// The refused pick leaves the selection at four.
		assertEquals(String.format(select.getString(R.string.only_select_xx_num_product), 4), ShadowToast.getTextOfLatestToast());
		assertEquals(4, select.mSelectedGoodsList.size());
		// The vase is dropped before the set is picked, since picking first would hit the limit of
		// four again.
		App.click(row(goods, "北欧陶瓷花瓶").findViewById(R.id.ivSelect));
		App.click(row(goods, "纯棉四件套").findViewById(R.id.ivSelect));
		shadowOf(select).clickMenuItem(R.id.action_menu_save);
		Backend.until(select::isFinishing);
		// The result is parcelled the way Android delivers it between activities, and it is
		// matched to the request by the intent that started the select screen.
		shadowOf(recommend).receiveResult(select.getIntent(), Activity.RESULT_OK, parcelled(shadowOf(select).getResultIntent()));
		Backend.until(() -> App.texts(shown).contains("纯棉四件套") && !App.texts(shown).contains("北欧陶瓷花瓶"));

		// Clearing the preferences removes the manager's stored token and role, so the next
		// App.main logs in as the clerk rather than going straight to main.
		main.getSharedPreferences("quavedex", Context.MODE_PRIVATE).edit().clear().apply();
		RecyclerView rows = list(App.tab(App.main("13800000002", "clerk123"), 2).getView());
		// The store's own row plus the four recommended goods make five items.
		Backend.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5);
		// Only laid-out rows are children of the list, so the last one has to be scrolled into
		// view before its text can be read.
		rows.scrollToPosition(4);
		Backend.until(() -> App.texts(rows).contains("纯棉四件套"));
	}

	@Test
	public void productAndStoreAreSharedWithTheServersContent() throws Exception {
		// products(0) logs the manager in and sets main for the store share below.
		App.click(list(products(0)).getChildAt(0).findViewById(R.id.ivShare));
		share("微信好友");
		Backend.until(() -> UMSocialService.getLastShare() != null);
		assertEquals(SHARE_MEDIA.WEIXIN, UMSocialService.getLastShare().getMedia());
		assertEquals("亚麻休闲衬衫", UMSocialService.getLastShare().getShareImage().getTitle());
		assertEquals(Backend.url + "/goods/1", UMSocialService.getLastShare().getShareImage().getTargetUrl());

		App.click(((StoreManageFragment) App.tab(main, 2)).toolbar.findViewById(R.id.action_menu_share));
		share("复制链接");
		ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copied link starts with two spaces before the store URL.
		assertEquals("  " + Backend.url + "/store/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void productWithoutNavOrNameIsRefusedBeforeAnyRequest() throws Exception {
		main = App.main("13800000001", "manager123");
		App.click(((StoreManageFragment) App.tab(main, 2)).toolbar.findViewById(R.id.action_menu_add));
		AddProductActivity add = (AddProductActivity) App.follow(AddProductActivity.class);
		// With the backend stopped, every message checked below has to come from a check in the
		// app itself.
		Backend.stop();
		App.click(add.brandView);
		assertEquals(add.getString(R.string.please_select_ownto_nav), ShadowToast.getTextOfLatestToast());
		add.etProductPrice.setText("10.00");
		// The price alone is filled, so the name check is what refuses the save.
		App.click(add.btnSave);
		assertEquals(add.getString(R.string.goods_name_not_be_null), ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
	}

	/** Logs in as the manager (once) and opens the product list of a brand of the first nav. */
	private ProductListActivity products(int brand) throws Exception {
		// A test that has already logged in keeps its session, whatever account it used.
		if (main == null) {
			main = App.main("13800000001", "manager123");
		}
		StoreManageFragment store = (StoreManageFragment) App.tab(main, 2);
		// The brand list exists only after the Store tab has loaded, so it is looked up after this
		// wait.
		Backend.until(() -> store.getView().findViewById(R.id.ptrRecyclerView) != null);
		RecyclerView brands = list(store.getView());
		// The first nav is expected to hold exactly two brands.
		Backend.until(() -> brands.getChildCount() == 2);
		App.click(brands.getChildAt(brand).findViewById(R.id.itemLayout));
		ProductListActivity products = (ProductListActivity) App.follow(ProductListActivity.class);
		// Returning only once rows exist lets callers use getChildAt(0) at once.
		Backend.until(() -> list(products).getChildCount() > 0);
		return products;
	}

	/** Picks an entry of the Store tab's more menu and opens the screen it starts. */
	private Activity more(int item, Class<? extends Activity> screen) throws Exception {
		App.click(((StoreManageFragment) App.tab(main, 2)).toolbar.findViewById(R.id.action_menu_more));
		// The latest popup is the more menu just opened; performIdentifierAction runs the item as
		// a tap would.
		ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
		return App.follow(screen);
	}

	/** Opens a popup list by its trigger and taps the entry with the given name. */
	private static void choose(View trigger, View popup, String name) throws Exception {
		App.click(trigger);
		RecyclerView items = popup.findViewById(R.id.recyclerView);
		// The entry's text has to appear before the rows are searched; if none of the laid-out
		// rows matches, nothing is tapped and no error is raised.
		Backend.until(() -> App.texts(items).contains(name));
		for (int i = 0; i < items.getChildCount(); i++) {
			TextView entry = items.getChildAt(i).findViewById(R.id.tvName);
			if (entry.getText().toString().equals(name)) {
				App.click(entry);
				return;
			}
		}
	}

	/** Waits for the share dialog with the server's content and taps a platform. */
	private static void share(String platform) throws Exception {
		// Both the type and isShowing are checked, so an older dialog or one not yet shown is not
		// used.
		Backend.until(() -> ShadowDialog.getLatestDialog() instanceof SocialShareDialog && ShadowDialog.getLatestDialog().isShowing());
		GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// A new item view is made for each position just to read its text, which is trimmed
			// before comparing.
			View item = grid.getAdapter().getView(i, null, grid);
			if (App.texts(item).trim().equals(platform)) {
				grid.performItemClick(item, i, i);
				// Idling the main looper runs whatever the click posted before the caller checks
				// the share.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		// Fails the test when no item of the grid shows the platform.
		throw new AssertionError("no platform " + platform);
	}

	/** Taps the positive button of the dialog on screen. */
	private static void confirm() {
		// Casts to the support AlertDialog, so the latest dialog must be one.
		App.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
	}

	/** A finger's tap: down, up, then the double-tap timeout passes. */
	private static void tap(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// Both events share downTime t, and the up comes 50 ms later at the same point, (10, 10)
		// in the view's own coordinates.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** A copy of an intent as another activity receives it (Android parcels it; Robolectric passes the object). */
	private static Intent parcelled(Intent intent) {
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		// The position is rewound to 0 so the read starts where the write began.
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		// The parcel goes back to its pool only after the copy has been read out of it.
		parcel.recycle();
		return copy;
	}

	/** The row of a list that shows the given text. */
	private static View row(RecyclerView list, String text) {
		// Only laid-out children are searched, and the first row whose text contains the given
		// text is returned.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (App.texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row with " + text);
	}
}
