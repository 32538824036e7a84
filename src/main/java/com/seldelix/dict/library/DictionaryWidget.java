/*
 * Drives the home-screen widget that shows one dictionary word with the start of its translation.
 * A periodic update or a tap on the back or forward arrow reaches the provider, which starts
 * UpdateWidgetService with the IS_RANDOM_WORD and BUTTON_TYPE_OF_ACTION extras. The service hands
 * these to a WidgetUpdateTask, which calls buildViews; buildViews loads the word through loadWord
 * and pickIndex, and the task pushes the result to every instance of the widget. Static fields
 * keep the list position, last word, mode and tap intent between these runs, but only for as long
 * as the process lives.
 */
package com.seldelix.dict.library;

import android.app.IntentService;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.seldelix.dict.library.database.DictionaryDatabase;
import com.seldelix.dict.library.objects.CompressedArticle;
import com.seldelix.dict.library.objects.SearchItem;
import com.seldelix.dict.library.util.PreferenceStore;

import java.util.List;
import java.util.Random;

/**
 *  
 *  Widget provider
 *  
 */
public class DictionaryWidget extends AppWidgetProvider {
	
	/**
	 * One intent object shared by every update. buildViews fills in its target and word and
	 * bindArticleClick wraps it, so it carries the most recently shown word.
	 */
	static final Intent articleIntent = new Intent();
	/**
	 * A value of -1 means no word has been picked yet, and pickIndex reads and moves it on each
	 * arrow press.
	 */
	static int position = -1; // current position in the word list
	static String word = null;
	/**
	 * Set by loadWord and read right after in buildViews to decide whether the arrows show.
	 */
	static WidgetMode mode;
	
	/**
	 * 
	 * Service that builds and updates the widget views
	 *
	 */
	public static class UpdateWidgetService extends IntentService {
		
		public UpdateWidgetService() {
			super("UpdateWidgetService");
		}
		
		public UpdateWidgetService(String name) {
			super(name);
		}

		
		/**
		 * Returns the list index to show and stores it in position. In random mode any index in
		 * [0, upperBound) can come up. BACK and FORWARD wrap around: with 5 items, back from 0
		 * gives 4 and forward from 4 gives 0. Back with no position yet (-1, as after a process
		 * restart) also gives 4. With no random and a negative action, 0 is returned
		 * and position is left unchanged.
		 */
		private static int pickIndex(final boolean random, final int action, final int upperBound) {
			int index = 0;
			Random rnd = new Random();
			if (random) {
				position = rnd.nextInt(upperBound);
				index = position;
			} else if (action >= 0) {
				if (action == ButtonAction.BACK_ACTION_KEY.getValue()) {
					if (position <= 0) {
						position = upperBound - 1;
					} else {
						position--;
						// The list can shrink between presses. With position 9 and five history
						// items, 8 is still out of range, so a random valid index is taken
						// instead.
						if (position >= upperBound) {
							position = rnd.nextInt(upperBound);
						}
					}
					index = position;
				} else if (action == ButtonAction.FORWARD_ACTION_KEY.getValue()) {
					if (position == upperBound - 1) {
						position = 0;
					} else {
						position++;
						// The same guard covers a shrunken list going forward: from position 6
						// with five items, 7 is past the end and a random index replaces it.
						if (position > upperBound) {
							position = rnd.nextInt(upperBound);
						}
					}
					index = position;
				}
			}
	
			return index;
		}
		
		private void bindArticleClick(final Context context, RemoteViews updateViews) {
			// A PendingIntent fired from the home screen has no calling activity, so this flag
			// makes the article open in a task of its own.
			articleIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			// FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so a
			// tap opens the word now shown rather than the one from the first update.
			final PendingIntent pi = PendingIntent.getActivity(context,
		            0, articleIntent,
		            PendingIntent.FLAG_UPDATE_CURRENT);
			
			// The word, the article text and the icon all open the same article.
			updateViews.setOnClickPendingIntent(R.id.widget_word, pi);
			updateViews.setOnClickPendingIntent(R.id.widget_article, pi);
			updateViews.setOnClickPendingIntent(R.id.appIcon, pi);
		}
		
