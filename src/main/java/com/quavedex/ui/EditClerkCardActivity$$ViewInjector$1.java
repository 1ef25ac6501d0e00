/*
 * Forwards a click on the portrait area, once it passes the debouncing check, to the activity's
 * doClick, which hands it on to onClick.
 */
package com.quavedex.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditClerkCardActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final EditClerkCardActivity$$ViewInjector injector;
    final EditClerkCardActivity activity;

    EditClerkCardActivity$$ViewInjector$1(EditClerkCardActivity$$ViewInjector injector, EditClerkCardActivity editClerkCardActivity) {
        this.injector = injector;
        this.activity = editClerkCardActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.doClick(view);
    }
}
