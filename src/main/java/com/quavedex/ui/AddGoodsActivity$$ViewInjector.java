/*
 * Binds the AddGoodsActivity view fields to views that ButterKnife finds by id in the given
 * source, and wires their clicks. inject looks up each required view, casts it to its field's type
 * and stores it on the target. Five views (btnPost, btnCancel, categoryView, navView, timeView)
 * also get a DebouncingOnClickListener that forwards to target.doClick, so every button and
 * selector row goes through one dispatch method. reset clears the same eighteen fields that inject
 * assigns.
 */
package com.quavedex.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavedex.R;

public class AddGoodsActivity$$ViewInjector<T extends AddGoodsActivity> implements ButterKnife.Injector<T> {
    /**
     * The description string passed with each lookup names the field or method. ButterKnife uses
     * it in the error it raises when a required id is absent from the layout. A missing view fails
     * the whole injection rather than leaving one field null.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollview, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.etName, "field 'etProductName'");
        target.etProductName = finder.castView(view, R.id.etName, "field 'etProductName'");
        view = finder.findRequiredView(source, R.id.etPrice, "field 'etProductPrice'");
        target.etProductPrice = finder.castView(view, R.id.etPrice, "field 'etProductPrice'");
        view = finder.findRequiredView(source, R.id.etDesc, "field 'etProductDesc'");
        target.etProductDesc = finder.castView(view, R.id.etDesc, "field 'etProductDesc'");
        view = finder.findRequiredView(source, R.id.etStock, "field 'etStock'");
        target.etStock = finder.castView(view, R.id.etStock, "field 'etStock'");
        view = finder.findRequiredView(source, R.id.etAlertStock, "field 'etAlertStock'");
        target.etAlertStock = finder.castView(view, R.id.etAlertStock, "field 'etAlertStock'");
        // The layout id btnPost feeds the field btnSave. The field gets the cast view, while the
        // click listener is set on the same object through the untyped local.
        view = finder.findRequiredView(source, R.id.btnPost, "field 'btnSave' and method 'doClick'");
        target.btnSave = finder.castView(view, R.id.btnPost, "field 'btnSave'");
        // DebouncingOnClickListener drops a click that arrives too soon after the previous one.
        // doClick then applies its own fast-double-click check on top of this, so a click must
        // pass both before anything runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.doClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'doClick'");
        target.btnCancel = finder.castView(view, R.id.btnCancel, "field 'btnCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.doClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvCategory, "field 'tvCategory'");
        target.tvCategory = finder.castView(view, R.id.tvCategory, "field 'tvCategory'");
        view = finder.findRequiredView(source, R.id.tvNav, "field 'tvNav'");
        target.tvNav = finder.castView(view, R.id.tvNav, "field 'tvNav'");
        view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
        target.rootLayout = finder.castView(view, R.id.rootLayout, "field 'rootLayout'");
        // categoryView, navView and timeView are declared as plain View, so they are stored
        // without a cast. Only their click listener matters to the activity.
        view = finder.findRequiredView(source, R.id.categoryView, "field 'categoryView' and method 'doClick'");
        target.categoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.doClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.navView, "field 'navView' and method 'doClick'");
        target.navView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.doClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.timeView, "field 'timeView' and method 'doClick'");
        target.timeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.doClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.selectPhotoLayout, "field 'selectPhotoLayout'");
        target.selectPhotoLayout = finder.castView(view, R.id.selectPhotoLayout, "field 'selectPhotoLayout'");
        view = finder.findRequiredView(source, R.id.photoScrollView, "field 'photoScrollView'");
        target.photoScrollView = finder.castView(view, R.id.photoScrollView, "field 'photoScrollView'");
    }

    /**
     * Nulls every field that inject assigned, so the target stops holding the views. The click
     * listeners set on those views are not removed here.
     */
    @Override public void reset(T target) {
        target.scrollView = null;
        target.etProductName = null;
        target.etProductPrice = null;
        target.etProductDesc = null;
        target.etStock = null;
        target.etAlertStock = null;
        target.btnSave = null;
        target.btnCancel = null;
        target.tvCategory = null;
        target.tvNav = null;
        target.tvTime = null;
        target.toolbar = null;
        target.rootLayout = null;
        target.categoryView = null;
        target.navView = null;
        target.timeView = null;
        target.selectPhotoLayout = null;
        target.photoScrollView = null;
    }
}
