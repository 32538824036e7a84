package com.seldelix.dict.library.fragments;

import com.seldelix.dict.library.events.Article;

/**
 * Runnable object to set up a web view and the title in ArticleActivity
 * this operation should be conducted from the main thread
 */
class ArticleUpdateRunnable implements Runnable {
    final ArticleFragment articleFragment;
    final Article article;

    ArticleUpdateRunnable(ArticleFragment articleFragment, Article article) {
        this.articleFragment = articleFragment;
        this.article = article;
    }

    @Override
    public void run() {
        articleFragment.getSherlockActivity().getSupportActionBar().setTitle(article.getWord());
        // The asset folder is the base URL, so relative links in the article resolve to app
        // assets. The description is passed as the history URL.
        articleFragment.webView.loadDataWithBaseURL("file:///android_asset/", article.getArticleText(), "text/html", "UTF-8", article.getDescription());
        // The spinner is hidden only after the title and content are set.
        articleFragment.getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
    }
}
