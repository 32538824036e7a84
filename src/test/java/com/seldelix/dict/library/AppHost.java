package com.seldelix.dict.library;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.impl.DownloaderService;
import com.seldelix.dict.library.database.DatabaseManager;
import com.seldelix.dict.library.database.ExpansionDbHelper;
import com.seldelix.dict.library.database.UserActionsDbHelper;
import com.seldelix.dict.library.service.ArticleLoadService;
import com.seldelix.dict.library.service.DictionaryDBDownloaderService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Does what Android does for the app under Robolectric: launches it from its launcher entry, runs
 * the services it starts and binds, and the activities it starts.
 */
public final class AppHost {
    private static ServiceController<DictionaryDBDownloaderService> downloader;

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Builds the sample expansion file and points the download stand-in at it. */
    public static File useSampleSource() throws Exception {
        File sample = SampleExpansion.build(new File(app().getCacheDir(), "sample.obb"));
        System.setProperty(DownloaderService.SOURCE_PROPERTY, sample.getPath());
        return sample;
    }

    /** Puts the sample expansion file where a finished download leaves it. */
    public static File installSample() throws Exception {
        File obb = new File(Helpers.generateSaveFileName(app(), Helpers.getExpansionAPKFileName(app(), true,
                app().getResources().getInteger(R.integer.expansion_version_code))));
        obb.getParentFile().mkdirs();
        return SampleExpansion.build(obb);
    }

    /** Starts the app as the launcher does, in a new process; the download service stands ready to be bound. */
    public static ActivityController<SplashActivity> launch() throws Exception {
        // a new process: the app's singletons start empty
        reset(DatabaseManager.class, "instance", null);
        reset(UserActionsDbHelper.class, "instance", null);
        reset(ExpansionDbHelper.class, "instance", null);
        reset(AppHelper.class, "themeIndex", -1);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        downloader = Robolectric.buildService(DictionaryDBDownloaderService.class).create();
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), DictionaryDBDownloaderService.class), downloader.get().onBind(null));
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup();
    }

    private static void reset(Class<?> type, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Starts the app with the dictionary in place and returns its search screen, words listed. */
    public static SearchActivity startSearch() throws Exception {
        return startSearchScreen().get();
    }

    public static ActivityController<SearchActivity> startSearchScreen() throws Exception {
        installSample();
        final ActivityController<SearchActivity> search = next(launch().get(), SearchActivity.class);
        await(() -> ((ListView) search.get().findViewById(android.R.id.list)).getCount() > 0);
        return search;
    }

    /** The fragment of the search screen's tab: 0 search, 1 history, 2 favorites. */
    public static Fragment fragment(SearchActivity search, int tab) {
        return search.fragments[tab];
    }

    /** Taps the word in the shown list and returns the article screen it opens, article loaded. */
    public static ArticleActivity openArticle(SearchActivity search, ListView list, String word) throws Exception {
        for (int i = 0; i < list.getCount(); i++) {
            if (word.equals(list.getItemAtPosition(i).toString())) {
                list.performItemClick(list, i, i);
            }
        }
        return openArticleFrom(search, word);
    }

    /** The article screen that the activity started, article loaded. */
    public static ArticleActivity openArticleFrom(Activity from, String word) throws Exception {
        ArticleActivity article = next(from, ArticleActivity.class).get();
        showArticle(article, word);
        return article;
    }

    /** Runs the download service if the app started it; false if it didn't. */
    public static boolean runStartedDownload() {
        Intent started = shadowOf(app()).getNextStartedService();
        if (started == null) {
            return false;
        }
        downloader.withIntent(started).startCommand(0, 1);
        return true;
    }

    /**
     * Runs the next service that the app started, as Android runs a started IntentService: it is
     * created, handles the intent, stops itself and is destroyed.
     */
    public static <T extends Service> T runStartedService(Class<T> type) throws Exception {
        Intent started = shadowOf(app()).getNextStartedService();
        if (started == null || !started.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + started);
        }
        final ServiceController<T> service = Robolectric.buildService(type, started).create().startCommand(0, 1);
        await(() -> shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        return service.get();
    }

    /** Runs the article load that the app started and waits until the article with that title shows. */
    public static void showArticle(final SherlockFragmentActivity article, final String title) throws Exception {
        runStartedService(ArticleLoadService.class);
        await(() -> title.equals(article.getSupportActionBar().getTitle()));
    }

    /** The options menu as the activity builds and prepares it to show it. */
    public static Menu menu(Activity activity) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        return menu;
    }

    /** Taps the options menu item, or the action bar's Up for android.R.id.home. */
    public static void select(Activity activity, int id) {
        MenuItem item = id == android.R.id.home ? new RoboMenuItem(id) : menu(activity).findItem(id);
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
    }

    /** Taps the menu item and returns the dialog it shows. */
    public static AlertDialog dialogFrom(Activity activity, int id) throws Exception {
        select(activity, id);
        await(() -> true);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Selects the search screen's tab and lets its page show. */
    public static void showTab(SearchActivity search, int tab) throws Exception {
        search.getSupportActionBar().getTabAt(tab).select();
        await(() -> true);
        Thread.sleep(50);
        await(() -> true);
    }

    /** Creates the activity that the given one started last. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Lets the main thread and the app's background work run until the condition holds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(5);
        }
    }
}
