/*
 * Robolectric tests that start the app through AppHost with the sample dictionary, open an article
 * by tapping a word in the search list, and check the article screen. They cover the HTML handed
 * to the web view, the search history rows, links to words, abbreviations and audio, back and
 * forward navigation, the scale dialog, and how ArticleLoadService treats a missing or empty URL.
 * History, saved scale and bus posts all come from the app's own writes during each test.
 */
package com.seldelix.dict.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.widget.ListView;
import android.widget.SeekBar;

import com.seldelix.dict.library.database.DictionaryDatabase;
import com.seldelix.dict.library.events.Article;
import com.seldelix.dict.library.events.RequestQueueHolder;
import com.seldelix.dict.library.objects.SearchItem;
import com.seldelix.dict.library.service.ArticleLoadService;
import com.seldelix.dict.library.util.PreferenceStore;
import com.seldelix.dict.library.webview.WebViewWithHistory;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Robolectric runner provides the Android framework and shadows that AppHost and the shadowOf
 * calls depend on.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    /**
     * Set by open; tests that only call startSearch leave both null.
     */
    ArticleActivity article;
    WebViewWithHistory page;

    /** Starts the app and taps the word in the search list. */
    void open(String word) throws Exception {
        // startSearch installs the sample expansion, launches through the splash screen and waits
        // until the word list has rows, so the tap below can find the word.
        SearchActivity search = AppHost.startSearch();
        // openArticle clicks each row whose text equals the word, then runs the started
        // ArticleLoadService until the action bar shows that title.
        article = AppHost.openArticle(search, (ListView) search.findViewById(android.R.id.list), word);
        page = (WebViewWithHistory) article.findViewById(R.id.webview);
    }

    ShadowWebView.LoadDataWithBaseURL shown() {
        // The last loadDataWithBaseURL call on the page, which holds the article HTML.
        return shadowOf(page).getLastLoadDataWithBaseURL();
    }

    /** Taps a link on the page and waits for the article it opens. */
    void follow(String url, String title) throws Exception {
        // Calls the page's WebViewClient directly, as the web view does when a link is tapped; the
        // return value is ignored.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
        // The link starts ArticleLoadService, and showArticle runs it and waits for the new title.
        AppHost.showArticle(article, title);
    }

    List<String> history() {
        List<String> rows = new ArrayList<String>();
        // Reads the history through a new DictionaryDatabase on the article's context. Each row is
        // rendered as label and count, so cat opened twice reads "cat 2".
        for (Object item : new DictionaryDatabase(article).getSearchHistory()) {
            rows.add(((SearchItem) item).getLabel() + " " + ((SearchItem) item).getCount());
        }
        return rows;
    }

    @Test
    public void tappedWordShowsItsFormattedArticleAndEntersTheHistory() throws Exception {
        open("cat");
        // With the asset folder as base URL, the relative default.css link checked below resolves
        // to the app's assets.
        assertEquals("file:///android_asset/", shown().baseUrl);
        String html = shown().data;
        // The html passed as the message prints the whole page if the assertion fails.
        assertTrue(html, html.contains("[<font class=\"transl\">kæt</font>]"));
        assertTrue(html.contains("<a href=\"dict://word/dog\">dog</a>"));
        assertTrue(html.contains("<a href=\"dict://abr/_n.\">n</a>"));
        assertTrue(html.contains("<b> 1.</b></font> кошка"));
        assertTrue(html.contains("<LINK href=\"default.css\""));
        assertEquals(Arrays.asList("cat 1"), history());
    }

    @Test
    public void markersRightBeforeATagKeepTheTag() throws Exception {
        open("go");
        String html = shown().data;
        // A marker just before a tag must not swallow it: the closing font of the sense number
        // runs straight into the red font here, and into the link on the next line.
        assertTrue(html, html.contains("<b>I </b></font><font color=\"Red\">идти</font>"));
        assertTrue(html, html.contains("<b> 1.</b></font><a href=\"dict://word/leave\">leave</a> уходить"));
    }

    @Test
    public void linksOpenWordsAndAbbreviationsAndPlayThePronunciation() throws Exception {
        open("cat");
        follow("dict://word/dog", "dog");
        // An abbreviation link opens an article titled with the raw code _n., and its body carries
        // the expansion.
        follow("dict://abr/_n.", "_n.");
        assertTrue(shown().data.contains("noun"));
        // The favorite action is disabled on an abbreviation article.
        assertFalse(AppHost.menu(article).findItem(R.id.action_favorite).isEnabled());
        follow("dict://word/cat", "cat");
        // cat counts twice, from the tap and the link back, dog once, and the abbreviation article
        // adds no row.
        assertEquals(Arrays.asList("cat 2", "dog 1"), history());

        final List<byte[]> played = new ArrayList<byte[]>();
        final List<AudioFormat> formats = new ArrayList<AudioFormat>();
        final List<AudioTrack> tracks = new ArrayList<AudioTrack>();
        // Records each write to an AudioTrack together with its bytes, format and track.
        ShadowAudioTrack.addAudioDataListener((track, audio, format) -> {
            played.add(audio);
            formats.add(format);
            tracks.add(track);
        });
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "dict://audio/cat.ogg");
        // The clip arrives as one write of 4800 bytes, mono at 8000 Hz.
        assertEquals(2400 * 2, played.get(0).length);
        assertEquals(8000, formats.get(0).getSampleRate());
        assertEquals(1, formats.get(0).getChannelCount());
        // playing again releases the first track, and the view's destroy the second
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "dict://audio/cat.ogg");
        assertEquals(AudioTrack.STATE_UNINITIALIZED, tracks.get(0).getState());
        page.destroy();
        assertEquals(AudioTrack.STATE_UNINITIALIZED, tracks.get(1).getState());
    }

    @Test
    public void unknownWordLoadsNothingAndStaysOutOfTheHistory() throws Exception {
        open("cat");
        // A word missing from the dictionary starts no ArticleLoadService and adds no history row.
        page.processUrl("dict://word/zzz", false);
        assertNull(shadowOf(AppHost.app()).getNextStartedService());
        assertEquals(Arrays.asList("cat 1"), history());
    }

    public static class ArticleListener {
        final List<Article> posted = new ArrayList<Article>();

        @Subscribe
        public void onArticle(Article article) {
            posted.add(article);
        }
    }

    @Test
    public void articleLoadServiceDropsAMissingOrEmptyUrl() throws Exception {
        AppHost.startSearch();
        ArticleListener listener = new ArticleListener();
        RequestQueueHolder.getRequestQueue().register(listener);
        // One intent has no URL_KEY extra and the other an empty one. Each runs to completion as
        // an IntentService before the next one starts.
        for (Intent intent : new Intent[] {new Intent(AppHost.app(), ArticleLoadService.class),
                new Intent(AppHost.app(), ArticleLoadService.class).putExtra("URL_KEY", "")}) {
            AppHost.app().startService(intent);
            AppHost.runStartedService(ArticleLoadService.class);
        }
        // Lets queued main-thread posts arrive before the listener is unregistered.
        AppHost.await(() -> true);
        RequestQueueHolder.getRequestQueue().unregister(listener);
        // only the producer's replays of the last article arrive, no article for the empty URL
        for (Article posted : listener.posted) {
            // Every received article has the first one's description, so neither intent produced
            // one of its own.
            assertEquals(listener.posted.get(0).getDescription(), posted.getDescription());
        }
        // Exactly two entries are logged under the DICT tag across the whole test, matching the
        // two intents.
        assertEquals(2, ShadowLog.getLogsForTag("DICT").size());
    }

    int icon(Menu menu, int id) {
        // The resource id that the icon drawable was created from tells the pressed image from the
        // unpressed one.
        return shadowOf(menu.findItem(id).getIcon()).getCreatedFromResId();
    }

    @Test
    public void menuBackKeyAndUpNavigateThroughVisitedArticles() throws Exception {
        open("cat");
        Menu menu = AppHost.menu(article);
        // The first article has nowhere to go back or forward to.
        assertFalse(menu.findItem(R.id.action_back).isEnabled());
        assertFalse(menu.findItem(R.id.action_forward).isEnabled());
        follow("dict://word/dog", "dog");
        menu = AppHost.menu(article);
        assertTrue(menu.findItem(R.id.action_back).isEnabled());
        // The icons follow the enabled state: back shows pressed, forward unpressed.
        assertEquals(R.drawable.ic_menu_back_press, icon(menu, R.id.action_back));
        assertEquals(R.drawable.ic_menu_forward_unpress, icon(menu, R.id.action_forward));

        // select builds and prepares the menu, then calls onMenuItemSelected; the load runs as a
        // service, hence showArticle.
        AppHost.select(article, R.id.action_back);
        AppHost.showArticle(article, "cat");
        menu = AppHost.menu(article);
        assertFalse(menu.findItem(R.id.action_back).isEnabled());
        assertTrue(menu.findItem(R.id.action_forward).isEnabled());
        AppHost.select(article, R.id.action_forward);
        AppHost.showArticle(article, "dog");

        // While there is article history, the back key steps back in it instead of finishing.
        article.onBackPressed();
        AppHost.showArticle(article, "cat");
        assertFalse(article.isFinishing());
        // a link followed from there replaces the forward entries
        follow("dict://word/dog", "dog");
        assertFalse(AppHost.menu(article).findItem(R.id.action_forward).isEnabled());
        article.onBackPressed();
        AppHost.showArticle(article, "cat");
        // Up leaves for the parent that the manifest names, the search screen
        AppHost.select(article, android.R.id.home);
        assertTrue(article.isFinishing());
        // NavUtils reads the parent activity name from the manifest.
        assertEquals(SearchActivity.class.getName(),
                NavUtils.getParentActivityIntent(article).getComponent().getClassName());
        // Clears the finishing flag so that the next check sees only the back key's effect.
        shadowOf(article).resetIsFinishing();
        // the back key on the first article closes it
        article.onBackPressed();
        assertTrue(article.isFinishing());
    }

    @Test
    public void scaleDialogRescalesThePageAndCancelRestoresIt() throws Exception {
        open("cat");
        AppHost.select(article, R.id.action_scale);
        AppHost.await(() -> true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.scaleSeekBar);
        // The figures fit scale = progress + 50: progress 70 gives 120% and progress 0 gives 50.
        assertEquals(50, seekBar.getProgress());
        seekBar.setProgress(70);
        // Moving the bar restyles the live page at once through a javascript: URL.
        assertEquals("javascript:document.getElementsByTagName('body')[0].style.fontSize=\"120%\"",
                shadowOf(page).getLastLoadedUrl());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.await(() -> true);
        // OK stores the chosen scale, 120, under SAVED_SCALE.
        assertEquals(120, PreferenceStore.getInt(article, "SAVED_SCALE", 0));
        follow("dict://word/dog", "dog");
        // The next article's HTML is built with the saved size.
        assertTrue(shown().data.contains("font-size:120%"));

        AppHost.select(article, R.id.action_scale);
        AppHost.await(() -> true);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((SeekBar) dialog.findViewById(R.id.scaleSeekBar)).setProgress(0);
        // Moving the bar writes SAVED_SCALE immediately, before any button is pressed.
        assertEquals(50, PreferenceStore.getInt(article, "SAVED_SCALE", 0));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.await(() -> true);
        // Cancel writes back the earlier 120 and reapplies it to the page.
        assertEquals(120, PreferenceStore.getInt(article, "SAVED_SCALE", 0));
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("fontSize=\"120%\""));
    }
}
