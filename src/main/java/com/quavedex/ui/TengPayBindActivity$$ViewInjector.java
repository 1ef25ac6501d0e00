/*
 * Binds TengPayBindActivity's toolbar, two text inputs, bind button and register link to its
 * fields. It also wires the button to doClickBindView and the link to doClickTvRegView. reset
 * clears the fields but leaves the listeners set on the views.
 */
package com.quavedex.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavedex.R;

public class TengPayBindActivity$$ViewInjector<T extends com.quavedex.ui.TengPayBindActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.etAccountNumber, "field 'etAccountNumber'");
    target.etAccountNumber = (EditText) finder.castView(view, R.id.etAccountNumber, "field 'etAccountNumber'");
    view = finder.findRequiredView(source, R.id.etAccountName, "field 'etAccountName'");
    target.etAccountName = (EditText) finder.castView(view, R.id.etAccountName, "field 'etAccountName'");
    view = finder.findRequiredView(source, R.id.btnBind, "field 'btnBind' and method 'doClickBindView'");
    target.btnBind = (Button) finder.castView(view, R.id.btnBind, "field 'btnBind'");
    // DebouncingOnClickListener ignores a click that arrives before the main thread has handled
    // the previous one's release, which limits duplicate saves from a rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.doClickBindView();
      }
    });
    // The description names both the field and the click method, so a missing view reports which
    // binding failed.
    view = finder.findRequiredView(source, R.id.tvReg, "field 'tvReg' and method 'doClickTvRegView'");
    target.tvReg = (TextView) finder.castView(view, R.id.tvReg, "field 'tvReg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.doClickTvRegView();
      }
    });
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.etAccountNumber = null;
    target.etAccountName = null;
    target.btnBind = null;
    target.tvReg = null;
  }
}
