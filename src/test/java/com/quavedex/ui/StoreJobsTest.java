package com.quavedex.ui;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.App;
import com.quavedex.Backend;
import com.quavedex.R;
import com.quavedex.adapter.BrandPagerAdapter;
import com.quavedex.entity.LatLngEntity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The manager's store jobs: banner, store info, custom navs, brands, verification, QR code. Real
 * graphics, so the device photo is decoded, cropped and saved as on a phone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreJobsTest {

	@Rule
	public final TestRule backend = Backend.perTest();

	@Before
	public void picture() throws Exception {
		App.devicePicture("shop.png");
	}

	@Test
	public void bannerIsPickedCroppedAndUploaded() throws Exception {
		MainActivity main = App.main("13800000001", "manager123");
		StoreManageFragment store = store(main);
		Backend.until(() -> loaded(store.ivCover));
		Drawable seeded = store.ivCover.getDrawable();
		App.pickPicture(main, store.ivCover);
		// The banner shows the picture at the address the server gave the upload.
		Backend.until(() -> store.coverUrl != null && loaded(store.ivCover) && store.ivCover.getDrawable() != seeded);
		assertNotEquals(store.mStoreEntity.picurl, store.coverUrl);
		assertTrue(store.coverUrl.startsWith(Backend.url + "/files/"));
		assertFalse(Backend.get(store.coverUrl.substring(Backend.url.length())).isEmpty());
	}

	@Test
	public void storeInfoIsEditedWithLogoAndMapPosition() throws Exception {
		MainActivity main = App.main("13800000001", "manager123");
		StoreManageFragment store = store(main);
		String logo = store.mStoreEntity.store_logo;
		more(store, R.id.action_menu_modify_storeinfo);
		EditStoreInfoActivity edit = (EditStoreInfoActivity) App.follow(EditStoreInfoActivity.class);
		Backend.until(() -> edit.findViewById(R.id.dataView).getVisibility() == View.VISIBLE);
		EditText name = edit.findViewById(R.id.etName);
		assertEquals("悦享生活馆", name.getText().toString());

		// An empty name is refused before anything is sent.
		name.setText("");
		shadowOf(edit).clickMenuItem(R.id.action_menu_save);
		assertTrue(ShadowToast.showedToast(edit.getString(R.string.store_name_not_be_null)));
		assertFalse(edit.isFinishing());

		name.setText("悦享生活馆（望京店）");
		((EditText) edit.findViewById(R.id.etPhone)).setText("010-66668888");
		((EditText) edit.findViewById(R.id.etAddressDetails)).setText("望京西路20号2层");
		((EditText) edit.findViewById(R.id.etDesc)).setText("主营\"有机\"果蔬");
		App.pickPicture(edit, edit.findViewById(R.id.addPhotoView));

		// The map opens at the store's position; dragging it 40 px to the left moves the pin east.
		App.click(edit.findViewById(R.id.latLngView));
		LocationActivity location = (LocationActivity) App.follow(LocationActivity.class);
		View map = location.findViewById(R.id.mapView);
		Backend.until(() -> ((TextView) location.findViewById(R.id.tvAddress)).length() > 0);
		touch(map, MotionEvent.ACTION_DOWN, 200, 200);
		touch(map, MotionEvent.ACTION_MOVE, 180, 200);
		touch(map, MotionEvent.ACTION_MOVE, 160, 200);
		touch(map, MotionEvent.ACTION_UP, 160, 200);
		shadowOf(location).clickMenuItem(R.id.action_menu_save);
		LatLngEntity picked = (LatLngEntity) shadowOf(location).getResultIntent().getSerializableExtra("entity");
		assertEquals(39.996794, picked.latitude, 1e-6);
		assertEquals(116.470293 + 40 * 360 / (256 * Math.pow(2, 17)), picked.longitude, 1e-6);
		App.giveBack(edit, location);

		shadowOf(edit).clickMenuItem(R.id.action_menu_save);
		Backend.until(edit::isFinishing);
		// update_storeinfo makes the store tab load the saved store again.
		Backend.until(() -> "悦享生活馆（望京店）".equals(store.mStoreEntity.name));
		assertEquals("010-66668888", store.mStoreEntity.phone);
		assertEquals("望京西路20号2层", store.mStoreEntity.address);
		assertEquals("主营\"有机\"果蔬", store.mStoreEntity.desc);
		assertEquals(picked.longitude + "", store.mStoreEntity.longitude);
		assertNotEquals(logo, store.mStoreEntity.store_logo);
	}

	@Test
	public void customNavsAreReorderedChosenAndFollowedByTheStoreTabs() throws Exception {
		MainActivity main = App.main("13800000001", "manager123");
		StoreManageFragment store = store(main);
		Backend.until(() -> App.texts(store.tabs).equals("服装\n数码\n家居\n鞋靴\n"));
		more(store, R.id.action_menu_define_nav_channel);
		NavDefineActivity define = (NavDefineActivity) App.follow(NavDefineActivity.class);
		Backend.until(() -> define.dragGridView.getChildCount() == 4 && define.otherGridView.getChildCount() == 4);

		// A long press on 服装 picks it up; dropped on 家居's place it moves there.
		View from = define.dragGridView.getChildAt(0);
		View to = define.dragGridView.getChildAt(2);
		touch(define.dragGridView, MotionEvent.ACTION_DOWN, from.getLeft() + 5, from.getTop() + 5);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		touch(define.dragGridView, MotionEvent.ACTION_MOVE, to.getLeft() + 5, to.getTop() + 5);
		touch(define.dragGridView, MotionEvent.ACTION_UP, to.getLeft() + 5, to.getTop() + 5);
		// A tap on 美妆 among the other navs adds it to the chosen ones.
		View beauty = define.otherGridView.getChildAt(0);
		assertEquals("美妆", ((TextView) beauty.findViewById(R.id.tvName)).getText().toString());
		define.otherGridView.performItemClick(beauty, 0, 0);
		Backend.until(() -> define.dragAdapter.getCount() == 5 && !define.animating && define.otherAdapter.getCount() == 3);

		shadowOf(define).clickMenuItem(R.id.action_menu_save);
		// edit.custom_nav makes the store tab load its navs again.
		Backend.until(() -> App.texts(store.tabs).equals("数码\n家居\n服装\n鞋靴\n美妆\n"));
	}

	@Test
	public void brandIsRenamedMovedPicturedThenDeleted() throws Exception {
		MainActivity main = App.main("13800000001", "manager123");
		StoreManageFragment store = store(main);
		NavFragment clothes = (NavFragment) ((BrandPagerAdapter) store.viewPager.getAdapter()).getItem(0);
		Backend.until(() -> count(clothes.ptrRecyclerView) == 2);
		more(store, R.id.action_menu_query_category);
		BrandListActivity list = (BrandListActivity) App.follow(BrandListActivity.class);
		Backend.until(() -> count(list.ptrRecyclerView) == 4);

		EditBrandActivity edit = openBrand(list, 0);
		assertEquals("服装", edit.tvNav.getText().toString());
		edit.etName.setText("森林系·家居");
		App.pickPicture(edit, edit.addPhotoView);
		App.click(edit.navView);
		Backend.until(() -> clickText(edit.lvNav, "家居"));
		assertEquals("家居", edit.tvNav.getText().toString());
		shadowOf(edit).clickMenuItem(R.id.action_menu_save);
		Backend.until(edit::isFinishing);
		// modify_category moves it out of the store tab's 服装 page.
		Backend.until(() -> count(clothes.ptrRecyclerView) == 1);

		// The server keeps the new name and nav: a list loaded again shows them; then it is deleted.
		more(store, R.id.action_menu_query_category);
		BrandListActivity again = (BrandListActivity) App.follow(BrandListActivity.class);
		Backend.until(() -> count(again.ptrRecyclerView) == 4);
		EditBrandActivity second = openBrand(again, 0);
		assertEquals("森林系·家居", second.etName.getText().toString());
		assertEquals("家居", second.tvNav.getText().toString());
		App.click(second.btnDelete);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Backend.until(second::isFinishing);
		Backend.until(() -> count(again.ptrRecyclerView) == 3 && count(list.ptrRecyclerView) == 3);
	}

	@Test
	public void brandIsAddedWithPictureAndNav() throws Exception {
		MainActivity main = App.main("13800000001", "manager123");
		StoreManageFragment store = store(main);
		NavFragment clothes = (NavFragment) ((BrandPagerAdapter) store.viewPager.getAdapter()).getItem(0);
		Backend.until(() -> count(clothes.ptrRecyclerView) == 2);
		more(store, R.id.action_menu_add_category);
		AddCategoryActivity add = (AddCategoryActivity) App.follow(AddCategoryActivity.class);
		add.etName.setText("童趣");

		// A brand with no picture is refused before anything is sent.
		Backend.until(() -> clickText(add.toolbar, add.getString(R.string.save)));
		assertTrue(ShadowToast.showedToast(add.getString(R.string.please_add_category_ico)));

		App.pickPicture(add, add.addPhotoView);
		App.click(add.navView);
		Backend.until(() -> clickText(add.rootLayout, "服装"));
		assertEquals("服装", add.txtNav.getText().toString());
		clickText(add.toolbar, add.getString(R.string.save));
		Backend.until(add::isFinishing);
		assertTrue(ShadowToast.showedToast(add.getString(R.string.add_category_success)));
		// modify_category (type 1) adds it to the store tab's 服装 page.
		Backend.until(() -> count(clothes.ptrRecyclerView) == 3);
	}

	@Test
	public void storeDataIsSubmittedThenItsReviewStatusShown() throws Exception {
		Backend.get("/dev/audit?store_id=1&status=0");
		MainActivity main = App.main("13800000001", "manager123");
		StoreDataVerifyActivity verify = openVerify(main);
		StoreDataUnVerifyFragment form = (StoreDataUnVerifyFragment) verify.mFragment;
		for (View slot : new View[]{form.addBusinessPhotoView, form.addTaxPhotoView, form.addLegalPhotoView, form.addStorePhoto1, form.addStorePhoto2}) {
			App.pickPicture(verify, slot);
		}
		// With a store photo missing nothing is sent.
		shadowOf(verify).clickMenuItem(R.id.action_menu_save);
		assertTrue(ShadowToast.showedToast(verify.getString(R.string.please_upload_store_photo)));
		assertNull(form.progressHub);

		App.pickPicture(verify, form.addStorePhoto3);
		shadowOf(verify).clickMenuItem(R.id.action_menu_save);
		Backend.until(() -> hubSays(form, verify.getString(R.string.save_success)));
		// The server has the store under review now, with the six pictures; its answer decides the
		// screen: under review, failed with the reason (resubmitting brings the form back), passed.
		StoreDataVerifyActivity review = openVerify(main);
		assertEquals(StoreDataVerifyGoingFragment.class, review.mFragment.getClass());
		StoreDataVerifyGoingFragment going = (StoreDataVerifyGoingFragment) review.mFragment;
		Backend.until(() -> loaded(going.ivBussiness) && loaded(going.ivStore3));

		Backend.get("/dev/audit?store_id=1&status=2&msg=%E8%90%A5%E4%B8%9A%E6%89%A7%E7%85%A7%E5%B7%B2%E8%BF%87%E6%9C%9F");
		StoreDataVerifyActivity failed = openVerify(main);
		assertEquals("营业执照已过期", ((TextView) failed.findViewById(R.id.tvMessage)).getText().toString());
		App.click(failed.findViewById(R.id.btnResubmit));
		assertTrue(failed.mFragment instanceof StoreDataUnVerifyFragment);

		Backend.get("/dev/audit?store_id=1&status=3");
		StoreDataVerifyActivity passed = openVerify(main);
		assertTrue(passed.mFragment instanceof StoreDataVerifySuccessFragment);
		assertEquals(3, passed.userPreference.getInt("audit_status", 0));
	}

	@Test
	public void savingAgainWithEveryPictureUploadedSubmitsAtOnce() throws Exception {
		Backend.get("/dev/audit?store_id=1&status=0");
		StoreDataVerifyActivity verify = openVerify(App.main("13800000001", "manager123"));
		StoreDataUnVerifyFragment form = (StoreDataUnVerifyFragment) verify.mFragment;
		for (View slot : new View[]{form.addBusinessPhotoView, form.addTaxPhotoView, form.addLegalPhotoView, form.addStorePhoto1, form.addStorePhoto2, form.addStorePhoto3}) {
			App.pickPicture(verify, slot);
		}
		shadowOf(verify).clickMenuItem(R.id.action_menu_save);
		Backend.until(() -> hubSays(form, verify.getString(R.string.save_success)));
		// A second tap has nothing to upload: the form goes straight to the server, which refuses a
		// store under review.
		shadowOf(verify).clickMenuItem(R.id.action_menu_save);
		Backend.until(() -> hubSays(form, verify.getString(R.string.save_fail)));
	}

	@Test
	public void qrCodeShowsTheStoreCodeFromTheServer() throws Exception {
		MainActivity main = App.main("13800000001", "manager123");
		App.click(App.tab(main, 3).getView().findViewById(R.id.qrCodeView));
		QRCodeActivity qr = (QRCodeActivity) App.follow(QRCodeActivity.class);
		Backend.until(() -> loaded(qr.ivPic));
	}

	// ---------------------------------------------------------------- helpers

	/** The store tab, once its store info has loaded. */
	private static StoreManageFragment store(MainActivity main) throws Exception {
		StoreManageFragment store = (StoreManageFragment) App.tab(main, 2);
		Backend.until(() -> store.mStoreEntity != null && store.viewPager.getAdapter() != null);
		return store;
	}

	/** How many brands a list shows. */
	private static int count(PullToRefreshRecyclerView list) {
		RecyclerView.Adapter adapter = list.getRefreshableView().getAdapter();
		return adapter == null ? -1 : adapter.getItemCount();
	}

	/** Taps a brand of the brand list and opens the edit screen it starts. */
	private static EditBrandActivity openBrand(BrandListActivity list, int index) throws Exception {
		Backend.until(() -> list.ptrRecyclerView.getRefreshableView().getChildCount() > index);
		App.click(list.ptrRecyclerView.getRefreshableView().getChildAt(index));
		return (EditBrandActivity) App.follow(EditBrandActivity.class);
	}

	/** Taps the view showing a text (or the clickable view holding it); false when none shows it yet. */
	private static boolean clickText(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			View v = root;
			while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
				v = (View) v.getParent();
			}
			App.click(v);
			return true;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (clickText(((ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Me tab → store data: the verification screen, once it shows the fragment for the status. */
	private static StoreDataVerifyActivity openVerify(MainActivity main) throws Exception {
		App.click(App.tab(main, 3).getView().findViewById(R.id.tvStoreData));
		StoreDataVerifyActivity verify = (StoreDataVerifyActivity) App.follow(StoreDataVerifyActivity.class);
		Backend.until(() -> verify.mFragment != null && verify.mFragment.getView() != null);
		return verify;
	}

	/** Chooses an entry of the store tab's "more" menu. */
	private static void more(StoreManageFragment store, int item) {
		App.click(store.toolbar.findViewById(R.id.action_menu_more));
		ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
	}

	private static boolean hubSays(StoreDataUnVerifyFragment form, String message) {
		return form.progressHub.getView() != null && message.equals(((TextView) form.progressHub.getView().findViewById(R.id.tvMessage)).getText().toString());
	}

	/** Whether Picasso has put a loaded picture into the view (not the layout's placeholder). */
	private static boolean loaded(ImageView view) {
		return view.getDrawable() != null && view.getDrawable().getClass().getName().equals("com.squareup.picasso.PicassoDrawable");
	}

	/** A finger on a view: DOWN, MOVE or UP at (x, y) in the view's coordinates. */
	private static void touch(View view, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
