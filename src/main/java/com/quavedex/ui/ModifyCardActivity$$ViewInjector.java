/*
 * Binds the edit-card screen's views to the fields of ModifyCardActivity and wires their click
 * handlers. inject looks up each required view in source through the finder, casts it to its
 * field's type where needed, stores it on target, and for clickable views attaches a listener that
 * forwards to target.doClick. reset clears every field that inject set. inject has to run after
 * the layout is in place, because each lookup is required and fails rather than leaving a field
 * null.
 */
package com.quavedex.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavedex.R;

/**
 * The type bound lets this one injector serve ModifyCardActivity or any subclass of it. It
 * implements the ButterKnife.Injector contract of inject and reset.
 */
public class ModifyCardActivity$$ViewInjector<T extends com.quavedex.ui.ModifyCardActivity> implements ButterKnife.Injector<T> {
  /**
   * The fields are written directly on target, so they must stay visible to this package and not
   * be private. source is the object the finder searches; for an Activity that is its view
   * hierarchy.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, so each view must be stored on target before the
    // next lookup overwrites it.
    View view;
    // findRequiredView fails instead of returning null when the id is absent. The description
    // names both the field and the click method so the failure says which binding broke.
    view = finder.findRequiredView(source, R.id.tvStoreAddress, "field 'tvStoreAddress' and method 'doClick'");
    // castView checks the found view against the field's TextView type before it is assigned.
    target.tvStoreAddress = finder.castView(view, R.id.tvStoreAddress, "field 'tvStoreAddress'");
    // DebouncingOnClickListener ignores a rapid second tap that arrives before the first click has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        // Each listener passes the clicked view to target.doClick, so the activity tells the 15
        // clickable views apart by identity, not by id.
        target.doClick(p0);
      }
    });
    // No castView is needed here because the field is declared as a plain View.
    view = finder.findRequiredView(source, R.id.portraitView, "field 'portraitView' and method 'doClick'");
    target.portraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.doClick(p0);
      }
    });
    // productLayout is bound but gets no click listener.
    view = finder.findRequiredView(source, R.id.productLayout, "field 'productLayout'");
    target.productLayout = view;
    view = finder.findRequiredView(source, R.id.posterView, "field 'posterView' and method 'doClick'");
    target.posterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.doClick(p0);
      }
    });
    // The text inputs from here down to toolbar are bound without listeners. They are only read or
    // filled by the activity.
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
    // The layout id is the lowercase scrollview, but it is stored in the camel-case scrollView
    // field.
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollview, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // Product slots 1 to 3 are bound from the ids ivPhoto1 to ivPhoto3, while slots 4 to 6 use the
    // ids ivProductShow4 to ivProductShow6. Renaming either set in the layout breaks these
    // lookups.
    view = finder.findRequiredView(source, R.id.ivPhoto1, "field 'ivProductShow1' and method 'doClick'");
    target.ivProductShow1 = finder.castView(view, R.id.ivPhoto1, "field 'ivProductShow1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivPhoto2, "field 'ivProductShow2' and method 'doClick'");
    target.ivProductShow2 = finder.castView(view, R.id.ivPhoto2, "field 'ivProductShow2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivPhoto3, "field 'ivProductShow3' and method 'doClick'");
    target.ivProductShow3 = finder.castView(view, R.id.ivPhoto3, "field 'ivProductShow3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivProductShow4, "field 'ivProductShow4' and method 'doClick'");
    target.ivProductShow4 = finder.castView(view, R.id.ivProductShow4, "field 'ivProductShow4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivProductShow5, "field 'ivProductShow5' and method 'doClick'");
    target.ivProductShow5 = finder.castView(view, R.id.ivProductShow5, "field 'ivProductShow5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivProductShow6, "field 'ivProductShow6' and method 'doClick'");
    target.ivProductShow6 = finder.castView(view, R.id.ivProductShow6, "field 'ivProductShow6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.doClick(p0);
      }
    });
    // The six product name labels are display-only and get no listener.
    view = finder.findRequiredView(source, R.id.tvProductShow1, "field 'tvProductShow1'");
    target.tvProductShow1 = finder.castView(view, R.id.tvProductShow1, "field 'tvProductShow1'");
    view = finder.findRequiredView(source, R.id.tvProductShow2, "field 'tvProductShow2'");
    target.tvProductShow2 = finder.castView(view, R.id.tvProductShow2, "field 'tvProductShow2'");
    view = finder.findRequiredView(source, R.id.tvProductShow3, "field 'tvProductShow3'");
    target.tvProductShow3 = finder.castView(view, R.id.tvProductShow3, "field 'tvProductShow3'");
    view = finder.findRequiredView(source, R.id.tvProductShow4, "field 'tvProductShow4'");
    target.tvProductShow4 = finder.castView(view, R.id.tvProductShow4, "field 'tvProductShow4'");
    view = finder.findRequiredView(source, R.id.tvProductShow5, "field 'tvProductShow5'");
    target.tvProductShow5 = finder.castView(view, R.id.tvProductShow5, "field 'tvProductShow5'");
    view = finder.findRequiredView(source, R.id.tvProductShow6, "field 'tvProductShow6'");
    target.tvProductShow6 = finder.castView(view, R.id.tvProductShow6, "field 'tvProductShow6'");
    // Each delete icon forwards its click like the product images do. The activity then clears the
    // matching slot.
    view = finder.findRequiredView(source, R.id.ivDelete1, "field 'ivDelete1' and method 'doClick'");
    target.ivDelete1 = finder.castView(view, R.id.ivDelete1, "field 'ivDelete1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivDelete2, "field 'ivDelete2' and method 'doClick'");
    target.ivDelete2 = finder.castView(view, R.id.ivDelete2, "field 'ivDelete2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivDelete3, "field 'ivDelete3' and method 'doClick'");
    target.ivDelete3 = finder.castView(view, R.id.ivDelete3, "field 'ivDelete3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivDelete4, "field 'ivDelete4' and method 'doClick'");
    target.ivDelete4 = finder.castView(view, R.id.ivDelete4, "field 'ivDelete4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivDelete5, "field 'ivDelete5' and method 'doClick'");
    target.ivDelete5 = finder.castView(view, R.id.ivDelete5, "field 'ivDelete5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivDelete6, "field 'ivDelete6' and method 'doClick'");
    target.ivDelete6 = finder.castView(view, R.id.ivDelete6, "field 'ivDelete6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etWeixin, "field 'etWeixin'");
    target.etWeixin = finder.castView(view, R.id.etWeixin, "field 'etWeixin'");
  }

  /**
   * Sets to null each of the 34 fields that inject assigned, in the same order. The click
   * listeners stay on the views themselves. After reset the activity's view fields are unusable
   * until inject runs again.
   */
  @Override public void reset(T target) {
    target.tvStoreAddress = null;
    target.portraitView = null;
    target.productLayout = null;
    target.posterView = null;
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
    target.ivProductShow4 = null;
    target.ivProductShow5 = null;
    target.ivProductShow6 = null;
    target.tvProductShow1 = null;
    target.tvProductShow2 = null;
    target.tvProductShow3 = null;
    target.tvProductShow4 = null;
    target.tvProductShow5 = null;
    target.tvProductShow6 = null;
    target.ivDelete1 = null;
    target.ivDelete2 = null;
    target.ivDelete3 = null;
    target.ivDelete4 = null;
    target.ivDelete5 = null;
    target.ivDelete6 = null;
    target.etWeixin = null;
  }
}
