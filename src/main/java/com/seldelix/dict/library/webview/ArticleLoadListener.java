/*
 * Callback that WebViewWithHistory calls just before it starts an article load.
 */
package com.seldelix.dict.library.webview;

public interface ArticleLoadListener {
    public void onArticleLoading();
}
