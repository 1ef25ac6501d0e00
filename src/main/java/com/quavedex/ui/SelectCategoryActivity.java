/*
 * Declares an activity whose onCreate only calls the base class; its view-setup and click
 * callbacks have empty bodies, so it sets no layout and handles no events.
 */
package com.quavedex.ui;

import android.os.Bundle;
import android.view.View;

import com.quavedex.listener.ViewInitInterface;

public class SelectCategoryActivity extends BaseActivity implements ViewInitInterface, View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initFindView() {

    }

    @Override
    public void initViewValue() {

    }

    @Override
    public void initViewEvent() {

    }

    @Override
    public void onClick(View v) {

    }
}
