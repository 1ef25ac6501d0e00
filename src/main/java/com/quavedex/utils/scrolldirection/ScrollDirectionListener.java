package com.quavedex.utils.scrolldirection;

/**
 * listener the scroll direction. call onScrollUp or onScrollDown when scrolled.
 */

public interface ScrollDirectionListener {

    /**
     * call the method when the viewGroup scrolled down.
     */
    public void onScrollDown();

    /**
     * call the method when the viewGroup scrolled up.
     */
    public void onScrollUp(); 
}
