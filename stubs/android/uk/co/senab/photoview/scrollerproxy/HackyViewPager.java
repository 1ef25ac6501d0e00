/*
 * Addition to the PhotoView library 1.2.4 (uk.co.senab.photoview), which does not ship this class:
 * a support ViewPager for pages holding PhotoViews. While locked (setLocked(true), e.g. during a
 * pinch or while a photo is zoomed in) it does not intercept touches, so a drag pans the photo
 * instead of turning the page. It also swallows the IllegalArgumentException ("pointerIndex out of
 * range") that ViewPager's interception can throw when the PhotoView's multi-touch gestures end.
 */
package uk.co.senab.photoview.scrollerproxy;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

    private boolean locked;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
