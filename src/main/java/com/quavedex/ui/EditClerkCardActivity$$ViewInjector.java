/*
 * Binds the edit-card activity's view fields to views found by id, and wires the portrait click.
 * inject looks up each required view through the finder, casts it to its field's type and assigns
 * it to the target. reset nulls the same eight fields, so the activity no longer holds those
 * views.
 */
package com.quavedex.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.quavedex.R;
import com.quavedex.views.TipsView;

public class EditClerkCardActivity$$ViewInjector<T extends EditClerkCardActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // The description names both the field and the click method that depend on this id;
        // portraitView stays a plain View, so no cast is needed.
        View view = (View) finder.findRequiredView(source, R.id.portraitView, "field 'portraitView' and method 'doClick'");
        target.portraitView = view;
        // Clicks pass this debouncing listener before reaching doClick, and onClick checks
        // isFastDoubleClick again, so a portrait tap is filtered twice.
        view.setOnClickListener(new EditClerkCardActivity$$ViewInjector$1(this, target));
        target.etName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.etName, "field 'etName'"), R.id.etName, "field 'etName'");
        target.etMobile = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.etMobile, "field 'etMobile'"), R.id.etMobile, "field 'etMobile'");
        target.etPosition = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.etPosition, "field 'etPosition'"), R.id.etPosition, "field 'etPosition'");
        target.ivPortrait = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivPic, "field 'ivPortrait'"), R.id.ivPic, "field 'ivPortrait'");
        target.scrollView = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.tipsView = (TipsView) finder.castView((View) finder.findRequiredView(source, R.id.tipsView, "field 'tipsView'"), R.id.tipsView, "field 'tipsView'");
    }

    @Override
    public void reset(T target) {
        target.portraitView = null;
        target.etName = null;
        target.etMobile = null;
        target.etPosition = null;
        target.ivPortrait = null;
        target.scrollView = null;
        target.toolbar = null;
        target.tipsView = null;
    }
}
