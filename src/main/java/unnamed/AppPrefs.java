package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import ru.quavilio.djvureaderdocviewer.App;

/**
 * The app's settings, read once from its SharedPreferences. Each field is written together with its
 * key by the code that changes it.
 */
public final class AppPrefs {
    private static AppPrefs instance;

    private final Context app;
    public final SharedPreferences prefs;
    public boolean scanAll;
    public boolean scanDownloads;
    public boolean scanFilter;
    public boolean scanHidden;
    public boolean scanAutorun;
    public boolean remindSupport;
    public boolean debugLogger;
    public boolean debugPurchases;
    public boolean showPreview;
    public int filesDisplayType;
    public int sortType;
    public int sortOrder;
    public int ratingReadCount;
    public ArrayList<String> filterList;
    public ArrayList<String> excludeList;
    public Set<String> searchHistory;
    /** The product ids owned at the last purchase sync (BillingManager.processPurchases). */
    public ArrayList<String> purchasedProducts;

    private AppPrefs(Context context) {
        app = context;
        prefs = context.getSharedPreferences("djvu_reader_prefs", Context.MODE_PRIVATE);
        scanAll = prefs.getBoolean("PREF_FILE_SCAN_ALL", true);
        scanDownloads = prefs.getBoolean("PREF_FILE_SCAN_DOWNLOADS", true);
        scanFilter = prefs.getBoolean("PREF_FILE_SCAN_FILTER", false);
        scanHidden = prefs.getBoolean("PREF_FILE_SCAN_HIDDEN", false);
        scanAutorun = prefs.getBoolean("PREF_FILE_SCAN_AUTORUN", true);
        remindSupport = prefs.getBoolean("PREF_REMIND_SUPPORT_PROJECT", true);
        debugLogger = prefs.getBoolean("PREF_DEBUG_LOGGER", false);
        debugPurchases = prefs.getBoolean("PREF_DEBUG_PURCHASES", false);
        showPreview = prefs.getBoolean("PREF_SHOW_PREVIEW", true);
        filesDisplayType = prefs.getInt("PREF_FILES_DISPLAY_TYPE", 0);
        sortType = prefs.getInt("PREF_SORT_TYPE", 0);
        sortOrder = prefs.getInt("PREF_SORT_ORDER", -1);
        ratingReadCount = prefs.getInt("RATING_READ_COUNT", 0);
        filterList = readList("PREF_FILE_SCAN_FILTER_LIST");
        excludeList = readList("PREF_FILE_SCAN_EXCLUDE_LIST");
        searchHistory = new HashSet<>(prefs.getStringSet("PREF_SEARCH_HISTORY", new HashSet<>()));
        purchasedProducts = readList("PREF_PURCHASED_PRODUCTS");
    }

    /** The settings of the running application (a new one, as under tests, reads them anew). */
    public static synchronized AppPrefs getInstance() {
        if (instance == null || instance.app != App.instance) {
            instance = new AppPrefs(App.instance);
        }
        return instance;
    }

    /** The purchase state: true only once billing has confirmed a purchase of the full version. */
    public boolean isPremium() {
        return prefs.getBoolean("PREF_PRO_ACTIVATED", false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(int value, String key) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void saveFilterList(ArrayList<String> list) {
        saveList("PREF_FILE_SCAN_FILTER_LIST", list);
    }

    public void saveExcludeList(ArrayList<String> list) {
        saveList("PREF_FILE_SCAN_EXCLUDE_LIST", list);
    }

    /** Sets the purchase state; only billing calls it: a confirmed purchase sets it, a sync that finds none clears it. */
    public void setPremium(boolean premium) {
        putBoolean("PREF_PRO_ACTIVATED", premium);
    }

    public void savePurchasedProducts() {
        saveList("PREF_PURCHASED_PRODUCTS", purchasedProducts);
    }

    /** The list kept as JSON under key (type: its ArrayList type); empty when there is none or it can't be read. */
    public <T> ArrayList<T> readJsonList(String key, Type type) {
        String json = prefs.getString(key, null);
        ArrayList<T> list = null;
        if (json != null) {
            try {
                list = new Gson().fromJson(json, type);
            } catch (RuntimeException e) {
                list = null;
            }
        }
        return list == null ? new ArrayList<>() : list;
    }

    private ArrayList<String> readList(String key) {
        String value = prefs.getString(key, "");
        return value.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(value.split("\n")));
    }

    private void saveList(String key, ArrayList<String> list) {
        putString(key, String.join("\n", list));
    }
}
