/*
 * Binds the views of a MyFragment layout to the fragment's sixteen view fields and sends clicks on
 * nine of them to its OnClick method. inject looks up each id in the source with findRequiredView,
 * which fails with the quoted field description when the id is absent. It uses castView wherever
 * the field is narrower than View. reset sets the same sixteen fields back to null.
 */
package com.quavedex.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavedex.R;

public class MyFragment$$ViewInjector<T extends com.quavedex.ui.MyFragment> implements ButterKnife.Injector<T> {
  /**
   * Works from top to bottom, so the first required id missing from the layout stops binding and
   * leaves every later field unset. target is final so the anonymous listeners below can call
   * target.OnClick on it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // divide is declared as a plain View, so the found view is assigned directly with no cast.
    view = finder.findRequiredView(source, R.id.divide, "field 'divide'");
    target.divide = view;
    // The description names both the field and the method, so a missing id reports both bindings
    // that depend on it.
    view = finder.findRequiredView(source, R.id.accountView, "field 'accountView' and method 'OnClick'");
    target.accountView = view;
    // Debouncing keeps a rapid double tap from running OnClick twice. Every bound view passes
    // itself as v, and MyFragment tells the views apart by comparing v with its fields.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tvPayAccount, "field 'payAccountView' and method 'OnClick'");
    target.payAccountView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tvClerkManage, "field 'clerkManageView' and method 'OnClick'");
    target.clerkManageView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tvClerkAchievement, "field 'clerkAchievementView' and method 'OnClick'");
    target.clerkAchievementView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.settingView, "field 'settingView' and method 'OnClick'");
    target.settingView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tvStoreData, "field 'storeDataView' and method 'OnClick'");
    target.storeDataView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.helpCenterView, "field 'helpCenterView' and method 'OnClick'");
    target.helpCenterView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView turns the found View into the field's Toolbar type and reports the field name if
    // the layout holds a different widget class.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.qrCodeView, "field 'qrCodeView' and method 'OnClick'");
    target.qrCodeView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.messageView, "field 'messageView' and method 'OnClick'");
    target.messageView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    // The field is named ivPortrait while the layout id is ivPic, and the description string uses
    // the field name.
    view = finder.findRequiredView(source, R.id.ivPic, "field 'ivPortrait'");
    target.ivPortrait = finder.castView(view, R.id.ivPic, "field 'ivPortrait'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvAccount, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tvAccount, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.tvNewMessage, "field 'tvNewMessage'");
    target.tvNewMessage = finder.castView(view, R.id.tvNewMessage, "field 'tvNewMessage'");
    view = finder.findRequiredView(source, R.id.ivNewMessage, "field 'ivNewMessage'");
    target.ivNewMessage = finder.castView(view, R.id.ivNewMessage, "field 'ivNewMessage'");
  }
  /**
   * Nulls every field that inject assigned, in the same order, so the fragment no longer holds
   * those views.
   */
  @Override public void reset(T target) {
    target.divide = null;
    target.accountView = null;
    target.payAccountView = null;
    target.clerkManageView = null;
    target.clerkAchievementView = null;
    target.settingView = null;
    target.storeDataView = null;
    target.helpCenterView = null;
    target.toolbar = null;
    target.qrCodeView = null;
    target.messageView = null;
    target.ivPortrait = null;
    target.tvName = null;
    target.tvAccount = null;
    target.tvNewMessage = null;
    target.ivNewMessage = null;
  }
}
