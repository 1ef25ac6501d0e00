package com.quavedex.listener;

/**
 * Receives only the measured width; height is not passed to listeners.
 */
public interface OnMeasureListener {

    /**
     * @param w 所通知view测量后的宽度
     */
    void onMeasure(int w);

}
