package com.seldelix.dict.library.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NavUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.seldelix.dict.library.AppHelper;
import com.seldelix.dict.library.R;
import com.seldelix.dict.library.events.Article;
import com.seldelix.dict.library.events.RequestQueueHolder;
import com.seldelix.dict.library.database.DictionaryDatabase;
import com.seldelix.dict.library.database.FavoritesDao;
import com.seldelix.dict.library.webview.ArticleLoadListener;
import com.seldelix.dict.library.webview.ContextHolder;
import com.seldelix.dict.library.webview.UrlInterceptClient;
import com.seldelix.dict.library.webview.WebViewWithHistory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Collections;

public class ArticleFragment extends SherlockFragment implements ArticleLoadListener {

    // web view with our dictionary
    WebViewWithHistory webView;
    // web view client
    private UrlInterceptClient webViewClient = new UrlInterceptClient();

    private boolean isFavorite(String word) {
        // A new DictionaryDatabase on the application context is created for every call, and
        // onPrepareOptionsMenu makes one call each time the menu is rebuilt.
        DictionaryDatabase wordStore = new DictionaryDatabase(getSherlockActivity().getApplicationContext());
        return wordStore.isFavorite(word);
    }

    public String getWord() {
        // Reads the "word" entry of the arguments bundle, so the fragment must be given arguments
        // before its view is created.
        return getArguments().getString("word");
    }

    @Override
    public void onArticleLoading() {
        // Called by the web view because of setDelegate(this); invalidating the menu makes
        // onPrepareOptionsMenu run again for the newly loading word.
        getSherlockActivity().invalidateOptionsMenu();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Declares the menu before super so the fragment takes part in the activity's options
        // menu.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container there is nothing to attach to, so no web view is set up and the
        // webView field stays null, which the null checks in onPrepareOptionsMenu allow for.
        if (container == null) {
            return null;
        }
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity());
        // One preference switches all four zoom and viewport settings below together; it is off
        // when never set.
        boolean webViewOptions = pref.getBoolean("pinch_to_zoom", false);

        final ActionBar ab = getSherlockActivity().getSupportActionBar();
        ab.setIcon(R.drawable.logo);
        ab.setDisplayShowHomeEnabled(true);
        String word = getWord();
        View view = inflater.inflate(R.layout.article_layout, container, false);

