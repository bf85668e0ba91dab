/*
 * Inflates a layout into itself and puts a web view above back, forward and reload buttons whose
 * enabled state follows the page history. Navigation stays in the embedded view, and the buttons
 * are re-checked after each finished page and each button click. Callers load pages with loadUrl
 * and can hide or show the button bar.
 */
package com.velritix.yplus.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velritix.yplus.R;

/**
 * A WebView over a small controller bar (back, forward, reload). Links open inside the view.
 */
public class BrowserLayout extends LinearLayout implements View.OnClickListener {

    private final WebView mWebView;
    private final View mBrowserController;
    private final Button mBtnBack;
    private final Button mBtnForward;
    private final Button mBtnRefresh;

    public BrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_browser_layout, this);
        mWebView = (WebView) findViewById(R.id.web_view);
        mBrowserController = findViewById(R.id.ly_browser_controller);
        mBtnBack = (Button) findViewById(R.id.btn_browser_back);
        mBtnForward = (Button) findViewById(R.id.btn_browser_forward);
        mBtnRefresh = (Button) findViewById(R.id.btn_browser_refresh);

        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are turned on for every page this view loads.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps link clicks in this view rather
                // than handing them to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Refreshes the buttons once history has changed by a finished load.
                updateButtons();
            }
        });
        mBtnBack.setOnClickListener(this);
        mBtnForward.setOnClickListener(this);
        mBtnRefresh.setOnClickListener(this);
        // Before any load the history is empty, so back and forward start disabled.
        updateButtons();
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void hideBrowserController() {
        mBrowserController.setVisibility(View.GONE);
    }

    public void showBrowserController() {
        mBrowserController.setVisibility(View.VISIBLE);
    }

    private void updateButtons() {
        mBtnBack.setEnabled(mWebView.canGoBack());
        mBtnForward.setEnabled(mWebView.canGoForward());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_browser_back) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            }
        } else if (id == R.id.btn_browser_forward) {
            if (mWebView.canGoForward()) {
                mWebView.goForward();
            }
        } else if (id == R.id.btn_browser_refresh) {
            mWebView.reload();
        }
        // Also runs after reload; history changes from goBack and goForward are caught again when
        // the page finishes.
        updateButtons();
    }
}
