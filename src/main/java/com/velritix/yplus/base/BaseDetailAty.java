package com.velritix.yplus.base;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Base of the detail screens that show a web page: the WebView from getWebView() is set up before
 * initViewsAndEventsForDetail runs.
 */
public abstract class BaseDetailAty extends BaseYAty {

    protected abstract WebView getWebView();

    protected abstract void initViewsAndEventsForDetail();

    @Override
    protected void initViewsAndEvents() {
        initWebView(getWebView());
        initViewsAndEventsForDetail();
    }

    /**
     * Turns JavaScript on and keeps links inside the view. Safe to call again, and with null.
     */
    protected void initWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }
}
