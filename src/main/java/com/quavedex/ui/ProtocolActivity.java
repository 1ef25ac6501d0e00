/*
 * Shows the service agreement page in a web view. init sets the toolbar, configures the web view
 * and loads the help page URL built by StringUtils.formatApi. Links inside the page are routed
 * back through loadurl, and the progress bar follows page loading until it reaches 100. onDestroy
 * passes the web view to the base class for teardown.
 */
package com.quavedex.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quavedex.R;
import com.quavedex.utils.NetWorkUtils;
import com.quavedex.utils.StringUtils;

/**
 * 服务协议
 */
public class ProtocolActivity extends BaseActivity implements IBase {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.webView)
    WebView webView;
    @InjectView(R.id.progressBar)
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        ButterKnife.inject(this);
        init();
    }

    @Override
    public void init() {
        setToolbar(toolbar, R.string.service_protocol);
        initWebView();
        loadurl(webView, StringUtils.formatApi("%s/static/help/service.html"));
    }

    /**
     * Returning true from shouldOverrideUrlLoading keeps link navigation in this web view and runs
     * it through the same network check.
     */
    public void initWebView() {
        initWebViewSetting(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                loadurl(view, url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                progressBar.postInvalidate();
                // The bar is hidden when progress reaches 100.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Skips empty URLs and shows the no-network prompt instead of loading when there is no
     * connection. A NullPointerException thrown here is printed and the load is dropped.
     */
    public void loadurl(WebView webView, String url) {
        if (!StringUtils.isEmptyString(url)) {
            try {
                if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
                    showNoNetwork();
                } else {
                    webView.loadUrl(url);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destoryWebView(webView);
    }

}
