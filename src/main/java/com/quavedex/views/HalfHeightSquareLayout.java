/*
 * A RelativeLayout whose height is always half its measured width, whatever height its parent
 * offers.
 */
package com.quavedex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * @Description: 高度为宽度一半的布局
 */
public class HalfHeightSquareLayout extends RelativeLayout {

    public HalfHeightSquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HalfHeightSquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HalfHeightSquareLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the parent's width as given and then drops the parent's height, replacing it with
        // width / 2 by integer division: a width of 1080 gives 540, and 1081 also gives 540.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthMeasureSpec = getMeasuredWidth();
        int childHeightMeasureSpec = getMeasuredHeight();
        childHeightMeasureSpec = childWidthMeasureSpec / 2;

        // Both sizes are passed to RelativeLayout as EXACTLY, so it measures its children inside
        // that fixed box.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthMeasureSpec, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightMeasureSpec, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
