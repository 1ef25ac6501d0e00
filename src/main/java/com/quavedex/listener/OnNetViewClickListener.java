/*
 * Single no-argument callback fired when the net view is clicked.
 */
package com.quavedex.listener;

public interface OnNetViewClickListener {
    public void onNetViewClick();
}
