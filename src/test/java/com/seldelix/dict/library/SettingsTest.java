/*
 * Drives the settings screen through the running app. Each test reaches settings from the search
 * screen through the menu, takes the activity that was started, and checks effects elsewhere in
 * the app: the theme of later screens, stored defaults, link intents, WebView zoom and clipboard
 * pasting on resume. Preferences are read and written through the default shared preferences,
 * which the app's screens read back.
 */
package com.seldelix.dict.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.actionbarsherlock.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Selects the menu item and returns the activity that the selection started. A different next
     * activity would fail inside `AppHost.next`.
     */
    SettingsActivity openSettings(SearchActivity search) {
        AppHost.select(search, R.id.action_preferences);
        return AppHost.next(search, SettingsActivity.class).get();
    }

    /**
     * Reads the theme resource id that the activity was given through setTheme.
     */
    int theme(Context activity) {
        return shadowOf((android.view.ContextThemeWrapper) activity).callGetThemeResId();
    }

    @Test
    public void themeChoiceReopensSearchInItAndSurvivesARestart() throws Exception {
        SearchActivity search = AppHost.startSearch();
        assertEquals(R.style.Theme_Sherlock, theme(search));
        // The light theme is choice "0", and the theme before any choice is Theme_Sherlock.
        AppHost.select(search, R.id.action_preferences);
        // the user leaves settings and comes back before choosing
        SettingsActivity settings = AppHost.next(search, SettingsActivity.class).pause().resume().get();
        ((ListPreference) settings.findPreference("theme_preference_item")).setValue("0");
        // Choosing a theme closes settings at once and starts a new search screen, which picks up
        // the new theme.
        assertTrue(settings.isFinishing());
        SearchActivity light = AppHost.next(settings, SearchActivity.class).get();
        assertEquals(R.style.Theme_Sherlock_Light, theme(light));
        assertEquals(R.style.Theme_Sherlock_Light, theme(openSettings(light)));
        // The word list loads asynchronously, so the test waits for it before opening an article
        // from it.
        AppHost.await(() -> ((android.widget.ListView) light.findViewById(android.R.id.list)).getCount() > 0);
        assertEquals(R.style.Theme_Sherlock_Light,
                theme(AppHost.openArticle(light, (android.widget.ListView) light.findViewById(android.R.id.list), "cat")));

        // A fresh launch goes through the start screen to search. The light theme there shows that
        // the choice was stored rather than held in memory.
        SearchActivity restarted = AppHost.next(AppHost.launch().get(), SearchActivity.class).get();
        assertEquals(R.style.Theme_Sherlock_Light, theme(restarted));
    }

    @Test
    public void settingsHoldTheirDefaultsAndOpenTheLinks() throws Exception {
        SearchActivity search = AppHost.startSearch();
        SettingsActivity settings = openSettings(search);
        assertEquals("0", ((ListPreference) settings.findPreference(settings.getString(R.string.widget_preference_key))).getValue());
        for (String key : new String[] {"clipboard_search", "pinch_to_zoom", "show_transcription_in_widget"}) {
            // The fallback passed is true, so reading false proves the value was stored as false
            // rather than missing.
            assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean(key, true));
        }
        String[][] links = {{"send_feedback", "link_to_feedback"}, {"more_apps", "link_to_more_apps"}};
        for (String[] link : links) {
            Preference preference = settings.findPreference(link[0]);
            // Calls the click listener directly and then checks the VIEW intent it started. The
            // expected URL is looked up from the string resource named in the pair.
            preference.getOnPreferenceClickListener().onPreferenceClick(preference);
            Intent opened = shadowOf(settings).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            int id = settings.getResources().getIdentifier(link[1], "string", settings.getPackageName());
            assertEquals(settings.getString(id), opened.getDataString());
        }
    }

    @Test
    public void pinchToZoomTurnsOnTheArticleZoom() throws Exception {
        SearchActivity search = AppHost.startSearch();
        // The value must be committed before the article opens, because the page settings are read
        // when the article opens.
        PreferenceManager.getDefaultSharedPreferences(search).edit().putBoolean("pinch_to_zoom", true).commit();
        ArticleActivity article = AppHost.openArticle(search, (android.widget.ListView) search.findViewById(android.R.id.list), "dog");
        WebView page = (WebView) article.findViewById(R.id.webview);
        assertTrue(page.getSettings().supportZoom());
        assertTrue(page.getSettings().getBuiltInZoomControls());
    }

    void copy(Context context, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", text));
    }

    /**
     * The clipboard is only read when the screen resumes, which is why each step pauses and
     * resumes it. With the setting off, nothing is pasted. With it on, the clip is pasted once.
     * After the box is cleared, the same clip is not pasted again, and an empty clip leaves the
     * box empty.
     */
    @Test
    public void clipboardTextGoesIntoTheSearchBoxOnceWhenTheSettingIsOn() throws Exception {
        ActivityController<SearchActivity> screen = AppHost.startSearchScreen();
        SearchView box = (SearchView) screen.get().findViewById(R.id.action_search);
        copy(screen.get(), "dog");
        screen.pause().resume();
        assertEquals("", box.getQuery().toString());

        PreferenceManager.getDefaultSharedPreferences(screen.get()).edit().putBoolean("clipboard_search", true).commit();
        screen.pause().resume();
        assertEquals("dog", box.getQuery().toString());
        box.setQuery("", false);
        screen.pause().resume();
        assertEquals("", box.getQuery().toString());
        copy(screen.get(), "");
        screen.pause().resume();
        assertEquals("", box.getQuery().toString());
    }
}