		private CompressedArticle loadWord(final Context context, final boolean random, final int action) {
			CompressedArticle article = new CompressedArticle();
			
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
			// The list preference stores its choice as a string. The values 0, 1 and 2 select the
			// three sources below, and any other number returns an article with nothing set.
			String widgetState = sp.getString(context.getResources().getString(R.string.widget_preference_key), "0");
			int state = Integer.valueOf(widgetState);		
			
			switch (state) {
				case 0:
				{
					// word of day
					mode = WidgetMode.WORD_OF_DAY;
					// This mode ignores random and action, so the arrows have no effect here, and
					// buildViews hides them.
					final DictionaryDatabase db = new DictionaryDatabase(context);
					final String word = db.getRandomWord();
					final int scale = PreferenceStore.getInt(context, "SAVED_SCALE", 100);
					try {
						article.setWord(word);
						// A failed lookup is only logged, and the method still returns the
						// article.
						article.setArticleText(db.getTranslation(word, scale, true));
					} catch (Exception e) {
						Log.e("DICT", e.getMessage());
					}
					break;
				}
				case 1:
				{
					// word from history
					mode = WidgetMode.WORD_FROM_HISTORY;
					final DictionaryDatabase db = new DictionaryDatabase(context);
					final List<SearchItem> historyList = db.getSearchHistory();
					// An empty history yields null. buildViews then pushes a layout with no word,
					// no text and no tap targets, only the arrow visibility.
					if ((historyList == null) || (historyList.isEmpty())) {
						return null;
					}
					// pickIndex keeps the index within the list size, so get stays in range.
					final String word = historyList.get(pickIndex(random, action, historyList.size())).getLabel();
					final int scale = PreferenceStore.getInt(context, "SAVED_SCALE", 100);
					try {
						article.setWord(word);
						article.setArticleText(db.getTranslation(word, scale, true));
					} catch (Exception e) {
						Log.e("DICT", e.getMessage());
					}
					break;
				}
				case 2:
				{
					// word from favorites
					mode = WidgetMode.WORD_FROM_FAVORITES;
					final DictionaryDatabase db = new DictionaryDatabase(context);
					final List<String> favoritesList = db.getFavorites();
					if ((favoritesList == null) || (favoritesList.isEmpty())) {
						return null;
					}					
					final String word = favoritesList.get(pickIndex(random, action, favoritesList.size()));
					final int scale = PreferenceStore.getInt(context, "SAVED_SCALE", 100);
					try {
						article.setWord(word);
						article.setArticleText(db.getTranslation(word, scale, true));
					} catch (Exception e) {
						Log.e("DICT", e.getMessage());
					}
					break;
				}
			}
			
			return article;
		}
		
		private void bindForwardButton(final Context context, RemoteViews updateViews) {
	        final Intent forwardButtonIntent = new Intent(context, DictionaryWidget.class);
	        forwardButtonIntent.setAction("FORWARD_BUTTON_CLICKED_ACTION");
	        final PendingIntent forwardButtonPendingIntent = PendingIntent.getBroadcast(context, 0, forwardButtonIntent, 0);
	        updateViews.setOnClickPendingIntent(R.id.forwardIconWidget, forwardButtonPendingIntent);			
		}
		
		private void bindBackButton(final Context context, RemoteViews updateViews) {
	        final Intent backButtonIntent = new Intent(context, DictionaryWidget.class);
	        backButtonIntent.setAction("BACK_BUTTON_CLICKED_ACTION");
	        final PendingIntent backButtonPendingIntent = PendingIntent.getBroadcast(context, 0, backButtonIntent, 0);
	        updateViews.setOnClickPendingIntent(R.id.backIconWidget, backButtonPendingIntent);
		}		
		
		public RemoteViews buildViews(final Context context, final boolean random, final int action) {
			
			CompressedArticle article = loadWord(context, random, action);
			
			RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.widget_word);
			
