/*
 * A network-error panel inflated from view_wifi_error that starts hidden and is toggled by show
 * and hide.
 */
package com.quavedex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.quavedex.R;

public class WifiErrorView extends RelativeLayout {

    private Context context;

    public WifiErrorView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public WifiErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_wifi_error, this, true);
        // Inflating with attachToRoot true returns this view itself, so this makes the panel
        // clickable. A clickable view consumes taps, so they do not reach views behind it.
        rootView.setEnabled(true);
        rootView.setClickable(true);
        hide();
    }

    public void show() {
        // Visibility is only changed when it differs from the target.
        if (!isVisiable()) {
            setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (isVisiable()) {
            setVisibility(View.GONE);
        }
    }
    
    public boolean isVisiable() {
        return getVisibility() == View.VISIBLE;
    }
}
