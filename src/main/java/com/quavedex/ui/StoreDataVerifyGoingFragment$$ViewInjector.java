/*
 * Binds the six ImageView fields of StoreDataVerifyGoingFragment to views found by id in an
 * inflated layout, and clears them again in reset. The business license, tax, legal and three
 * store-photo images all go through the same required lookup and cast. The field names must match
 * those the fragment declares.
 */
package com.quavedex.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.quavedex.R;

public class StoreDataVerifyGoingFragment$$ViewInjector<T extends com.quavedex.ui.StoreDataVerifyGoingFragment> extends Object
      implements ButterKnife.Injector<T>   {
   /**
    * Every lookup is required and cast, so a missing id or a view that is not an ImageView is
    * reported with the field name instead of leaving a null field for init to use.
    */
   @Override
   public void inject(ButterKnife.Finder finder, T target, Object source)   {
      target.ivBussiness = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.ivBussiness, "field 'ivBussiness'"), R.id.ivBussiness, "field 'ivBussiness'"));
      target.ivTax = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.ivTax, "field 'ivTax'"), R.id.ivTax, "field 'ivTax'"));
      target.ivLegal = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.ivLegal, "field 'ivLegal'"), R.id.ivLegal, "field 'ivLegal'"));
      target.ivStore1 = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.ivStore1, "field 'ivStore1'"), R.id.ivStore1, "field 'ivStore1'"));
      target.ivStore2 = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.ivStore2, "field 'ivStore2'"), R.id.ivStore2, "field 'ivStore2'"));
      target.ivStore3 = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.ivStore3, "field 'ivStore3'"), R.id.ivStore3, "field 'ivStore3'"));
   }
   /**
    * Sets the same six fields to null so the fragment keeps no references to a discarded view
    * tree.
    */
   @Override
   public void reset(T target)   {
      target.ivBussiness = null;
      target.ivTax = null;
      target.ivLegal = null;
      target.ivStore1 = null;
      target.ivStore2 = null;
      target.ivStore3 = null;
   }
}