			// Without article text, the pushed layout carries neither word nor click handlers.
			if ((article != null) && (article.getArticleText() != null)) {

				word = article.getWord();
				String translation = article.getArticleText();
				
				articleIntent.setClass(context, ArticleActivity.class);
				articleIntent.putExtra("word", word);
				
				// Capitalises the first letter and lowercases the rest, so "hELLO" becomes
				// "Hello".
				updateViews.setTextViewText(R.id.widget_word,
						word.substring(0, 1).toUpperCase() + word.substring(1).toLowerCase());

				if (translation != null) {
					StringBuilder sb = new StringBuilder(translation);
					final int styleStart = sb.indexOf("<style>");
					final int styleEnd = sb.indexOf("</style>") + "</style>".length();
					// Drops everything from the start through the closing style tag, so the
					// embedded CSS is not shown as text.
					if (styleStart >= 0 && styleEnd > 0) {
						sb = sb.delete(0, styleEnd);
					}

					final boolean isTrans = PreferenceStore.getBoolean(context, 
							"show_transcription_in_widget", false);
					// The transcription starts at the first "[". When other text comes before it,
					// that text goes, and with the preference off the bracketed part goes too:
					// "<b>cat</b> [kæt] noun" becomes "[kæt] noun" or " noun".
					final int start = sb.indexOf("[");

					if (start > 0) {
						sb = sb.delete(0, start);
						if (isTrans == false) {
							final int end = sb.indexOf("]", 0);
							sb = sb.delete(0, end + 1);
						}
					} else {
						// When no "[" is found past the first character, the first title element
						// and the first h3 element are cut out instead.
						final int s1 = sb.indexOf("<title>");
						if (s1 >= 0) {
							final int e = sb.indexOf("</title>", s1) + "</title>".length();
							sb = sb.delete(s1, e);
						}

						final int s2 = sb.indexOf("<h3>");
						if (s2 >= 0) {
							final int e2 = sb.indexOf("</h3>", s2) + "</h3>".length();
							sb = sb.delete(s2, e2);
						}
					}
					
					// Html.fromHtml turns the remaining markup into styled text for the TextView.
					updateViews.setTextViewText(R.id.widget_article, Html.fromHtml(sb.toString()));
				}
				
				bindBackButton(context, updateViews);
				bindForwardButton(context, updateViews);
				bindArticleClick(context, updateViews);
			}
			
			// The arrows are hidden in word-of-day mode, where loadWord ignores them.
			if ((mode.equals(WidgetMode.WORD_OF_DAY))) {
				updateViews.setViewVisibility(R.id.backForwardLayout, View.GONE);
			} else {
				updateViews.setViewVisibility(R.id.backForwardLayout, View.VISIBLE);
			}
			
			return updateViews;
		}

		@Override
		protected void onHandleIntent(Intent intent) {
			// A start without extras behaves like a periodic update: a random pick with no button
			// action.
			final boolean random = intent.getBooleanExtra("IS_RANDOM_WORD", true);
			final int action = intent.getIntExtra("BUTTON_TYPE_OF_ACTION", -1);

			WidgetUpdateTask task = new WidgetUpdateTask(this, random, action);
			Thread t = new Thread(task);
			// run() is called directly, so the update executes on this service's worker thread and
			// finishes before onHandleIntent returns.
			t.run();
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// The base class turns standard widget broadcasts into onUpdate and similar callbacks. The
		// two custom actions below come from the arrow PendingIntents set in buildViews.
		super.onReceive(context, intent);

		if (intent.getAction().equals("BACK_BUTTON_CLICKED_ACTION")) {
			Intent manualIntent = new Intent(context, UpdateWidgetService.class);
			// Arrow presses step through the list instead of picking at random.
			manualIntent.putExtra("IS_RANDOM_WORD", false);
			manualIntent.putExtra("BUTTON_TYPE_OF_ACTION", ButtonAction.BACK_ACTION_KEY.getValue());
			context.startService(manualIntent);
		} else if (intent.getAction().equals("FORWARD_BUTTON_CLICKED_ACTION")) {
			Intent manualIntent = new Intent(context, UpdateWidgetService.class);
			manualIntent.putExtra("IS_RANDOM_WORD", false);
			manualIntent.putExtra("BUTTON_TYPE_OF_ACTION", ButtonAction.FORWARD_ACTION_KEY.getValue());
			context.startService(manualIntent);
		}
	}

	@Override
	public void onUpdate(final Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// appWidgetIds are not needed, because WidgetUpdateTask updates every instance of this
		// provider at once.
		Intent intent = new Intent(context, UpdateWidgetService.class);
		intent.putExtra("IS_RANDOM_WORD", true);
		context.startService(intent);
	}
}
