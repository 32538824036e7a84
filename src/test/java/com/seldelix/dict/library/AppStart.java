package com.seldelix.dict.library;

import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on a fresh device, as the launcher does, with the download stand-in pointed at
 * the sample expansion file, and prints what the progress screen and then the search screen show.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("Expansion source: " + AppHost.useSampleSource());
        final SplashActivity splash = AppHost.launch().get();
        ProgressBar bar = (ProgressBar) splash.findViewById(R.id.downloadProgressBar);
        System.out.println("== " + splash.getTitle() + ": downloading the dictionary");
        AppHost.runStartedDownload();
        AppHost.await(() -> splash.isFinishing());
        System.out.println("progress " + bar.getProgress() + "/" + bar.getMax() + ", "
                + ((TextView) splash.findViewById(R.id.speedDownload)).getText() + ", "
                + ((TextView) splash.findViewById(R.id.timeRemaining)).getText());

        final SearchActivity search = AppHost.next(splash, SearchActivity.class).get();
        final ListView list = (ListView) search.findViewById(android.R.id.list);
        AppHost.await(() -> list.getCount() > 0);
        ActionBar actionBar = search.getSupportActionBar();
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < actionBar.getTabCount(); i++) {
            tabs.append(i == actionBar.getSelectedNavigationIndex() ? " [" : "  ").append(actionBar.getTabAt(i).getText())
                    .append(i == actionBar.getSelectedNavigationIndex() ? "]" : " ");
        }
        System.out.println("== Search screen, tabs:" + tabs);
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println("  " + list.getItemAtPosition(i));
        }
    }
}
