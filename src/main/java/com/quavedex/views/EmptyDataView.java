/*
 * An empty-state panel inflated from view_empty_data, with a faded icon and a settable message; it
 * starts hidden and show and hide switch it between VISIBLE and GONE.
 */
package com.quavedex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavedex.R;

public class EmptyDataView extends RelativeLayout {

    private Context context;
    private TextView messageView;

    public EmptyDataView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public EmptyDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_empty_data, this, true);
        ImageView iconView = (ImageView) view.findViewById(R.id.ivPic);
        messageView = (TextView) view.findViewById(R.id.tvMessage);
        // Drawable alpha runs from 0 to 255, so 100 draws the icon at about 39 percent opacity.
        iconView.getDrawable().setAlpha(100);
        // Starts hidden, so a caller must call show to make it appear.
        hide();
    }
    
    public void show() {
        // Visibility is only changed when it differs from the target, so repeated calls do nothing
        // extra.
        if((!isVisiable())) {
            setVisibility(View.VISIBLE);
        }
    }
    
    public void hide() {
        if(isVisiable()) {
            setVisibility(View.GONE);
        }
    }
    
    public void setMessage(String message) {
        messageView.setText(message);
    }
    
    public boolean isVisiable() {
        return getVisibility() == View.VISIBLE;
    }
}
