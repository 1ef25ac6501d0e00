/*
 * Binds the views of ReportSumFragment's layout into its fields through ButterKnife. inject looks
 * up each required id in the source and casts it to the field's type. reset nulls the same seven
 * fields so the fragment stops referring to those views.
 */
package com.quavedex.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavedex.R;
import com.quavedex.views.TipsView;

public class ReportSumFragment$$ViewInjector<T extends ReportSumFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    // dataView is declared as a plain View, so it needs no cast. The quoted string names the field
    // in the error ButterKnife raises when the id is missing.
    target.dataView = finder.findRequiredView(source, R.id.dataView, "field 'dataView'");
    target.tipsView = finder.castView(finder.findRequiredView(source, R.id.tipsView, "field 'tipsView'"), R.id.tipsView, "field 'tipsView'");
    target.tvSentSum = finder.castView(finder.findRequiredView(source, R.id.tvSentSum, "field 'tvSentSum'"), R.id.tvSentSum, "field 'tvSentSum'");
    target.tvRegisterSum = finder.castView(finder.findRequiredView(source, R.id.tvRegisterSum, "field 'tvRegisterSum'"), R.id.tvRegisterSum, "field 'tvRegisterSum'");
    target.tvTradeMoneySum = finder.castView(finder.findRequiredView(source, R.id.tvTradeMoneySum, "field 'tvTradeMoneySum'"), R.id.tvTradeMoneySum, "field 'tvTradeMoneySum'");
    target.tvTradePeopleSum = finder.castView(finder.findRequiredView(source, R.id.tvTradePeopleSum, "field 'tvTradePeopleSum'"), R.id.tvTradePeopleSum, "field 'tvTradePeopleSum'");
    target.tvOrderSum = finder.castView(finder.findRequiredView(source, R.id.tvOrderSum, "field 'tvOrderSum'"), R.id.tvOrderSum, "field 'tvOrderSum'");
  }

  /**
   * Must clear exactly the fields that inject sets, or a field set only in inject would keep
   * pointing at an old view.
   */
  @Override public void reset(T target) {
    target.dataView = null;
    target.tipsView = null;
    target.tvSentSum = null;
    target.tvRegisterSum = null;
    target.tvTradeMoneySum = null;
    target.tvTradePeopleSum = null;
    target.tvOrderSum = null;
  }
}
