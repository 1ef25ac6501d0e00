package com.quavedex.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab host of the main screen. Each tab's fragment is added the first time its tab shows; after
 * that a tab change only hides the old fragment and shows the new one, so every tab keeps its view
 * and data (the tab fragments refresh themselves in onHiddenChanged).
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    private final List<Tab> tabs = new ArrayList<>();
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    private OnTabChangeListener onTabChangeListener;

    private static final class Tab {
        final String tag;
        final Class<?> fragmentClass;
        final Bundle args;
        Fragment fragment;

        Tab(String tag, Class<?> fragmentClass, Bundle args) {
            this.tag = tag;
            this.fragmentClass = fragmentClass;
            this.args = args;
        }
    }

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        setup();
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
        super.setOnTabChangedListener(this);
    }

    public void addTab(TabSpec tabSpec, Class<?> fragmentClass, Bundle args) {
        // The fragments live in the container, so each tab's own content is an empty view.
        tabSpec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                return new View(context);
            }
        });
        Tab tab = new Tab(tabSpec.getTag(), fragmentClass, args);
        // A fragment the manager restored for this tab is reused rather than added again.
        tab.fragment = fragmentManager.findFragmentByTag(tab.tag);
        tabs.add(tab);
        addTab(tabSpec);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener listener) {
        onTabChangeListener = listener;
    }

    @Override
    public void onTabChanged(String tabId) {
        // TabHost reports only a real change, and its tab indexes follow the order of addTab.
        Tab next = tabs.get(getCurrentTab());
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Tab tab : tabs) {
            if (tab != next && tab.fragment != null) transaction.hide(tab.fragment);
        }
        if (next.fragment == null) {
            next.fragment = Fragment.instantiate(context, next.fragmentClass.getName(), next.args);
            transaction.add(containerId, next.fragment, next.tag);
        } else {
            transaction.show(next.fragment);
        }
        transaction.commit();
        if (onTabChangeListener != null) onTabChangeListener.onTabChanged(tabId);
    }
}
