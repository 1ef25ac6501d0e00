/*
 * Single-line text view that scrolls overflowing text as a marquee. Both constructors run init, so
 * XML and code instances behave alike.
 */
package com.quavedex.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯文本：单行，内容过长时循环滚动，不需要获得焦点
 */
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
        init();
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without end.
        setMarqueeRepeatLimit(-1);
    }

    /**
     * 始终视为获得焦点，跑马灯才会一直滚动
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
