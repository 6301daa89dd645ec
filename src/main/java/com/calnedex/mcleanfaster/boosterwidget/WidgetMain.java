/*
 * Runs on each widget update. For every widget id it builds RemoteViews whose booster button opens
 * BoosterWidgetActivity through a PendingIntent, then pushes those views to the widget manager.
 */
package com.calnedex.mcleanfaster.boosterwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.calnedex.mcleanfaster.R;

public class WidgetMain extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int i = 0; i < appWidgetIds.length; i++) {
            int currentWidgetId = appWidgetIds[i];
            Intent intent = new Intent(context, BoosterWidgetActivity.class);
            // Request code 0 and an identical intent mean every widget instance gets an equivalent
            // PendingIntent.
            PendingIntent pending = PendingIntent.getActivity(context, 0, intent, 0);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_view_booster);
            views.setOnClickPendingIntent(R.id.btn_widget_booster, pending);
            // Replaces the widget's whole view with the new RemoteViews, re-binding the click on
            // every update.
            appWidgetManager.updateAppWidget(currentWidgetId, views);
        }
    }}
