/*
 * Connects BankBindActivity to its layout. inject looks up each view by id, casts it into the
 * matching activity field and, for the bind button and the province and city text views, installs
 * click listeners that call the activity's handlers. reset sets the same fields back to null.
 */
package com.quavedex.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavedex.R;

public class BankBindActivity$$ViewInjector<T extends BankBindActivity> implements ButterKnife.Injector<T> {
  /**
   * source is the view hierarchy the finder searches; the quoted text only names the field or
   * method in the error raised when a required view is absent.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.etAccountNumber, "field 'etAccountNumber'");
    target.etAccountNumber = finder.castView(view, R.id.etAccountNumber, "field 'etAccountNumber'");
    view = finder.findRequiredView(source, R.id.etAccountName, "field 'etAccountName'");
    target.etAccountName = finder.castView(view, R.id.etAccountName, "field 'etAccountName'");
    view = finder.findRequiredView(source, R.id.btnBind, "field 'btnBind' and method 'doClickBindView'");
    target.btnBind = finder.castView(view, R.id.btnBind, "field 'btnBind'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
    // doClickBindView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doClickBindView();
      }
    });
    view = finder.findRequiredView(source, R.id.etBankName, "field 'etBankName'");
    target.etBankName = finder.castView(view, R.id.etBankName, "field 'etBankName'");
    view = finder.findRequiredView(source, R.id.etBankBranch, "field 'etBankBranch'");
    target.etBankBranch = finder.castView(view, R.id.etBankBranch, "field 'etBankBranch'");
    // The same view feeds both the field and its click listener, so both refer to one widget.
    view = finder.findRequiredView(source, R.id.tvProvince, "field 'tvProvince' and method 'doClickProvinceView'");
    target.tvProvince = finder.castView(view, R.id.tvProvince, "field 'tvProvince'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doClickProvinceView();
      }
    });
    view = finder.findRequiredView(source, R.id.tvCity, "field 'tvCity' and method 'doClickCityView'");
    target.tvCity = finder.castView(view, R.id.tvCity, "field 'tvCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doClickCityView();
      }
    });
    view = finder.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.rootLayout, "field 'rootLayout'");
  }

  /**
   * Only the fields are cleared; listeners set in inject are not removed here.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.etAccountNumber = null;
    target.etAccountName = null;
    target.btnBind = null;
    target.etBankName = null;
    target.etBankBranch = null;
    target.tvProvince = null;
    target.tvCity = null;
    target.rootLayout = null;
  }
}
