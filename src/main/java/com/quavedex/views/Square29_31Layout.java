/*
 * A RelativeLayout locked to a 29:31 width-to-height ratio, so it is slightly taller than wide.
 */
package com.quavedex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * @Description: 宽高比为29:31的布局
 */
public class Square29_31Layout extends RelativeLayout {

    public Square29_31Layout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Square29_31Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Square29_31Layout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height becomes width * 31 / 29 by integer division: 290 gives 310, and 1080 gives
        // 33480 / 29 = 1154.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthMeasureSpec = getMeasuredWidth();
        int childHeightMeasureSpec = getMeasuredHeight();
        childHeightMeasureSpec = childWidthMeasureSpec * 31 / 29;

        // Both sizes are handed on as EXACTLY, so the parent's own height request is ignored.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthMeasureSpec, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightMeasureSpec, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
