/*
 * Shows one dictionary article. The activity hosts an ArticleFragment that receives the launching
 * intent's extras unchanged, such as the "word" extra the home-screen widget sets. Back first
 * walks the history of the web view with id webview before leaving the screen, and analytics
 * tracking runs only while the activity is started.
 */
package com.seldelix.dict.library;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.seldelix.dict.library.fragments.ArticleFragment;
import com.seldelix.dict.library.webview.WebViewWithHistory;
import com.google.analytics.tracking.android.EasyTracker;

public class ArticleActivity extends SherlockFragmentActivity {

    @Override
    public void onBackPressed() {
    	// The web view sits in the fragment's layout, so it is looked up when Back is pressed
    	// rather than kept from onCreate.
    	WebViewWithHistory wv = (WebViewWithHistory) findViewById(R.id.webview);
    	if (wv != null) {
	    	if (wv.canGoBack()) {
	    	    wv.goBack();
	    	} else {
	    	    super.onBackPressed();
	    	}
    	}
    }    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate so that views inflated afterwards use it.
		setTheme(AppHelper.getThemeStyle(getApplicationContext()));
		super.onCreate(savedInstanceState);

		// After a configuration change the fragment manager restores the fragment itself, and
		// adding another here would stack a second copy.
		if (savedInstanceState == null) {
			Fragment f = new ArticleFragment(); 
			f.setArguments(getIntent().getExtras());
    		getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
    	}

		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setDisplayShowTitleEnabled(false);
    	
        ImageView home = (ImageView) findViewById(android.R.id.home);
        if (null != home) {
        	home.setPadding(15, 0, 0, 0);
        }
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getSupportMenuInflater();
		menuInflater.inflate(R.menu.article_bar, menu);

		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void onStart() {
	    super.onStart();

		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
	    super.onStop();

		EasyTracker.getInstance(this).activityStop(this);
	}	
}
