/*
 * Binds the fifteen view fields of StoreDataUnVerifyFragment to views found in an inflated layout,
 * and clears them again. inject looks up each view by its id in source through the finder, and
 * reset sets the same fields back to null so the fragment holds no view references once its layout
 * is gone. Every field written here must exist on the fragment under the same name, and each has
 * one id. Six fields are add-photo areas kept as plain View, and nine are ImageViews for
 * thumbnails and delete buttons.
 */
package com.quavedex.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.quavedex.R;

public class StoreDataUnVerifyFragment$$ViewInjector<T extends com.quavedex.ui.StoreDataUnVerifyFragment> extends Object
      implements ButterKnife.Injector<T>   {
   /**
    * Every lookup is required: findRequiredView fails with the quoted field text in its message
    * when the id is absent from source, so no field is left null after a successful inject.
    */
   @Override
   public void inject(ButterKnife.Finder finder, T target, Object source)   {
      // The six add-photo fields are typed as plain View, so they are only found and not cast.
      target.addBusinessPhotoView = ((View)finder.findRequiredView(source, R.id.addBusinessPhotoView, "field 'addBusinessPhotoView'"));
      target.addTaxPhotoView = ((View)finder.findRequiredView(source, R.id.addTaxPhotoView, "field 'addTaxPhotoView'"));
      target.addLegalPhotoView = ((View)finder.findRequiredView(source, R.id.addLegalPhotoView, "field 'addLegalPhotoView'"));
      target.addStorePhoto1 = ((View)finder.findRequiredView(source, R.id.addStorePhoto1, "field 'addStorePhoto1'"));
      target.addStorePhoto2 = ((View)finder.findRequiredView(source, R.id.addStorePhoto2, "field 'addStorePhoto2'"));
      target.addStorePhoto3 = ((View)finder.findRequiredView(source, R.id.addStorePhoto3, "field 'addStorePhoto3'"));
      // Image fields also pass through castView, which checks that the found view is an ImageView
      // and names the field if it is not.
      target.ivBussiness = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.ivBussiness, "field 'ivBussiness'"), R.id.ivBussiness, "field 'ivBussiness'"));
      target.ivTax = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.ivTax, "field 'ivTax'"), R.id.ivTax, "field 'ivTax'"));
      target.ivLegal = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.ivLegal, "field 'ivLegal'"), R.id.ivLegal, "field 'ivLegal'"));
      target.ivStore1 = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.ivStore1, "field 'ivStore1'"), R.id.ivStore1, "field 'ivStore1'"));
      target.ivStore2 = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.ivStore2, "field 'ivStore2'"), R.id.ivStore2, "field 'ivStore2'"));
      target.ivStore3 = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.ivStore3, "field 'ivStore3'"), R.id.ivStore3, "field 'ivStore3'"));
      target.ivDelete1 = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.ivDelete1, "field 'ivDelete1'"), R.id.ivDelete1, "field 'ivDelete1'"));
      target.ivDelete2 = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.ivDelete2, "field 'ivDelete2'"), R.id.ivDelete2, "field 'ivDelete2'"));
      target.ivDelete3 = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.ivDelete3, "field 'ivDelete3'"), R.id.ivDelete3, "field 'ivDelete3'"));
   }
   /**
    * Clears the fields in the same order inject sets them, without any view lookups.
    */
   @Override
   public void reset(T target)   {
      target.addBusinessPhotoView = null;
      target.addTaxPhotoView = null;
      target.addLegalPhotoView = null;
      target.addStorePhoto1 = null;
      target.addStorePhoto2 = null;
      target.addStorePhoto3 = null;
      target.ivBussiness = null;
      target.ivTax = null;
      target.ivLegal = null;
      target.ivStore1 = null;
      target.ivStore2 = null;
      target.ivStore3 = null;
      target.ivDelete1 = null;
      target.ivDelete2 = null;
      target.ivDelete3 = null;
   }
}
