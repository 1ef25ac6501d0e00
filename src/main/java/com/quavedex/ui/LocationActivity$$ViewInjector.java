/*
 * Binds the location picker's toolbar, coordinate and address labels, map view and centre marker
 * image to the activity's fields by id, and reset clears them again. Each lookup is required, so
 * the layout must contain all five ids.
 */
package com.quavedex.ui;

import android.view.View;

import com.quavedex.R;

public class LocationActivity$$ViewInjector<T extends com.quavedex.ui.LocationActivity> implements butterknife.ButterKnife.Injector<T> {
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tvLatLng, "field 'tvLatLng'");
    target.tvLatLng = finder.castView(view, R.id.tvLatLng, "field 'tvLatLng'");
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.ivLocation, "field 'ivLocation'");
    target.ivLocation = finder.castView(view, R.id.ivLocation, "field 'ivLocation'");
  }

  /**
   * Nulling the fields drops the references to the layout's views.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.tvLatLng = null;
    target.mapView = null;
    target.tvAddress = null;
    target.ivLocation = null;
  }
}
