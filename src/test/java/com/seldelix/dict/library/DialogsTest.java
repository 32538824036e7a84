/*
 * Robolectric tests of the dialogs the search screen shows: the evaluation and buy dialogs keyed
 * on the stored search count, the feedback and rate dialogs that follow them, the rate dialog's
 * reminder date, and the licence dialog with LicenseCallback. Each scenario seeds preferences,
 * restarts the app through AppHost.startSearch so singletons start empty, and then finds dialogs
 * by fragment tag and taps words or buttons.
 */
package com.seldelix.dict.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;

import com.seldelix.dict.library.util.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    SearchActivity search;

    Context app() {
        return AppHost.app();
    }

    /** Taps the first word of the search list; returns the word that opened, or null. */
    String tapWord() throws Exception {
        ListView list = (ListView) search.findViewById(android.R.id.list);
        // Position 0 is the first row, cat in the sample list.
        list.performItemClick(list, 0, 0);
        AppHost.await(() -> true);
        // Null when the tap showed a dialog in place of the article.
        android.content.Intent opened = shadowOf(search).getNextStartedActivity();
        return opened == null ? null : opened.getStringExtra("word");
    }

    Dialog shown(String tag) {
        DialogFragment dialog = (DialogFragment) search.getSupportFragmentManager().findFragmentByTag(tag);
        // Null when no fragment with that tag is attached, so assertNull means the dialog never
        // showed.
        return dialog == null ? null : dialog.getDialog();
    }

    String opens(Runnable click) throws Exception {
        click.run();
        AppHost.await(() -> true);
        // The data string of the started ACTION_VIEW intent, compared with the link strings.
        return shadowOf(search).getNextStartedActivity().getDataString();
    }

    void searchesSoFar(int count) throws Exception {
        AppHost.installSample();
        // Seeded before launch so the app reads it at start; put with an int stores an int,
        // matching the getInt below.
        PreferenceStore.put(app(), "NUMBER_OF_SEARCHED_WORDS", count);
        search = AppHost.startSearch();
    }

    @Test
    public void searchCountShowsTheEvaluationAndBuyDialogsAtTheirCounts() throws Exception {
        // From 19, the first tap, the 20th search, still opens cat. The second, the 21st, shows
        // the evaluation dialog instead of an article, yet the count still reaches 21.
        searchesSoFar(19);
        assertEquals("cat", tapWord());
        assertNull(tapWord());
        assertNotNull(shown("evaluateAppDialog"));
        assertEquals(21, PreferenceStore.getInt(app(), "NUMBER_OF_SEARCHED_WORDS", 0));

        // From 40 the first tap shows the buy dialog. After its buy button opens the link, the
        // next tap opens cat again.
        searchesSoFar(40);
        assertNull(tapWord());
        AlertDialog buy = (AlertDialog) shown("buyAppDialog");
        assertEquals(app().getString(R.string.link_to_buy_app),
                opens(() -> buy.getButton(DialogInterface.BUTTON_POSITIVE).performClick()));
        assertEquals("cat", tapWord());
    }

    @Test
    public void evaluationLeadsToFeedbackOrToRating() throws Exception {
        // At 20 the first tap brings the evaluation dialog. Its negative button leads to feedback,
        // and its positive button to the rate dialog tagged googlePlayDialog.
        searchesSoFar(20);
        tapWord();
        ((AlertDialog) shown("evaluateAppDialog")).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.await(() -> true);
        AlertDialog feedback = (AlertDialog) shown("sendFeedbackDialogFragment");
        assertEquals(app().getString(R.string.link_to_feedback),
                opens(() -> feedback.getButton(DialogInterface.BUTTON_POSITIVE).performClick()));

        searchesSoFar(20);
        tapWord();
        ((AlertDialog) shown("evaluateAppDialog")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.await(() -> true);
        assertNotNull(shown("googlePlayDialog"));
    }

    /** Starts the app with the reminder date set; returns the rate dialog if it showed. */
    Dialog rateDialogWithReminder(long remindAt) throws Exception {
        AppHost.installSample();
        // Stored as a long, matching the 0L that the no-thanks handler writes.
        PreferenceStore.putLong(app(), "DATE_OF_REMIND", remindAt);
        search = AppHost.startSearch();
        return shown("googlePlayDialog");
    }

    @Test
    public void rateDialogShowsAfterTheReminderDateAndSetsOrClearsIt() throws Exception {
        long now = System.currentTimeMillis();
        // A reminder date in the future and the 0 left by no thanks both keep the rate dialog
        // hidden.
        assertNull(rateDialogWithReminder(now + 60000));
        assertNull(rateDialogWithReminder(0));

        Dialog rate = rateDialogWithReminder(now - 60000);
        rate.findViewById(R.id.remind_later_button).performClick();
        long remindAt = PreferenceStore.getLong(app(), "DATE_OF_REMIND", 0);
        // toDays truncates, so this holds for remindAt from now + 1 day - 1 minute up to just
        // under now + 2 days - 1 minute; a one-day reminder set during the test lands there.
        assertEquals(1, TimeUnit.MILLISECONDS.toDays(remindAt - now + 60000));
        assertFalse(rate.isShowing());

        rate = rateDialogWithReminder(now - 60000);
        rate.findViewById(R.id.no_thanks_button).performClick();
        // The default of -1 makes a missing key fail here, so a 0 must have been written.
        assertEquals(0, PreferenceStore.getLong(app(), "DATE_OF_REMIND", -1));

        final Dialog evaluate = rateDialogWithReminder(now - 60000);
        assertEquals(app().getString(R.string.link_to_google_play),
                opens(() -> evaluate.findViewById(R.id.evaluate_of_app_button).performClick()));
        // Opening the rate link also sets the reminder to 0, as no thanks does.
        assertEquals(0, PreferenceStore.getLong(app(), "DATE_OF_REMIND", -1));
    }

    /** Starts the app with the licence check date and state set; returns the licence dialog if it showed. */
    Dialog licenceDialog(long checkAt, boolean licenced) throws Exception {
        AppHost.installSample();
        PreferenceStore.putLong(app(), "DATE_TO_CHECK_LICENCE", checkAt);
        PreferenceStore.putBoolean(app(), "IS_APP_LICENCED", licenced);
        search = AppHost.startSearch();
        AppHost.await(() -> true);
        return shown("licence_dialog");
    }

    @Test
    public void licenceCheckRunsAfterItsDateOrWhenUnlicensedAndOnline() throws Exception {
        long now = System.currentTimeMillis();
        // the first start sets the date ahead: no check
        search = AppHost.startSearch();
        assertNull(shown("licence_dialog"));
        assertTrue(PreferenceStore.getLong(app(), "DATE_TO_CHECK_LICENCE", 0) > now);

        // A past date runs the check even when the app is marked licensed. It ends refused: the
        // flag turns false and the dialog shows.
        final Dialog refused = licenceDialog(now - 60000, true);
        assertFalse(PreferenceStore.getBoolean(app(), "IS_APP_LICENCED", true));
        // Not cancelable, so back cannot dismiss it.
        assertFalse(((DialogFragment) search.getSupportFragmentManager().findFragmentByTag("licence_dialog")).isCancelable());
        assertEquals(app().getString(R.string.link_to_google_play),
                opens(() -> refused.findViewById(R.id.goToGPButton).performClick()));

        // With a future date but no licence, the dialog shows when online, and stays hidden once
        // the active network is null.
        assertNotNull(licenceDialog(now + 60000, false));
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertNull(licenceDialog(now + 60000, false));
    }

    @Test
    public void licenceCallbackTakesRetryAndErrorsAsLicensed() throws Exception {
        search = AppHost.startSearch();
        LicenseCallback callback = new LicenseCallback(search);
        PreferenceStore.putBoolean(app(), "IS_APP_LICENCED", false);
        // With this reason code, dontAllow sets the flag back to true, and so does
        // applicationError below.
        callback.dontAllow(291);
        assertTrue(PreferenceStore.getBoolean(app(), "IS_APP_LICENCED", false));
        PreferenceStore.putBoolean(app(), "IS_APP_LICENCED", false);
        callback.applicationError(3);
        assertTrue(PreferenceStore.getBoolean(app(), "IS_APP_LICENCED", false));
        AppHost.await(() -> true);
        // No licence dialog follows either callback.
        assertNull(shown("licence_dialog"));
    }
}
