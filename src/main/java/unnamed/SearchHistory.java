package unnamed;

import java.util.HashSet;

import androidx.viewpager2.widget.ViewPager2;

import ru.quavilio.djvureaderdocviewer.activity.MainActivity;

/** The library's recent searches, kept in AppPrefs.searchHistory (PREF_SEARCH_HISTORY). */
public final class SearchHistory {
    public final MainActivity activity;

    public SearchHistory(MainActivity activity) {
        this.activity = activity;
    }

    /** Keeps text and shows the results in the list of the tab (types/DjvuFilesType). */
    public void addEntry(int tab, String text) {
        AppPrefs prefs = AppPrefs.getInstance();
        if (!text.isEmpty() && prefs.searchHistory.add(text)) {
            prefs.prefs.edit().putStringSet("PREF_SEARCH_HISTORY", new HashSet<>(prefs.searchHistory)).apply();
        }
        ((ViewPager2) activity.binding.main.pager).setCurrentItem(Math.max(tab, 0), false);
    }
}
