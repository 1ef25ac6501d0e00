/*
 * Shows a web page in a WebView under a custom toolbar holding a back button, an address field and
 * a delete icon. The address comes from the "url" extra, or, when that is empty, from a detail
 * request for the "entity" extra's id, whose success callback reads the links value and loads it.
 * Every load, including links clicked inside the page, goes through loadurl, which accepts only
 * addresses starting with "http" and checks the network first. Pressing Enter in the address field
 * opens a new instance of this activity for the typed text, and Back walks web history before
 * leaving.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quavedex.R;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.entity.ServiceEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.Task;
import com.quavedex.listener.ResponseListener;
import com.quavedex.utils.Mylog;
import com.quavedex.utils.NetWorkUtils;
import com.quavedex.utils.StringUtils;

import java.util.Map;

public class OpenURLActivity extends BaseActivity
        implements View.OnClickListener, View.OnKeyListener, DownloadListener, ResponseListener, IBase {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.webView)
    WebView webView;
    @InjectView(R.id.progressBar)
    ProgressBar progressBar;

    private ServiceEntity entity;
    private String url;

    private View backView;
    private EditText urlEditText;
    private ImageView deleteView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_url);
        // Injection must run after setContentView and before init, because init uses toolbar and
        // webView as soon as it starts.
        ButterKnife.inject(this);
        init();
    }

    @Override
    public void init() {
        entity = (ServiceEntity) getIntent().getSerializableExtra("entity");
        url = getIntent().getStringExtra("url");

        // Zero insets let the inflated header span the toolbar from its very left edge.
        toolbar.setContentInsetsAbsolute(0, 0);
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.head_open_url, null);
        backView = layout.findViewById(R.id.ivBack);
        urlEditText = (EditText) layout.findViewById(R.id.etWebUrl);
        deleteView = (ImageView) layout.findViewById(R.id.ivDelete);
        layout.setLayoutParams(new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT));
        toolbar.addView(layout);
        // TYPE_NULL asks for no input method, so the soft keyboard does not open for the address
        // field.
        urlEditText.setInputType(InputType.TYPE_NULL);
        backView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        urlEditText.setOnKeyListener(this);

        // The clients are installed before any load, so the first page already reports progress
        // and routes its links through loadurl.
        setWebView();

        // An empty "url" extra falls back to the entity; with neither extra, nothing is loaded.
        if (StringUtils.isEmptyString(url)) {
            if (entity != null) {
                loadServiceDetail(entity.id);
            }
        } else {
            loadurl(webView, url);
            urlEditText.setText(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(backView)) {
            finishCurrentActivity();
        } else if (v.equals(deleteView)) {
        }
    }

    /**
     * The token map gets id and vtype "1" added, and the detail task runs with this activity as
     * listener, so the answer arrives in onSuccess or onFail.
     */
    private void loadServiceDetail(String id) {
        Map<String, String> params = getTokenMap();
        params.put("id", id);
        params.put("vtype", "1");
        BaseTask task = Task.getMyListDetailTask();
        task.params = params;
        task.responseListener = this;
        task.exec();
    }

    @Override
    public void onSuccess(Object... objects) {
        // Index 1 of the callback arguments holds the ResponseEntity, whose obj is read as a
        // ServiceEntity; its links value replaces the url field.
        ResponseEntity entity = (ResponseEntity) objects[1];
        this.url = ((ServiceEntity) entity.obj).links;
        // An empty link shows as blank text, and loadurl then skips it.
        urlEditText.setText(StringUtils.isEmptyString(url) ? "" : url);
        loadurl(webView, url);
    }


    @Override
    public void onFail(Object... objects) {
        showGetDataFail();
    }

    /**
     * WebView 相关设置
     */
    public void setWebView() {
        initWebViewSetting(webView);
        webView.setDownloadListener(this);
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
                // Nothing here makes the bar visible again, so after the first page reaches 100 it
                // stays hidden for later loads in this activity.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    public void loadurl(final WebView view, final String url) {
        if (!StringUtils.isEmptyString(url) && url.startsWith("http")) {
            Mylog.e("url is :******" + url);
            try {
                if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
                    showNoNetwork();
                } else {
                    view.loadUrl(url);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        // Downloads are not fetched by the WebView; the address is handed to whichever app handles
        // ACTION_VIEW for it.
        Uri uri = Uri.parse(url);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (view.equals(urlEditText)) {
            // Only an Enter key-down from the address field acts; returning true consumes it,
            // while any other key returns false for default handling.
            if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                hideSoftInputFromWindow();
                // A new activity gets the text as its "url" extra, so this page stays in the back
                // stack.
                Intent intent = new Intent(this, OpenURLActivity.class);
                intent.putExtra("url", urlEditText.getText().toString());
                startActivity(intent);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only a back key press steps back in the web history
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && webViewCanGoBack()) {
            // One entry back in history; once none remains, the event falls through to the
            // superclass.
            webView.goBackOrForward(-1);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public boolean webViewCanGoBack() {
        // The null check keeps key handling working if it runs before injection has filled the
        // field.
        return null != webView && webView.canGoBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destoryWebView(webView);
    }
}
