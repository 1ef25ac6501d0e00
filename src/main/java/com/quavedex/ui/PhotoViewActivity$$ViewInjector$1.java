/*
 * Click listener attached to the back button; the base class drops rapid repeat clicks, and each
 * click it lets through calls the activity's doClickBack.
 */
package com.quavedex.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PhotoViewActivity$$ViewInjector$1 extends DebouncingOnClickListener {
  final PhotoViewActivity$$ViewInjector injector;
  final PhotoViewActivity activity;

  PhotoViewActivity$$ViewInjector$1(PhotoViewActivity$$ViewInjector injector, PhotoViewActivity activity) {
    this.injector = injector;
    this.activity = activity;
  }

  @Override public void doClick(
          View view
  ) {
    activity.doClickBack();
  }
}
