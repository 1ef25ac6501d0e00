/*
 * Binds SignupActivity's view fields to the inflated layout, hooks up three click handlers, and
 * later unbinds the fields. inject looks up each required view by id in the given source and casts
 * it into the target's field. For the auth-code button, the apply button and the protocol text, it
 * also attaches a debouncing listener that forwards the click to a method on the activity. reset
 * nulls every field that inject assigned, so the activity keeps no views after teardown.
 */
package com.quavedex.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavedex.R;

public class SignupActivity$$ViewInjector<T extends com.quavedex.ui.SignupActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description string that the finder puts in its error if the id is
    // absent from the layout, so a missing view makes injection fail rather than leave a null
    // field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.btnGetAuthcode, "field 'btnGetAuthCode' and method 'doClickGetAuthcodeView'");
    target.btnGetAuthCode = finder.castView(view, R.id.btnGetAuthcode, "field 'btnGetAuthCode'");
    // The listener goes on the view found just above, before view is reassigned by the next
    // lookup. DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so
    // a fast double tap sends one auth-code request.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.doClickGetAuthcodeView();
        }
      });
    view = finder.findRequiredView(source, R.id.etMobile, "field 'etMobile'");
    target.etMobile = finder.castView(view, R.id.etMobile, "field 'etMobile'");
    view = finder.findRequiredView(source, R.id.etAuthCode, "field 'etAuthCode'");
    target.etAuthCode = finder.castView(view, R.id.etAuthCode, "field 'etAuthCode'");
    view = finder.findRequiredView(source, R.id.btnApply, "field 'btnApply' and method 'doClick'");
    target.btnApply = finder.castView(view, R.id.btnApply, "field 'btnApply'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          // Only this handler passes the clicked view through, to match doClick(View) on the
          // activity; the other two call methods with no arguments.
          target.doClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.etPasswd, "field 'etPasswd'");
    target.etPasswd = finder.castView(view, R.id.etPasswd, "field 'etPasswd'");
    view = finder.findRequiredView(source, R.id.etPasswdAgain, "field 'etPasswdAgain'");
    target.etPasswdAgain = finder.castView(view, R.id.etPasswdAgain, "field 'etPasswdAgain'");
    // The layout id etQQ feeds the field etRecommendedQQ; the two names differ, so renaming either
    // one means updating both this lookup and its cast.
    view = finder.findRequiredView(source, R.id.etQQ, "field 'etRecommendedQQ'");
    target.etRecommendedQQ = finder.castView(view, R.id.etQQ, "field 'etRecommendedQQ'");
    view = finder.findRequiredView(source, R.id.checkBox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkBox, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.tvProtocol, "field 'tvProtocol' and method 'doOpenProtocol'");
    target.tvProtocol = finder.castView(view, R.id.tvProtocol, "field 'tvProtocol'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.doOpenProtocol();
        }
      });
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.btnGetAuthCode = null;
    target.etMobile = null;
    target.etAuthCode = null;
    target.btnApply = null;
    target.etPasswd = null;
    target.etPasswdAgain = null;
    target.etRecommendedQQ = null;
    target.checkBox = null;
    target.tvProtocol = null;
  }
}
