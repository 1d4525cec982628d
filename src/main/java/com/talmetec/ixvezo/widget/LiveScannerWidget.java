/*
 * Home screen widget whose count line and on/off line are rebuilt from the data repository and the
 * live scanner setting. onUpdate and outside callers both go through updateWidget, which redraws
 * every instance of this widget. A full redraw sets the state text and the tap target; a partial
 * one sets only the count.
 */
package com.talmetec.ixvezo.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import app.di.ServiceLocator;
import app.store.DataRepository;
import com.talmetec.ixvezo.R;
import com.talmetec.ixvezo.ui.LiveScannerLister;

/**
 * Home screen widget: whether the live scanner is on and how many apps it scanned; a tap opens
 * their list.
 */
public class LiveScannerWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] ids) {
        // The ids passed in are not used: updateWidget looks up all instances itself and always
        // does a full redraw.
        updateWidget(context, true);
    }

    /**
     * Shows the current count of live-scanned apps; after a change of the settings the live
     * scanner's state is shown anew too.
     */
    public static void updateWidget(Context context, boolean settingsChanged) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Every placed instance of this widget gets the same views.
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, LiveScannerWidget.class));
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_livescanner);
        // A blocking fetch; the count is the number of live-scanned entries, 0 when there are
        // none.
        int count = ServiceLocator.get(DataRepository.class).fetchDataBlocking().size();
        // count is passed twice: once to pick the plural form and once as the number shown, e.g. 1
        // gives the singular text.
        views.setTextViewText(R.id.widgetCount, context.getResources().getQuantityString(R.plurals.widget_scanned_apps, count, count));
        // updateAppWidget replaces the whole layout, so the state text and click intent must be
        // set again; partiallyUpdateAppWidget merges only the count and keeps what an earlier full
        // update set.
        if (settingsChanged) {
            boolean enabled = PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean(context.getString(R.string.prefs_key_livescanner_active), false);
            views.setTextViewText(R.id.widgetState, context.getString(enabled ? R.string.widget_on : R.string.widget_off));
            // Request code 0 with FLAG_IMMUTABLE: the same intent is reused on every redraw.
            views.setOnClickPendingIntent(R.id.widgetCount, PendingIntent.getActivity(context, 0,
                    new Intent(context, LiveScannerLister.class), PendingIntent.FLAG_IMMUTABLE));
            manager.updateAppWidget(ids, views);
        } else {
            manager.partiallyUpdateAppWidget(ids, views);
        }
    }
}
