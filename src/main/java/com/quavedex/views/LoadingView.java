/*
 * A status strip, inflated from view_loading, that shows a progress bar and a message for the
 * loading, failure and empty-data states, and hides itself entirely on success. Each state setter
 * makes the strip visible and sets both the bar and the text, so the last call decides what is
 * shown. The overloads that take a message differ from the plain ones only in the text.
 */
package com.quavedex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavedex.R;

public class LoadingView extends LinearLayout {

    private Context context;
    private View loadLayout;
    private ProgressBar progressBar;
    private TextView infoView;

    public LoadingView(Context context) {
        // Delegates with null attributes so both constructors share the same inflation.
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_loading, this, true);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        loadLayout = view.findViewById(R.id.loadLayout);
        infoView = (TextView) view.findViewById(R.id.tvInfo);

        // Starts with the loading string from resources, while the bar keeps whatever visibility
        // the layout gives it.
        infoView.setText(context.getString(R.string.loading));
    }

    public void setLoadingSuccess() {
        // Hides the whole strip while the bar and text keep their last state; every other setter
        // sets both again, so the next one shows the right combination.
        setVisibility(View.GONE);
    }

    public void setLoadingFailure() {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        infoView.setVisibility(View.VISIBLE);
        infoView.setText("数据加载失败，请稍后重试");
    }

    public void setLoadingFailure(String message) {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        infoView.setVisibility(View.VISIBLE);
        infoView.setText(message);
    }

    public void setLoadingGoing() {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        infoView.setVisibility(View.VISIBLE);
        infoView.setText("加载中...");
    }

    public void setLoadingGoing(String message) {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        infoView.setVisibility(View.VISIBLE);
        infoView.setText(message);
    }

    public void setEmptyData() {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        infoView.setVisibility(View.VISIBLE);
        infoView.setText("暂无数据");
    }

    public void setEmptyData(String message) {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        infoView.setVisibility(View.VISIBLE);
        infoView.setText(message);
    }
}
