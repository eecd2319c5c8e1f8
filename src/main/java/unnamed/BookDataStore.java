package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import ru.quavilio.djvureaderdocviewer.model.BookFile;
import ru.quavilio.djvureaderdocviewer.model.Bookmark;
import ru.quavilio.djvureaderdocviewer.model.DjvuInfo;
import ru.quavilio.djvureaderdocviewer.model.DjvuQuote;
import ru.quavilio.djvureaderdocviewer.model.DjvuSearchHistory;

/**
 * What the reader keeps for each book, by the book's sha1: its bookmarks, quotes, searches and
 * reading position (DjvuInfo). Each list is kept in AppPrefs as JSON: BOOKMARKS_LIST,
 * PREF_QUOTES_LIST, PREF_DJVU_SEARCH_HISTORY_LIST and PREF_DJVU_INFO_LIST.
 */
public final class BookDataStore {
    public static final String BOOKMARKS_KEY = "BOOKMARKS_LIST";
    public static final String QUOTES_KEY = "PREF_QUOTES_LIST";
    public static final String SEARCH_HISTORY_KEY = "PREF_DJVU_SEARCH_HISTORY_LIST";
    public static final String INFO_KEY = "PREF_DJVU_INFO_LIST";

    private static BookDataStore instance;

    public final ArrayList<Bookmark> bookmarks;
    public final ArrayList<DjvuQuote> quotes;
    public final ArrayList<DjvuSearchHistory> searchHistory;
    public final ArrayList<DjvuInfo> infos;

    private BookDataStore() {
        AppPrefs prefs = AppPrefs.getInstance();
        bookmarks = prefs.readJsonList(BOOKMARKS_KEY, new TypeToken<ArrayList<Bookmark>>() {
        }.getType());
        quotes = prefs.readJsonList(QUOTES_KEY, new TypeToken<ArrayList<DjvuQuote>>() {
        }.getType());
        searchHistory = prefs.readJsonList(SEARCH_HISTORY_KEY, new TypeToken<ArrayList<DjvuSearchHistory>>() {
        }.getType());
        infos = prefs.readJsonList(INFO_KEY, new TypeToken<ArrayList<DjvuInfo>>() {
        }.getType());
    }

    public static synchronized BookDataStore getInstance() {
        if (instance == null) {
            instance = new BookDataStore();
        }
        return instance;
    }

    /** The bookmarks at index, or null for -1 or an index past the list. */
    public Bookmark getBookmark(int index) {
        return index >= 0 && index < bookmarks.size() ? bookmarks.get(index) : null;
    }

    /** The index of the book's bookmarks, added empty if the book has none yet. */
    public int bookmarkIndex(String sha1) {
        for (int i = 0; i < bookmarks.size(); i++) {
            if (bookmarks.get(i).getBookSha1().equals(sha1)) {
                return i;
            }
        }
        bookmarks.add(new Bookmark(sha1));
        return bookmarks.size() - 1;
    }

    public int quoteIndex(String sha1) {
        for (int i = 0; i < quotes.size(); i++) {
            if (quotes.get(i).getBookSha1().equals(sha1)) {
                return i;
            }
        }
        quotes.add(new DjvuQuote(sha1));
        return quotes.size() - 1;
    }

    public int searchHistoryIndex(String sha1) {
        for (int i = 0; i < searchHistory.size(); i++) {
            if (searchHistory.get(i).getBookSha1().equals(sha1)) {
                return i;
            }
        }
        searchHistory.add(new DjvuSearchHistory(sha1));
        return searchHistory.size() - 1;
    }

    public void saveBookmarks() {
        AppPrefs.getInstance().putString(BOOKMARKS_KEY, new Gson().toJson(bookmarks));
    }

    public void saveQuotes() {
        AppPrefs.getInstance().putString(QUOTES_KEY, new Gson().toJson(quotes));
    }

    public void saveSearchHistory() {
        AppPrefs.getInstance().putString(SEARCH_HISTORY_KEY, new Gson().toJson(searchHistory));
    }

    /** The book's reading info; a book never opened gets a new one (page 0, maxPages -1). */
    public DjvuInfo getInfo(BookFile book) {
        return getInfo(book.getSha1());
    }

    public DjvuInfo getInfo(String sha1) {
        for (DjvuInfo info : infos) {
            if (info.getSha1().equals(sha1)) {
                return info;
            }
        }
        return new DjvuInfo(sha1);
    }

    /** Keeps the info in place of the book's earlier one and saves the list. */
    public void saveInfo(DjvuInfo info) {
        int index = infos.indexOf(info);
        if (index >= 0) {
            infos.set(index, info);
        } else {
            infos.add(info);
        }
        AppPrefs.getInstance().putString(INFO_KEY, new Gson().toJson(infos));
    }
}
