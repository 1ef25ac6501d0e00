/*
 * Binds the views of an AddressSelectView's inflated layout to its fields, and later clears them.
 * inject looks up each of seventeen ids in the source through the ButterKnife finder and stores
 * each view in the matching field of the target. Where the field's type is RecyclerView,
 * LoadingView, TextView or ImageView, it casts the view to that type first. reset sets the same
 * seventeen fields back to null. AddressSelectView's constructor calls ButterKnife.inject after
 * inflating view_select_address, so these fields are filled before its init runs.
 */
package com.quavedex.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavedex.R;

/**
 * The type parameter lets one injector serve AddressSelectView and its subclasses. It writes the
 * view's package-private fields directly, so it has to stay in the same package as the view.
 */
public class AddressSelectView$$ViewInjector<T extends AddressSelectView> implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;

    // findRequiredView fails with the given field description when the id is absent from source. A
    // layout missing any of these ids therefore stops injection instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.recyclerViewProvince, "field 'recyclerViewProvince'");
    // castView reports the same description if the view found is not of the field's type.
    target.recyclerViewProvince = (RecyclerView) finder.castView(view, R.id.recyclerViewProvince, "field 'recyclerViewProvince'");

    view = finder.findRequiredView(source, R.id.recyclerViewCity, "field 'recyclerViewCity'");
    target.recyclerViewCity = (RecyclerView) finder.castView(view, R.id.recyclerViewCity, "field 'recyclerViewCity'");

    view = finder.findRequiredView(source, R.id.recyclerViewCounty, "field 'recyclerViewCounty'");
    target.recyclerViewCounty = (RecyclerView) finder.castView(view, R.id.recyclerViewCounty, "field 'recyclerViewCounty'");

    view = finder.findRequiredView(source, R.id.recyclerViewDistrict, "field 'recyclerViewDistrict'");
    target.recyclerViewDistrict = (RecyclerView) finder.castView(view, R.id.recyclerViewDistrict, "field 'recyclerViewDistrict'");

    view = finder.findRequiredView(source, R.id.loadingViewProvince, "field 'loadingViewProvince'");
    target.loadingViewProvince = (LoadingView) finder.castView(view, R.id.loadingViewProvince, "field 'loadingViewProvince'");

    view = finder.findRequiredView(source, R.id.loadingViewCity, "field 'loadingViewCity'");
    target.loadingViewCity = (LoadingView) finder.castView(view, R.id.loadingViewCity, "field 'loadingViewCity'");

    view = finder.findRequiredView(source, R.id.loadingViewCounty, "field 'loadingViewCounty'");
    target.loadingViewCounty = (LoadingView) finder.castView(view, R.id.loadingViewCounty, "field 'loadingViewCounty'");

    view = finder.findRequiredView(source, R.id.loadingViewDistrict, "field 'loadingViewDistrict'");
    target.loadingViewDistrict = (LoadingView) finder.castView(view, R.id.loadingViewDistrict, "field 'loadingViewDistrict'");

    // The four panes, bgView and dataView are declared as plain View, so no cast is needed for
    // them.
    view = finder.findRequiredView(source, R.id.viewProvince, "field 'viewProvince'");
    target.viewProvince = view;

    view = finder.findRequiredView(source, R.id.viewCity, "field 'viewCity'");
    target.viewCity = view;

    view = finder.findRequiredView(source, R.id.viewCounty, "field 'viewCounty'");
    target.viewCounty = view;

    view = finder.findRequiredView(source, R.id.viewDistrict, "field 'viewDistrict'");
    target.viewDistrict = view;

    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");

    view = finder.findRequiredView(source, R.id.tvSave, "field 'tvSave'");
    target.tvSave = (TextView) finder.castView(view, R.id.tvSave, "field 'tvSave'");

    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
    target.ivBack = (ImageView) finder.castView(view, R.id.ivBack, "field 'ivBack'");

    view = finder.findRequiredView(source, R.id.bgView, "field 'bgView'");
    target.bgView = view;

    view = finder.findRequiredView(source, R.id.dataView, "field 'dataView'");
    target.dataView = view;

  }

  @Override
  public void reset(T target) {
    // Clears exactly the fields inject filled, so the target no longer refers to the layout's
    // views.
    target.recyclerViewProvince = null;
    target.recyclerViewCity = null;
    target.recyclerViewCounty = null;
    target.recyclerViewDistrict = null;
    target.loadingViewProvince = null;
    target.loadingViewCity = null;
    target.loadingViewCounty = null;
    target.loadingViewDistrict = null;
    target.viewProvince = null;
    target.viewCity = null;
    target.viewCounty = null;
    target.viewDistrict = null;
    target.tvTitle = null;
    target.tvSave = null;
    target.ivBack = null;
    target.bgView = null;
    target.dataView = null;
  }
}
