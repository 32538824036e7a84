/*
 * WebView for dictionary articles that keeps its own navigation history of dict URLs instead of
 * the browser's. Links arrive through processUrl: audio links are looked up in the database,
 * decoded by the native Ogg decoder and played, while abbreviation and word links are pushed onto
 * the NavigationHistory and handed to ArticleFormatter.startArticleLoad, with the listener told
 * first. goBack and goForward move the history cursor and reload without pushing. The current word
 * and whether the current entry is special (not a word) are tracked alongside, and font scale
 * changes are applied by script and saved to preferences.
 */
package com.seldelix.dict.library.webview;

import android.content.Context;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.seldelix.dict.library.database.DictionaryDatabase;
import com.seldelix.dict.library.objects.DecodedAudioInfo;
import com.seldelix.dict.library.util.ArticleFormatter;
import com.seldelix.dict.library.util.PreferenceStore;

import java.util.List;
import java.util.Map;

public class WebViewWithHistory extends WebView {
    /**
     * Declares page globals and a showAndroidToast helper that calls a page object named Android,
     * which has to be registered as a JavaScript interface for the helper to work.
     */
    private final static String JS = "// We're using a global variable to store the number of occurrences\n" +
            "var MyApp_SearchResultCount = 0;\n" +
            "var MyApp_HighlightElements = [];\n" +
            "var MyApp_CurHighlightElementIndex = 0;\n" +
            "var MyApp_SearchStr = \"\";\n" +
            "var MyApp_dy = 80;\n" +
            "\n" +
            "    function showAndroidToast(toast) {\n" +
            "        Android.showToast(toast);\n" +
            "    }\n";
    private final static String PATH_TO_ASSETS = "file:///android_asset/";
    /**
     * The canGoBack, canGoForward, goBack and goForward overrides consult this list instead of the
     * WebView's built-in one.
     */
    private NavigationHistory history = new NavigationHistory();
    private DictionaryDatabase dao;
    private String currentWord;
    /**
     * True when the current entry is not a word article, such as an abbreviation.
     */
    private boolean isSpecialWord;
    private Context context;
    /**
     * Starts from the saved scale, 100 by default, and is updated by setFontSizeByPercent.
     */
    private int fontSizeInPercent;
    private ArticleLoadListener delegate;
    /**
     * Last track played; AudioHelper replaces it on each play, and destroy stops and releases it.
     */
    private AudioTrack audioTrack = null;

    static {System.loadLibrary("oggdecoder");}

    /**
     * Each constructor reads the saved scale and opens its own database handle.
     */
    public WebViewWithHistory(Context context) {
        super(context);
        this.context = context;
        this.fontSizeInPercent = PreferenceStore.getInt(getContext(), "SAVED_SCALE", 100);
        this.dao = new DictionaryDatabase(getContext());
    }

    public WebViewWithHistory(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.fontSizeInPercent = PreferenceStore.getInt(getContext(), "SAVED_SCALE", 100);
        this.dao = new DictionaryDatabase(getContext());
    }

    public WebViewWithHistory(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.fontSizeInPercent = PreferenceStore.getInt(getContext(), "SAVED_SCALE", 100);
        this.dao = new DictionaryDatabase(getContext());

    }

    // Loads article asynchronously
    private void loadArticleFromUrl(String url, boolean addToHistory, boolean exactMatch) {

        // goBack and goForward pass false, because they move the history cursor instead of
        // pushing.
        if (addToHistory)
            history.push(url);

        if (delegate != null) {
            delegate.onArticleLoading();
        }

        ArticleFormatter.startArticleLoad(context, url, exactMatch);
    }

    private void playAudio(String audioUrl) {
        // The path from the audio URL is the key of a database pack entry; its Ogg bytes are
        // decoded natively and played as 16-bit PCM through AudioHelper, which releases the old
        // track and returns the new one to keep.
        byte[] audioData = dao.getPackEntry(audioUrl);
        DecodedAudioInfo decodedAudioInfo = decodeOgg(audioData);
        // The whole decoded array is written to the track.
        int arraySize = decodedAudioInfo.getArray().length;
        audioTrack = AudioHelper.playAudio(decodedAudioInfo.getArray(), audioTrack, arraySize, decodedAudioInfo.getChannels(), decodedAudioInfo.getRate());
    }

    public void addStatistics(final String searchString, final String url) {
        // Opens a new database handle on each call instead of using the field.
        DictionaryDatabase dao = new DictionaryDatabase(context);
        dao.addSearchStatistic(searchString, url);
    }

    @Override
    public boolean canGoBack() {
        return history.canGoBack();
    }

    @Override
    public boolean canGoForward() {
        return history.canGoForward();
    }

    /**
     * Implemented in the oggdecoder native library, which the static initializer loads.
     */
    public native DecodedAudioInfo decodeOgg(byte[] oggData);

    @Override
    public void destroy() {
        // Loading stops before the WebView is torn down; the audio track is stopped and released
        // afterwards.
        stopLoading();
        super.destroy();
        AudioHelper.stopAudio(audioTrack);
    }

