/*
 * A TextView that lets the base class handle each touch but claims it only when the current
 * selection range covers a ClickableSpan. Otherwise it returns false, so the touch can go on to
 * parent views.
 */
package com.quavedex.views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * @Description: 自动链接文本,只在点中可点击内容时消费触摸事件
 */
public class AutoLinkTextView extends TextView {

    public AutoLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLinkTextView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs first so the base class can handle the event and update the selection that the span
        // lookup below reads.
        super.onTouchEvent(event);
        boolean result = true;
        Spannable buffer = new SpannableString(this.getText());
        ClickableSpan[] spans = buffer.getSpans(getSelectionStart(), getSelectionEnd(), ClickableSpan.class);

        if (spans.length == 0) {
            result = false;
        }
        return result;
    }
}
