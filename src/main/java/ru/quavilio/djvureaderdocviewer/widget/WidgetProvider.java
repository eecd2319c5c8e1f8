package ru.quavilio.djvureaderdocviewer.widget;

import android.appwidget.AppWidgetProvider;

/** The home-screen widget with the recent books. */
public class WidgetProvider extends AppWidgetProvider {
}
