/*
 * Binds StoreDataVerifyActivity's toolbar and tipsView fields to views found by id, casting each
 * one to its declared type. reset sets both fields back to null.
 */
package com.quavedex.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.quavedex.R;
import com.quavedex.views.TipsView;

public class StoreDataVerifyActivity$$ViewInjector<T extends com.quavedex.ui.StoreDataVerifyActivity> extends Object
      implements ButterKnife.Injector<T>   {
   @Override
   public void inject(ButterKnife.Finder finder, T target, Object source)   {
      // A missing id or a view of the wrong type is reported with the field name, so init never
      // receives a null toolbar or tipsView.
      target.toolbar = ((Toolbar)finder.castView((View)finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'"));
      target.tipsView = ((TipsView)finder.castView((View)finder.findRequiredView(source, R.id.tipsView, "field 'tipsView'"), R.id.tipsView, "field 'tipsView'"));
   }
   @Override
   public void reset(T target)   {
      target.toolbar = null;
      target.tipsView = null;
   }
}