        // Look up the AdView as a resource and load a request.
        AdView adView = (AdView) view.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().addTestDevice("30e1826f393e0a3a").build());

        // set our webview for dictionary
        webView = (WebViewWithHistory) view.findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(webViewOptions);
        webSettings.setBuiltInZoomControls(webViewOptions);
        webSettings.setUseWideViewPort(webViewOptions);
        webSettings.setLoadWithOverviewMode(webViewOptions);
        // JavaScript must be on for the page to reach the "AndroidFunction" object added below.
        webSettings.setJavaScriptEnabled(true);
        webView.setLongClickable(true);

        webView.setDelegate(this);
        webView.setWebViewClient(webViewClient);

        ContextHolder ch = new ContextHolder(getSherlockActivity());
        // Exposes a ContextHolder for the hosting activity to page scripts under the name
        // AndroidFunction.
        webView.addJavascriptInterface(ch, "AndroidFunction");

        String url = "dict://word/" + word;
        try {
            webView.processUrl(url, true);
        } catch (Exception e) {
            // A failed first load is reported, and the view is still returned.
            AppHelper.reportError(getSherlockActivity().getApplicationContext(), e);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @com.squareup.otto.Subscribe
    public void onGetArticleResults(Article article) {
        // The activity is null once the fragment is detached, and in that case the event is
        // dropped.
        if (getSherlockActivity() != null) {
            // Posting to the UI thread makes the article update touch the web view only from the
            // main thread, whatever thread delivered the event.
            getSherlockActivity().runOnUiThread(new ArticleUpdateRunnable(this, article));
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Looks the web view up through the activity instead of using the field, so every branch
        // below checks it for null.
        WebViewWithHistory v = (WebViewWithHistory) getSherlockActivity().findViewById(R.id.webview);
        // A DAO is created for every menu item, but it is used and closed only in the favorite
        // branch.
        FavoritesDao fd = new FavoritesDao(getSherlockActivity());
        int itemId = item.getItemId();
        if (itemId == R.id.action_back) {
            // if we have what to return to
            if (v != null && v.canGoBack()) {
                // then we return
                v.goBack();
            }
        } else if (itemId == R.id.action_forward) {
            // if we have something to go forward to
            if (v != null && v.canGoForward()) {
                // then we open it
                v.goForward();
            }
        } else if (itemId == R.id.action_favorite && v != null) {
            // current word to make it shorter
            String currWord = v.getCurrentWord();

            // if we have a word that is not a favorite
            if (!fd.isFavorite(currWord)) {
                // Stores the word together with the URL now shown, and switches the icon at once
                // instead of waiting for the menu to be rebuilt.
                fd.addFavorite(currWord, v.getCurrentUrl());
                // set menu icon accordingly
                item.setIcon(android.R.drawable.btn_star_big_on);
            } else {
                // otherwise we remove it from favourites
                fd.removeFavorites(Collections.singletonList(currWord));
                // set menu icon accordingly
                item.setIcon(android.R.drawable.btn_star_big_off);
            }
            fd.close();
        } else if (itemId == R.id.action_scale) {
            FragmentTransaction ft1 = getSherlockActivity().getSupportFragmentManager().beginTransaction();
            ScaleDialog scale = new ScaleDialog();
            // ScaleDialog finds the web view through the activity by the same R.id.webview.
            scale.show(ft1, "scaleDialog");
        } else if (itemId == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(getSherlockActivity());
        }

        // Returns true for every item, including unrecognised ones, so no other handler is
        // consulted.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register call in onResume, so events are delivered only while the
        // fragment is resumed.
        RequestQueueHolder.getRequestQueue().unregister(this);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem action_favorite = menu.findItem(R.id.action_favorite);

        // set start state for action bar icon
        String currWord = null;
        if (webView != null) {
            currWord = webView.getCurrentWord();
        }
        // Falls back to the argument word when there is no web view or it has not reported a
        // current word yet.
        if (isFavorite(currWord == null ? getWord() : currWord)) {
            action_favorite.setIcon(android.R.drawable.btn_star_big_on);
        } else {
            action_favorite.setIcon(android.R.drawable.btn_star_big_off);
        }
        // if this is a special word
        boolean isSpecialWord = false;
        if (webView != null) {
            isSpecialWord = webView.isSpecialWord();
        }
        // A special word overrides the star chosen above to the empty one and disables the item.
        if (isSpecialWord) {
            // show the empty star
            action_favorite.setIcon(android.R.drawable.btn_star_big_off);
        }
        // special words cannot be added to favorites
        action_favorite.setEnabled(!isSpecialWord);

        // get the back button
        MenuItem bb = menu.findItem(R.id.action_back);
        boolean canGoBack = webView == null ? false : webView.canGoBack();
        // set button to an enabled/disabled state
        bb.setEnabled(canGoBack);
        // pick the icon for the current theme
        if (canGoBack && AppHelper.getThemeStyle(getSherlockActivity().getApplicationContext()) == R.style.Theme_Sherlock) {
            bb.setIcon(R.drawable.ic_menu_back_press);
        } else if (!canGoBack && AppHelper.getThemeStyle(getSherlockActivity().getApplicationContext()) == R.style.Theme_Sherlock) {
            bb.setIcon(R.drawable.ic_menu_back_unpress);
        } else if (canGoBack && AppHelper.getThemeStyle(getSherlockActivity().getApplicationContext()) == R.style.Theme_Sherlock_Light) {
            bb.setIcon(R.drawable.ic_menu_back_unpress);
        } else if (!canGoBack && AppHelper.getThemeStyle(getSherlockActivity().getApplicationContext()) == R.style.Theme_Sherlock_Light) {
            bb.setIcon(R.drawable.ic_menu_back_press);
        }

        // same for the forward button
        MenuItem fb = menu.findItem(R.id.action_forward);
        // Uses the same theme-to-icon pairing as the back button above.
        boolean canGoForward = webView == null ? false : webView.canGoForward();
        // set button to an enabled/disabled state
        fb.setEnabled(canGoForward);
        // pick the icon for the current theme
        if (canGoForward && AppHelper.getThemeStyle(getSherlockActivity().getApplicationContext()) == R.style.Theme_Sherlock) {
            fb.setIcon(R.drawable.ic_menu_forward_press);
        } else if (!canGoForward && AppHelper.getThemeStyle(getSherlockActivity().getApplicationContext()) == R.style.Theme_Sherlock) {
            fb.setIcon(R.drawable.ic_menu_forward_unpress);
        } else if (canGoForward && AppHelper.getThemeStyle(getSherlockActivity().getApplicationContext()) == R.style.Theme_Sherlock_Light) {
            fb.setIcon(R.drawable.ic_menu_forward_unpress);
        } else if (!canGoForward && AppHelper.getThemeStyle(getSherlockActivity().getApplicationContext()) == R.style.Theme_Sherlock_Light) {
            fb.setIcon(R.drawable.ic_menu_forward_press);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        RequestQueueHolder.getRequestQueue().register(this);
    }
}
