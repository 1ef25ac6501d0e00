/*
 * Single no-argument callback, onNetViewClick, for click handling.
 */
package com.quavedex.interfaces;

public interface OnNetViewClickListener {
    void onNetViewClick();
}
