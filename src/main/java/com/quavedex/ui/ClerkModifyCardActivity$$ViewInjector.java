/*
 * Binds the views of ClerkModifyCardActivity's layout to its fields through ButterKnife, and
 * unbinds them again. inject looks up each view by resource ID in the given source, casts it where
 * the field is narrower than View, and stores it on the target. It also attaches a click listener
 * to the portrait area that calls the target's doClick. reset clears every field that inject sets,
 * so the activity drops its view references. inject must run after the layout is set, since every
 * lookup is required.
 */
package com.quavedex.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavedex.R;

/**
 * The type parameter lets one injector serve the activity or any subclass of it, because it only
 * touches fields declared on ClerkModifyCardActivity.
 */
public class ClerkModifyCardActivity$$ViewInjector<T extends com.quavedex.ui.ClerkModifyCardActivity> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call throws an exception naming the quoted field if the ID is absent
   * from source. A layout missing any of these IDs therefore stops injection at that view, and the
   * order of lookups only decides which missing view is reported first.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvStoreAddress, "field 'tvStoreAddress'");
    target.tvStoreAddress = finder.castView(view, R.id.tvStoreAddress, "field 'tvStoreAddress'");
    // portraitView is declared as a plain View, so it is stored without castView.
    view = finder.findRequiredView(source, R.id.portraitView, "field 'portraitView' and method 'doClick'");
    target.portraitView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap on
    // the portrait opens the album picker once. The target's doClick forwards to its onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.productLayout, "field 'productLayout'");
    target.productLayout = view;
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.etMobile, "field 'etMobile'");
    target.etMobile = finder.castView(view, R.id.etMobile, "field 'etMobile'");
    view = finder.findRequiredView(source, R.id.etStoreWebUrl, "field 'etStoreWebUrl'");
    target.etStoreWebUrl = finder.castView(view, R.id.etStoreWebUrl, "field 'etStoreWebUrl'");
    view = finder.findRequiredView(source, R.id.etStoreDesc, "field 'etStoreDesc'");
    target.etStoreDesc = finder.castView(view, R.id.etStoreDesc, "field 'etStoreDesc'");
    view = finder.findRequiredView(source, R.id.etAddressDetail, "field 'etAddressDetail'");
    target.etAddressDetail = finder.castView(view, R.id.etAddressDetail, "field 'etAddressDetail'");
    view = finder.findRequiredView(source, R.id.etPosition, "field 'etPosition'");
    target.etPosition = finder.castView(view, R.id.etPosition, "field 'etPosition'");
    view = finder.findRequiredView(source, R.id.ivPortrait, "field 'ivPortrait'");
    target.ivPortrait = finder.castView(view, R.id.ivPortrait, "field 'ivPortrait'");
    view = finder.findRequiredView(source, R.id.ivPoster, "field 'ivPoster'");
    target.ivPoster = finder.castView(view, R.id.ivPoster, "field 'ivPoster'");
    // The layout ID scrollview differs in case from the field scrollView. The quoted text names
    // the field for error messages, just as ivPhoto1 to ivPhoto3 are bound to ivProductShow1 to
    // ivProductShow3 below.
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollview, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ivPhoto1, "field 'ivProductShow1'");
    target.ivProductShow1 = finder.castView(view, R.id.ivPhoto1, "field 'ivProductShow1'");
    view = finder.findRequiredView(source, R.id.ivPhoto2, "field 'ivProductShow2'");
    target.ivProductShow2 = finder.castView(view, R.id.ivPhoto2, "field 'ivProductShow2'");
    view = finder.findRequiredView(source, R.id.ivPhoto3, "field 'ivProductShow3'");
    target.ivProductShow3 = finder.castView(view, R.id.ivPhoto3, "field 'ivProductShow3'");
    view = finder.findRequiredView(source, R.id.tvProductShow1, "field 'tvProductShow1'");
    target.tvProductShow1 = finder.castView(view, R.id.tvProductShow1, "field 'tvProductShow1'");
    view = finder.findRequiredView(source, R.id.tvProductShow2, "field 'tvProductShow2'");
    target.tvProductShow2 = finder.castView(view, R.id.tvProductShow2, "field 'tvProductShow2'");
    view = finder.findRequiredView(source, R.id.tvProductShow3, "field 'tvProductShow3'");
    target.tvProductShow3 = finder.castView(view, R.id.tvProductShow3, "field 'tvProductShow3'");
    view = finder.findRequiredView(source, R.id.etWeixin, "field 'etWeixin'");
    target.etWeixin = finder.castView(view, R.id.etWeixin, "field 'etWeixin'");
  }

  /**
   * Nulls the same 21 fields that inject fills. The listener set on portraitView stays attached to
   * the view itself.
   */
  @Override public void reset(T target) {
    target.tvStoreAddress = null;
    target.portraitView = null;
    target.productLayout = null;
    target.etName = null;
    target.etPhone = null;
    target.etMobile = null;
    target.etStoreWebUrl = null;
    target.etStoreDesc = null;
    target.etAddressDetail = null;
    target.etPosition = null;
    target.ivPortrait = null;
    target.ivPoster = null;
    target.scrollView = null;
    target.toolbar = null;
    target.ivProductShow1 = null;
    target.ivProductShow2 = null;
    target.ivProductShow3 = null;
    target.tvProductShow1 = null;
    target.tvProductShow2 = null;
    target.tvProductShow3 = null;
    target.etWeixin = null;
  }
}
