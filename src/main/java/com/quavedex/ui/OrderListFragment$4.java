/*
 * Delays a head-view slide until the view is about to be drawn, when its height is known. It
 * removes itself first, so it runs once. It then calls slideHeadView with forceNoDelay set, which
 * skips the zero-height wait, so it cannot register another listener.
 */
package com.quavedex.ui;

import android.view.View;
import android.view.ViewTreeObserver;

class OrderListFragment$4 implements ViewTreeObserver.OnPreDrawListener {
    final OrderListFragment fragment;
    final View view;
    final boolean visible;
    final boolean forceLayout;
    OrderListFragment$4(OrderListFragment fragment, View view, boolean visible, boolean forceLayout) {
        this.fragment = fragment;
        this.view = view;
        this.visible = visible;
        this.forceLayout = forceLayout;
    }

    public boolean onPreDraw()
    {
        ViewTreeObserver currentVto = view.getViewTreeObserver();
        // The view's current observer is fetched and checked, because removing a listener from a
        // dead observer is not allowed.
        if (currentVto.isAlive()) {
            currentVto.removeOnPreDrawListener(this);
        }

        fragment.slideHeadView(view, visible, forceLayout, true);
        return true;
    }
}
