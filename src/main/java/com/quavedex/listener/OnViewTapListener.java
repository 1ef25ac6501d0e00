package com.quavedex.listener;

import android.view.View;

/**
 * x and y are float tap coordinates reported together with the tapped view.
 */
public interface OnViewTapListener {

    /**
     * A callback to receive where the user taps on a View.
     */
    void onViewTap(View view, float x, float y);

}
