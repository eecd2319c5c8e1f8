package ru.quavilio.djvureaderdocviewer.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.activity.MainActivity;
import ru.quavilio.djvureaderdocviewer.model.BookFile;
import unnamed.AppPrefs;
import unnamed.BookDataStore;

/**
 * The home-screen widget with the recent books: the books read of the list that
 * ProgressHelper.updateWidgetFiles keeps as JSON under PREF_BOOK_WIDGET_FILES_V3 (the library's books,
 * saved again, with an update broadcast, when a book is opened or a copy comes or goes). A tap on a
 * book starts MainActivity with the book under EXTRA_WIDGET_BOOK (read by
 * IntentExtras.getWidgetBookExtra), which opens it in the reader; a tap on the title opens the app.
 */
public class WidgetProvider extends AppWidgetProvider {
    public static final String EXTRA_WIDGET_BOOK = "ru.quavilio.djvureaderdocviewer.EXTRA_WIDGET_BOOK";
    public static final String PREF_BOOK_WIDGET_FILES = "PREF_BOOK_WIDGET_FILES_V3";
    /** The rows of misc_widget.xml, first book first. */
    static final int[] BOOK_ROWS = {R.id.misc_widget_book_1, R.id.misc_widget_book_2, R.id.misc_widget_book_3, R.id.misc_widget_book_4};

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        List<BookFile> books = readBooks();
        for (int appWidgetId : appWidgetIds) {
            appWidgetManager.updateAppWidget(appWidgetId, buildViews(context, appWidgetId, books));
        }
    }

    /**
     * The books of the saved widget list that have been read, the one read last first; empty when
     * nothing was saved or the JSON can't be read.
     */
    public static List<BookFile> readBooks() {
        List<BookFile> books = AppPrefs.getInstance().readJsonList(PREF_BOOK_WIDGET_FILES, new TypeToken<ArrayList<BookFile>>() {
        }.getType());
        BookDataStore store = BookDataStore.getInstance();
        List<BookFile> result = new ArrayList<>();
        for (BookFile book : books) {
            if (book != null && book.getDetails() != null && !book.isEmptyDetails()
                    && store.getInfo(book).getReadingDate() > 0) {
                result.add(book);
            }
        }
        result.sort((a, b) -> Long.compare(store.getInfo(b).getReadingDate(), store.getInfo(a).getReadingDate()));
        return result;
    }

    static RemoteViews buildViews(Context context, int appWidgetId, List<BookFile> books) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.misc_widget);
        Intent openApp = new Intent(context, MainActivity.class);
        views.setOnClickPendingIntent(R.id.misc_widget_title, PendingIntent.getActivity(context, appWidgetId * (BOOK_ROWS.length + 1), openApp, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        for (int i = 0; i < BOOK_ROWS.length; i++) {
            if (i < books.size()) {
                BookFile book = books.get(i);
                views.setViewVisibility(BOOK_ROWS[i], View.VISIBLE);
                views.setTextViewText(BOOK_ROWS[i], book.getTitle());
                views.setOnClickPendingIntent(BOOK_ROWS[i], PendingIntent.getActivity(context, appWidgetId * (BOOK_ROWS.length + 1) + i + 1, openBookIntent(context, book), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            } else {
                views.setViewVisibility(BOOK_ROWS[i], View.GONE);
            }
        }
        views.setViewVisibility(R.id.misc_widget_empty, books.isEmpty() ? View.VISIBLE : View.GONE);
        return views;
    }

    /** Starts the app afresh (a new task) with the book to open. */
    public static Intent openBookIntent(Context context, BookFile book) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_WIDGET_BOOK, book);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }
}
