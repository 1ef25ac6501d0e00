/*
 * Settings screen wiring five clickable views to one onClick. onCreate inflates the layout,
 * injects the views, and then init sets the toolbar title and registers this activity as the
 * listener on each view. onClick drops clicks that come too fast and otherwise dispatches by
 * comparing the clicked view with each field: logout and exit go to inherited helpers, and the
 * three rows open their screens.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quavedex.R;
import com.quavedex.utils.SystemUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener, IBase {

    @InjectView(R.id.btnExit)
    Button btnExit;
    @InjectView(R.id.btnLogout)
    Button btnLogout;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.changePasswdView)
    View changePasswdView;
    @InjectView(R.id.feedbackView)
    View feedbackView;
    @InjectView(R.id.aboutView)
    View aboutView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.inject(this);
        // init must follow ButterKnife.inject, because registering the listeners dereferences
        // every injected field.
        init();
    }

    @Override
    public void init() {
        setToolbar(toolbar, R.string.setting);
        btnLogout.setOnClickListener(this);
        btnExit.setOnClickListener(this);
        changePasswdView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (SystemUtils.isFastDoubleClick()) return;
        // Matching uses equals against the injected fields, so a view registered here but missing
        // from this chain would be silently ignored.
        if (view.equals(btnLogout)) {
            logout();
        } else if (view.equals(btnExit)) {
            exit();
        } else if(view.equals(changePasswdView)){
            // Change password is opened with a plain startActivity, while the feedback and about
            // rows go through the inherited setIntentFormTo helper.
            startActivity(new Intent(this,ChangePasswdActivity.class));
        }else if(view.equals(feedbackView)){
            setIntentFormTo(this, FeedbackActivity.class);
        }else if(view.equals(aboutView)){
            setIntentFormTo(this, AboutActivity.class);
        }
    }


}
