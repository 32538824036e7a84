/*
 * Sends every clicked link to WebViewWithHistory.processUrl instead of letting the WebView load
 * it, then scrolls the parent view to the top; it requires a WebViewWithHistory whose parent is a
 * View.
 */
package com.seldelix.dict.library.webview;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class UrlInterceptClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        ((WebViewWithHistory) webView).processUrl(url, false);
        ((View) webView.getParent()).scrollTo(0, 0);

        return true;
    }
}
