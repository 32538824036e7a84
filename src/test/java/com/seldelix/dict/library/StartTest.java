/*
 * Follows the start screen through its three outcomes: a first download, an expansion file that is
 * already present, and one with the wrong size. It also covers a failed download. Each test picks
 * a download source, launches the start activity, runs any downloader service that was started and
 * waits for the start screen to finish. It then follows the next activity to search and checks the
 * word list. The failure test follows the retry chain from the scheduled alarm through the
 * receiver to the dictionary downloader service.
 */
package com.seldelix.dict.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;
import com.seldelix.dict.library.broadcastreceiver.DictDBAlarmReceiver;
import com.seldelix.dict.library.service.DictionaryDBDownloaderService;
import com.seldelix.dict.library.util.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The search screen's word list. Its items are the head words as strings.
     */
    static ListView searchList(SearchActivity search) {
        return (ListView) search.findViewById(android.R.id.list);
    }

    @Test
    public void firstStartDownloadsTheDictionaryThenShowsSearch() throws Exception {
        AppHost.useSampleSource();
        final SplashActivity splash = AppHost.launch().get();
        ProgressBar bar = (ProgressBar) splash.findViewById(R.id.downloadProgressBar);
        assertNotNull("progress screen", bar);
        // True only when launching started a download service, which is then run here.
        assertTrue(AppHost.runStartedDownload());
        AppHost.await(() -> splash.isFinishing());

        // The bar counts in 256-byte units: 81920 >> 8 gives a maximum of 320, and a finished
        // download fills it.
        assertEquals(SampleExpansion.FILE_SIZE >> 8, bar.getMax());
        assertEquals(bar.getMax(), bar.getProgress());
        assertTrue(((TextView) splash.findViewById(R.id.speedDownload)).getText().toString().endsWith("KB/s"));
        assertTrue(((TextView) splash.findViewById(R.id.timeRemaining)).getText().toString().startsWith("Time left"));
        // default settings and the licence date are written on the first start
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(splash).getString("theme_preference_item", null));
        long licenceDate = PreferenceStore.getLong(splash, "DATE_TO_CHECK_LICENCE", 0L);
        // The licence check date is set about seven days ahead. toDays truncates, so the 60 s
        // margin keeps the time spent between the write and this check from turning 7 into 6.
        assertEquals(7, TimeUnit.MILLISECONDS.toDays(licenceDate - System.currentTimeMillis() + 60000));

        final SearchActivity search = AppHost.next(splash, SearchActivity.class).get();
        // The search screen has three tabs; the Favorites tests use index 2.
        assertEquals(3, search.getSupportActionBar().getTabCount());
        AppHost.await(() -> searchList(search).getCount() > 0);
        assertEquals(SampleExpansion.ARTICLES.length, searchList(search).getCount());
        assertEquals("cat", searchList(search).getItemAtPosition(0));
    }

    @Test
    public void presentExpansionFileGoesStraightToSearch() throws Exception {
        AppHost.useSampleSource();
        // With a file of the right size already in place, the start screen finishes during launch
        // and never starts a download.
        AppHost.installSample();
        SplashActivity splash = AppHost.launch().get();
        assertTrue(splash.isFinishing());
        assertFalse(AppHost.runStartedDownload());
        AppHost.next(splash, SearchActivity.class);
    }

    @Test
    public void wrongSizeExpansionFileIsDownloadedAgain() throws Exception {
        AppHost.useSampleSource();
        File obb = AppHost.installSample();
        try (RandomAccessFile cut = new RandomAccessFile(obb, "rw")) {
            // A 1000-byte file no longer matches FILE_SIZE. The test expects it to be replaced by
            // a full download rather than opened.
            cut.setLength(1000);
        }
        final SplashActivity splash = AppHost.launch().get();
        assertNotNull("progress screen", splash.findViewById(R.id.downloadProgressBar));
        assertTrue(AppHost.runStartedDownload());
        AppHost.await(() -> splash.isFinishing());
        assertEquals(SampleExpansion.FILE_SIZE, obb.length());

        final SearchActivity search = AppHost.next(splash, SearchActivity.class).get();
        AppHost.await(() -> searchList(search).getCount() > 0);
        assertEquals(SampleExpansion.ARTICLES.length, searchList(search).getCount());
    }

    @Test
    public void failedDownloadIsRetriedByTheAlarmReceiver() throws Exception {
        // Points the downloader at a path that does not exist, so the download fails.
        System.setProperty(DownloaderService.SOURCE_PROPERTY, new File("/nonexistent/main.obb").getPath());
        SplashActivity splash = AppHost.launch().get();
        assertTrue(AppHost.runStartedDownload());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) splash.getSystemService(Context.ALARM_SERVICE));
        // After the failure a retry alarm is scheduled and the start screen stays open.
        AppHost.await(() -> alarms.peekNextScheduledAlarm() != null);
        assertFalse(splash.isFinishing());

        Intent retry = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(DictDBAlarmReceiver.class.getName(), retry.getComponent().getClassName());
        // Delivering the alarm's saved intent by hand stands in for the alarm firing. The receiver
        // must then start the dictionary downloader service.
        new DictDBAlarmReceiver().onReceive(splash, retry);
        assertEquals(DictionaryDBDownloaderService.class.getName(),
                shadowOf(AppHost.app()).getNextStartedService().getComponent().getClassName());
    }
}
