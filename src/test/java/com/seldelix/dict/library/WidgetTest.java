/*
 * Exercises the home-screen widget through Robolectric's widget host. `place` stores the widget
 * content choice, creates a widget and runs the update service. `press` clicks a button and runs
 * the service again. `word` and `article` read the texts of the widget last created. The content
 * choices are "0" for a random word, "1" for history and "2" for favorites. The shared `host` and
 * `widget` fields are set by `place`, so it must run before any view lookup.
 */
package com.seldelix.dict.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.seldelix.dict.library.database.DictionaryDatabase;
import com.seldelix.dict.library.database.FavoritesDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    /**
     * Set by each `place` call; `view` always reads the most recent widget.
     */
    ShadowAppWidgetManager host;
    int widget;

    /** Sets the widget's content and places the widget on the home screen; returns its word. */
    String place(String content) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(AppHost.app()).edit()
                .putString(AppHost.app().getString(R.string.widget_preference_key), content).commit();
        host = shadowOf(AppWidgetManager.getInstance(AppHost.app()));
        widget = host.createWidget(DictionaryWidget.class, R.layout.widget_word);
        // Creating the widget starts the update service; running it here fills the widget's views.
        AppHost.runStartedService(DictionaryWidget.UpdateWidgetService.class);
        return word();
    }

    View view(int id) {
        return host.getViewFor(widget).findViewById(id);
    }

    String word() {
        return ((TextView) view(R.id.widget_word)).getText().toString();
    }

    String article() {
        return ((TextView) view(R.id.widget_article)).getText().toString();
    }

    /** Taps the button: its broadcast reaches the provider, which starts an update. */
    String press(int button) throws Exception {
        view(button).performClick();
        // Lets the click's broadcast be handled before the update service is run, so the service
        // sees the new position.
        AppHost.await(() -> true);
        AppHost.runStartedService(DictionaryWidget.UpdateWidgetService.class);
        return word();
    }

    @Test
    public void wordOfTheDayShowsARandomWordWithItsTranslationAndOpensIt() throws Exception {
        AppHost.startSearch();
        String word = place("0");
        List<String> words = new DictionaryDatabase(AppHost.app()).getWordList();
        // The widget shows the word capitalized, while the word list is lower case, hence the
        // conversion.
        assertTrue(word, words.contains(word.toLowerCase()));
        assertFalse(article().isEmpty());
        // the heading with the word is taken off the translation
        assertFalse(article().toLowerCase().startsWith(word.toLowerCase()));
        assertEquals(View.GONE, view(R.id.backForwardLayout).getVisibility());

        // The word, the article and the app icon each open the article for the lower-cased word.
        for (int id : new int[] {R.id.widget_word, R.id.widget_article, R.id.appIcon}) {
            view(id).performClick();
            Intent opened = shadowOf(AppHost.app()).getNextStartedActivity();
            assertEquals(ArticleActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(word.toLowerCase(), opened.getStringExtra("word"));
        }
    }

    @Test
    public void historyWordsStepBackAndForthAndWrapAround() throws Exception {
        AppHost.startSearch();
        for (String word : new String[] {"cat", "dog", "go"}) {
            // Three history entries: cat, dog, go.
            new DictionaryDatabase(AppHost.app()).addSearchStatistic(word, "dict://word/" + word);
        }
        String word = place("1");
        assertEquals(View.VISIBLE, view(R.id.backForwardLayout).getVisibility());
        // a new process has no position yet: back shows the last word
        DictionaryWidget.position = -1;
        assertEquals("Cat", word = press(R.id.backIconWidget));
        // Going forward from "Cat" until it shows again walks the whole history, which only ends
        // if the sequence wraps around.
        while (!word.equals("Cat")) {
            word = press(R.id.forwardIconWidget);
        }
        assertEquals("Go", press(R.id.forwardIconWidget));
        assertEquals("Cat", press(R.id.backIconWidget));
        // In the forward direction the words cycle Cat, Go, Dog, so one step back from Cat shows
        // Dog.
        assertEquals("Dog", press(R.id.backIconWidget));
    }

    @Test
    public void favoritesWordShowsItsTranscriptionOnlyWhenAsked() throws Exception {
        AppHost.startSearch();
        // With no favorites, the word is empty.
        assertEquals("", place("2"));
        new FavoritesDao(AppHost.app()).addFavorite("cat", "dict://word/cat");
        assertEquals("Cat", place("2"));
        // Without the setting, the article starts with the part of speech from the sample ("_n.")
        // and contains no bracketed transcription.
        assertTrue(article(), article().startsWith("n") && !article().contains("["));
        PreferenceManager.getDefaultSharedPreferences(AppHost.app()).edit()
                .putBoolean("show_transcription_in_widget", true).commit();
        assertEquals("Cat", place("2"));
        // With the setting on, the transcription from the sample's `<t>kæt</t>` comes first, in
        // square brackets.
        assertTrue(article(), article().startsWith("[kæt]"));
    }
}
