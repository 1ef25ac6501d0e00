/*
 * A RelativeLayout locked to a 12:5 width-to-height ratio, with the height derived from the
 * measured width.
 */
package com.quavedex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * @Description: 宽高比为12:5的布局
 */
public class Square12_5Layout extends RelativeLayout {

    public Square12_5Layout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Square12_5Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Square12_5Layout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the parent's width is used, and the height becomes width * 5 / 12. Multiplying
        // before dividing limits integer-division loss: 1200 gives 500, and 1080 gives 5400 / 12 =
        // 450.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthMeasureSpec = getMeasuredWidth();
        int childHeightMeasureSpec = getMeasuredHeight();
        childHeightMeasureSpec = childWidthMeasureSpec * 5 / 12;

        // Both sizes go to RelativeLayout as EXACTLY, so its children are measured inside that
        // box.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthMeasureSpec, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightMeasureSpec, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
