/*
 * Support-library list divider; the three-argument constructor replaces the default divider
 * drawable with one loaded from a resource id.
 */
package com.quavedex.utils.scrolldirection;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * RecyclerView 分割线：support 库的 DividerItemDecoration，可指定分割线图片。
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    public DividerItemDecoration(Context context, int orientation, int drawableRes) {
        super(context, orientation);
        // setDrawable rejects null, so drawableRes must resolve to a drawable.
        setDrawable(ContextCompat.getDrawable(context, drawableRes));
    }
}
