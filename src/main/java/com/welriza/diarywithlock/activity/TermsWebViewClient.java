package com.welriza.diarywithlock.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the terms page's links in its own WebView instead of a browser.
 */
class TermsWebViewClient extends WebViewClient {

    final TermsActivity activity;
    private final WebView webView;

    TermsWebViewClient(TermsActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loads through the WebView given at construction, not the view passed to this call.
        webView.loadUrl(url);
        // Returning true tells the WebView this load was handled here.
        return true;
    }
}
