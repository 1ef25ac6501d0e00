/*
 * Replacement for PhotoView of the PhotoView library 1.2.4 (uk.co.senab.photoview), whose served
 * class lacks the page-scale listener the app uses. Compiled over the served class (this source's
 * class file takes its place in the build's classes; no served class refers to PhotoView), it is
 * an ImageView zoomed by the served PhotoViewAttacher like the original, plus
 * setOnScaleListener(OnPageScaleListener): onScaleBegin() when a second finger goes down (a pinch
 * starts) and onScaleEnd(scale) with the resulting scale when the pinch ends (fewer than two
 * fingers left, or the gesture is cancelled), so that a pager can hold still while the photo is
 * pinched or zoomed in. Of the original's members it keeps those the app calls:
 * setOnViewTapListener and getScale; the attacher is updated when the image changes, released when
 * the view is detached and made anew when it is attached again.
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public interface OnPageScaleListener {
        void onScaleBegin();

        void onScaleEnd(float scale);
    }

    private PhotoViewAttacher attacher;
    private PhotoViewAttacher.OnViewTapListener viewTapListener;
    private OnPageScaleListener scaleListener;
    private boolean scaling;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        attach();
    }

    private void attach() {
        if (attacher == null) {
            attacher = new PhotoViewAttacher(this);
            attacher.setOnViewTapListener(viewTapListener);
        }
    }

    public void setOnScaleListener(OnPageScaleListener listener) {
        scaleListener = listener;
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        viewTapListener = listener;
        if (attacher != null) {
            attacher.setOnViewTapListener(listener);
        }
    }

    public float getScale() {
        return attacher != null ? attacher.getScale() : 1f;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_POINTER_DOWN && !scaling) {
            scaling = true;
            if (scaleListener != null) {
                scaleListener.onScaleBegin();
            }
        }
        // the attacher, this view's touch listener, zooms and pans here
        boolean handled = super.dispatchTouchEvent(event);
        boolean pinchOver = (action == MotionEvent.ACTION_POINTER_UP && event.getPointerCount() <= 2)
                || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        if (pinchOver && scaling) {
            scaling = false;
            if (scaleListener != null) {
                scaleListener.onScaleEnd(getScale());
            }
        }
        return handled;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        attach();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (attacher != null) {
            attacher.cleanup();
            attacher = null;
        }
        super.onDetachedFromWindow();
    }
}
