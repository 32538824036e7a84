/*
 * Builds the widget views through the service's buildViews with the stored random flag and button
 * action. It then hands them to AppWidgetManager for every instance of DictionaryWidget.
 */
package com.seldelix.dict.library;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

class WidgetUpdateTask implements Runnable {
	final DictionaryWidget.UpdateWidgetService widget;
	final boolean random;
	final int action;
	
	WidgetUpdateTask(DictionaryWidget.UpdateWidgetService widget, final boolean random, final int action) {
		this.widget = widget;
		this.random = random;
		this.action = action;
	}
	
	@Override
	public void run() {
		final Context context = widget.getApplicationContext();
		RemoteViews updateViews = widget.buildViews(context, random, action);
		// An update keyed by ComponentName replaces the views of all widgets of this provider at
		// once.
		ComponentName thisWidget = new ComponentName(widget.getApplication(), DictionaryWidget.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		manager.updateAppWidget(thisWidget, updateViews);
	}
}
