/*
 * Callback told which position has finished drawing.
 */
package com.quavedex.interfaces;

public interface OnDrawListenner {
    void onDrawComplete(int position);
}
