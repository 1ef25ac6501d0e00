/*
 * Binds the data container, tips view and four count text views of a RegTotalFragment by id. Each
 * lookup is required and fails with a message naming the field if the view is missing. reset nulls
 * all six fields.
 */
package com.quavedex.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavedex.R;
import com.quavedex.views.TipsView;

public class RegTotalFragment$$ViewInjector<T extends RegTotalFragment>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // dataView is kept as a plain View, so it is only found, with no type cast.
    target.dataView = ((View)finder.findRequiredView(source, R.id.dataView, "field 'dataView'"));
    target.tipsView = ((TipsView)finder.castView((View)finder.findRequiredView(source, R.id.tipsView, "field 'tipsView'"), R.id.tipsView, "field 'tipsView'"));
    target.tvToday = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvToday, "field 'tvToday'"), R.id.tvToday, "field 'tvToday'"));
    target.tvYesterday = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvYesterday, "field 'tvYesterday'"), R.id.tvYesterday, "field 'tvYesterday'"));
    target.tvWeek = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvWeek, "field 'tvWeek'"), R.id.tvWeek, "field 'tvWeek'"));
    target.tvMonth = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvMonth, "field 'tvMonth'"), R.id.tvMonth, "field 'tvMonth'"));
  }

  @Override
  public void reset(T target)
  {
    // Runs when the fragment unbinds, releasing every view reference.
    target.dataView = null;
    target.tipsView = null;
    target.tvToday = null;
    target.tvYesterday = null;
    target.tvWeek = null;
    target.tvMonth = null;
  }
}
