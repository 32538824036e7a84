/*
 * AsyncTask that runs its ArticleLoadService's lookup in the background and, once it completes,
 * copies the text, the URL's last path segment as the word and the full URL into the service's
 * static fields, then posts the resulting Article on the bus.
 */
package com.seldelix.dict.library.service;

import android.net.Uri;
import android.os.AsyncTask;

import com.seldelix.dict.library.events.RequestQueueHolder;

class ArticleLoadTask extends AsyncTask {
    final ArticleLoadService service;
    private Uri uri;
    private boolean exactMatch;

    public ArticleLoadTask(ArticleLoadService service, Uri uri, boolean exactMatch) {
        this.service = service;
        this.uri = uri;
        this.exactMatch = exactMatch;
    }

    protected String loadArticle(Void... params) {
        return service.loadArticle(uri, exactMatch);
    }

    protected void deliverArticle(String articleText) {
        super.onPostExecute(articleText);

        // These must be set before the post, because produceArticleText builds the event from
        // them.
        ArticleLoadService.articleText = articleText;
        ArticleLoadService.articleWord = uri.getLastPathSegment();
        ArticleLoadService.articleUrl = uri.toString();

        RequestQueueHolder.getRequestQueue().post(service.produceArticleText());
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The raw Object array is cast to Void[]; the service starts the task with an empty Void
        // array.
        return loadArticle((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverArticle((String) o);
    }
}
