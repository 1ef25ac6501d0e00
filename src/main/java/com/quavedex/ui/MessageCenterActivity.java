/*
 * Shows the message screen: onCreate sets the layout and binds the toolbar through ButterKnife,
 * then init titles the toolbar and hosts one MessageListFragment in R.id.container.
 */
package com.quavedex.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quavedex.R;
import com.quavedex.adapter.MessagePagerAdapter;

public class MessageCenterActivity extends BaseActivity implements IBase {

    private final int messageType = 2;
    private MessagePagerAdapter pagerAdapter;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        ButterKnife.inject(this);
        init();
    }

    @Override
    public void init() {
        setToolbar(toolbar, getString(R.string.my_message));
        FragmentManager manager = getSupportFragmentManager();
        // The fragment manager restores its fragments after recreation, so adding only when none
        // is tagged "message" keeps a single list.
        if (manager.findFragmentByTag("message") == null) {
            manager.beginTransaction().add(R.id.container, new MessageListFragment(), "message").commit();
        }
    }
}