    public String getCurrentUrl() {
        String url = null;
        try {
            // Null when the history has no valid current entry.
            url = history.getCurrentUrl();
        } catch (HistoryException e) {
            // No current entry: return null
        }
        return url;
    }

    public String getCurrentWord() {
        return currentWord;
    }

    public List getHistory() {
        return history.getUrls();
    }

    @Override
    public void goBack() {
        if (history.canGoBack())
            try {
                // The previous URL is read before the cursor moves, then reloaded with exact match
                // and without pushing, so forward entries stay. Example: with urls [a, b, c] at
                // index 2, this loads b and leaves the index at 1, so goForward can return to c.
                String url = history.getBackUrl();
                Uri uri = Uri.parse(url);
                currentWord = uri.getLastPathSegment();
                // A host of word in any case marks a normal word; any other host, such as abr,
                // marks a special entry.
                if (uri.getHost().compareToIgnoreCase("word") == 0) {
                    isSpecialWord = false;
                } else {
                    isSpecialWord = true;
                }
                history.moveBack();
                loadArticleFromUrl(url, false /*don't add to history*/, true /*exact match*/);
            } catch (HistoryException e) {
                // No previous entry: ignore
            }
    }

    @Override
    public void goForward() {
        if (history.canGoForward())
            try {
                // Mirrors goBack: the next URL is read, the cursor moves forward and the URL is
                // reloaded without pushing.
                String url = history.getForwardUrl();
                Uri uri = Uri.parse(url);
                currentWord = uri.getLastPathSegment();
                if (uri.getHost().compareToIgnoreCase("word") == 0) {
                    isSpecialWord = false;
                } else {
                    isSpecialWord = true;
                }
                history.moveForward();
                loadArticleFromUrl(url, false, true);
            } catch (HistoryException e) {
                // No next entry: ignore
            }
    }

    public boolean isOnFirstUrl() {
        return history.isOnFirstUrl();
    }

    public boolean isSpecialWord() {
        return isSpecialWord;
    }

    /**
     * Each deprecated loader override only delegates to WebView.
     */
    @Deprecated
    @Override
    public void loadData(String data, String mimeType, String encoding) {
        super.loadData(data, mimeType, encoding);
    }

    @Deprecated
    @Override
    public void loadDataWithBaseURL(String base, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(base, data, mimeType, encoding, historyUrl);
    }

    public void loadJavascript() {
        // Run as a script: in a javascript: URL the newlines would be dropped, and the comment
        // line would swallow the rest. WebViews before 4.4 evaluate such a URL as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(JS, null);
        } else {
            super.loadUrl("javascript:" + JS);
        }
    }

    /**
     * The script must already carry its javascript: prefix, as the one built by
     * setFontSizeByPercent does.
     */
    public void loadJavascript(String script) {
        super.loadUrl(script);
    }

    @Deprecated
    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    @Deprecated
    @Override
    public void loadUrl(String url, Map additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
    }

    /**
     * exactMatch is passed through to the article load; goBack and goForward always use true.
     */
    public void processUrl(String currentUrl, boolean exactMatch) {
        Uri uri = Uri.parse(currentUrl);
        String host = uri.getHost();

        // A null host or any host other than audio, abr and word is ignored.
        if (host != null) {
            // The audio host is compared case-sensitively, unlike abr and word, and playing a
            // sound leaves the history and current word as they were.
            if (host.compareTo("audio") == 0) {
                playAudio(uri.getLastPathSegment());
            } else if (host.compareToIgnoreCase("abr") == 0) {
                // Special case: link leads to abbreviation
                isSpecialWord = true;
                loadArticleFromUrl(currentUrl, true, exactMatch);
            } else if (host.compareToIgnoreCase("word") == 0) {
                // Check current word
                currentWord = uri.getLastPathSegment();
                // The word from the link is checked against the database; if found, a search
                // statistic is recorded with the link, and the URL rebuilt by buildWordUrl from
                // findWord's result is pushed and loaded. If findWord returns null, nothing loads,
                // yet currentWord keeps the unmatched segment.
                String correctWord = dao.findWord(currentWord);
                if (correctWord != null) {
                    addStatistics(correctWord, currentUrl);
                    isSpecialWord = false;
                    loadArticleFromUrl(ArticleFormatter.buildWordUrl(correctWord), true, exactMatch);
                }
            }
        }
    }

    public void setDelegate(ArticleLoadListener delegate) {
        this.delegate = delegate;
    }

    /**
     * Example: percent 120 runs body.style.fontSize="120%" in the page, saves 120 as the scale
     * that article loading reads and keeps it in the field.
     */
    public void setFontSizeByPercent(int percent) {
        StringBuffer buf = new StringBuffer();
        buf.append("document.getElementsByTagName('body')[0].style.fontSize=\"").append(percent).append("%\"");
        loadJavascript("javascript:" + buf.toString());
        PreferenceStore.setInt(getContext(), "SAVED_SCALE", percent);
        this.fontSizeInPercent = percent;
    }
}
