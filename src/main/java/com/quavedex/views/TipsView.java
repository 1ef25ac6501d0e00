/*
 * A state overlay, inflated from view_tips, with four panels for loading, empty data, load failure
 * and network error; show displays one of them at a time. Success hides the whole overlay instead
 * of showing a panel. Tapping the network-error panel notifies both optional listeners in turn.
 * Each panel's text can be set from a string or a resource id.
 */
package com.quavedex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavedex.R;
import com.quavedex.listener.OnNetViewClickListener;

public class TipsView extends FrameLayout {

    private Context context;

    private View rootView;
    private View loadingView;
    private View emptyView;
    private View wifiView;
    private View failView;

    private TextView loadText;
    private TextView emptyText;
    private TextView failText;

    /**
     * Optional; called first when the network-error panel is tapped.
     */
    OnNetViewClickListener clickListener;

    /**
     * Optional; called after clickListener on the same tap.
     */
    NetErrorCallback netErrorCallback;

    public TipsView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_tips, this, true);
        emptyText = ButterKnife.findById(rootView, R.id.tvEmpty);
        failText = ButterKnife.findById(rootView, R.id.tvFail);
        loadText = ButterKnife.findById(rootView, R.id.tvLoad);
        loadingView = ButterKnife.findById(rootView, R.id.loadingView);
        emptyView = ButterKnife.findById(rootView, R.id.emptyView);
        wifiView = ButterKnife.findById(rootView, R.id.wifiView);
        failView = ButterKnife.findById(rootView, R.id.failView);
        // Makes the network-error panel take taps, whatever the layout sets for it.
        wifiView.setEnabled(true);
        wifiView.setClickable(true);

        wifiView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onNetViewClick();
                }

                if (netErrorCallback != null) {
                    netErrorCallback.netErrorCallback();
                }
            }
        });
    }

    public void show(Mode state) {
        // The overlay is made visible before the switch, and the success case then hides it again.
        setVisibility(View.VISIBLE);
        switch (state) {
            case STATE_LOAD_GOING:
                // Clearing all panels first leaves exactly the chosen one visible.
                hideAllStates();
                loadingView.setVisibility(VISIBLE);
                break;
            case STATE_LOAD_SUCCESS:
                // The panels keep their last visibility, so the next show call for any other state
                // resets them through hideAllStates.
                setVisibility(View.GONE);
                break;
            case STATE_EMPTY_DATA:
                hideAllStates();
                emptyView.setVisibility(VISIBLE);
                break;
            case STATE_LOAD_FAIL:
                hideAllStates();
                failView.setVisibility(VISIBLE);
                break;
            case STATE_NET_ERROR:
                hideAllStates();
                wifiView.setVisibility(VISIBLE);
                break;
        }
    }

    private void hideAllStates() {
        loadingView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        wifiView.setVisibility(GONE);
        failView.setVisibility(GONE);
    }

    /**
     * The resource-id overloads resolve their text through the context and forward to the String
     * setters.
     */
    public void setLoadingMessage(int resId) {
        setLoadingMessage(context.getString(resId));
    }

    public void setLoadingMessage(String message) {
        loadText.setText(message);
    }

    public void setEmptyMessage(int resId) {
        setEmptyMessage(context.getString(resId));
    }

    /**
     * A text can change at any time and appears whenever its panel is shown.
     */
    public void setEmptyMessage(String message) {
        emptyText.setText(message);
    }

    public void setFailMessage(int resId) {
        setFailMessage(context.getString(resId));
    }

    public void setFailMessage(String message) {
        failText.setText(message);
    }

    public boolean isVisiable() {
        return getVisibility() == VISIBLE;
    }

    public void setOnNetViewClickListener(OnNetViewClickListener l) {
        clickListener = l;
    }

    /**
     * 设置网络错误重新加载
     */
    public void setNetErrorCallback(NetErrorCallback l) {
        netErrorCallback = l;
    }

    /**
     * Callback for the network-error tap, set through setNetErrorCallback.
     */
    public interface NetErrorCallback {
        void netErrorCallback();
    }

    /**
     * STATE_LOAD_SUCCESS is the only mode that hides the overlay; each of the other four maps to
     * one panel.
     */
    public enum Mode {
        STATE_LOAD_GOING, STATE_LOAD_SUCCESS, STATE_EMPTY_DATA, STATE_LOAD_FAIL, STATE_NET_ERROR
    }
}
