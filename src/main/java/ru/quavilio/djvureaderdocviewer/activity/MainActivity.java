package ru.quavilio.djvureaderdocviewer.activity;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import io.github.obriza.androidfilepicker.ui.FilePickerActivity;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import kotlinx.coroutines.Job;

import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.customviews.DjvuMetaEditor;
import ru.quavilio.djvureaderdocviewer.customviews.DjvuViewer;
import ru.quavilio.djvureaderdocviewer.customviews.SearchPanel;
import ru.quavilio.djvureaderdocviewer.customviews.SearchingFiles;
import ru.quavilio.djvureaderdocviewer.model.BookFile;
import ru.quavilio.djvureaderdocviewer.model.DjvuInfo;
import ru.quavilio.djvureaderdocviewer.model.FileConvertSettings;
import ru.quavilio.djvureaderdocviewer.types.Screen;
import ru.quavilio.djvureaderdocviewer.types.SettingsFrom;
import ru.quavilio.djvureaderdocviewer.widget.WidgetProvider;

import unnamed.ActionClickListener2;
import unnamed.ActionRunnable;
import unnamed.ActivityHolder;
import unnamed.ActivityPagerAdapter;
import unnamed.ActivityRef;
import unnamed.AppPrefs;
import unnamed.AppUtils;
import unnamed.BillingManager;
import unnamed.BookDataStore;
import unnamed.BookFileTask;
import unnamed.ConvertPreviewAdapter;
import unnamed.DialogManager;
import unnamed.DocumentScanner;
import unnamed.ExportController;
import unnamed.FileCache;
import unnamed.FileKeys;
import unnamed.HistoryAdapter;
import unnamed.IntentExtras;
import unnamed.ActivityMainBinding;
import unnamed.ListCallback;
import unnamed.ListState;
import unnamed.LogBuffer;
import unnamed.MainActivityCallback;
import unnamed.MainMenuClickListener2;
import unnamed.MenuClickListener;
import unnamed.PageExtractor;
import unnamed.ProgressHelper;
import unnamed.SearchHistory;
import unnamed.SearchHistoryAdapter;
import unnamed.UriPathResolver;

/**
 * The app's single activity. Its screens (types/Screen) are children of binding.screens, and
 * showPage makes one of them visible.
 */
public class MainActivity extends AppCompatActivity {
    /** Read by the other classes only to make sure this class is initialised. */
    public static int STATIC_STATE;

    public ActivityMainBinding binding;
    public ActivityPagerAdapter pagerAdapter;
    public final UriPathResolver fileOpener = new UriPathResolver();
    public BookFileTask bookFileTask;
    public String pendingFilePath;
    public BookFile.BookFileDetail pendingDetail;
    public SearchHistoryAdapter filterAdapter;
    public SearchHistoryAdapter excludeAdapter;
    /** The types/Screen id of the screen shown. */
    public int currentPage = Screen.NONE;
    /** Where FILE_SCAN_EXCLUDE, the purchase screen and the premium screen return to. */
    public int returnPage = Screen.MAIN;
    public int purchaseReturnPage = Screen.MAIN;
    public int premiumReturnPage = Screen.MAIN;
    public SearchHistory searchHistory;
    private HistoryAdapter historyAdapter;
    /** The mode the reader screen is shown in next (2: continue reading). */
    public int readerScreenMode;
    /** Whether a book is open in the reader. */
    public boolean documentLoaded;
    /** Whether the app may read the device's files (all-files access from Android 11). */
    public boolean hasStorageAccess;
    /** Opens a file from the in-app folder browser; the path reaches MainActivityCallback 5. */
    public ActivityResultLauncher<String> directoryLauncher;
    /** Opens a document from the system picker, by MIME type (MainActivityCallback 1). */
    public ActivityResultLauncher<String> documentLauncher;
    /** The app's details settings (MainActivityCallback 2). */
    public ActivityResultLauncher<Intent> settingsLauncher;
    private ActivityResultLauncher<Intent> allFilesLauncher;
    private ActivityResultLauncher<String> permissionLauncher;
    /** The book open in the reader, or shown on the book detail screen, and its reading state. */
    public BookFile currentBook;
    public DjvuInfo currentInfo;
    /** A book to open once the reader has closed the one it shows (openPendingBook). */
    public BookFile pendingBook;
    public int pendingBookDetail;
    public boolean openAfterClose;
    /** Opens the reader's book again once it is closed (ActionRunnable 14). */
    public boolean reopenAfterClose;
    /** The activity that handleViewerMenu opens the settings in. */
    private static WeakReference<MainActivity> readerActivity = new WeakReference<>(null);
    /** The DJVU_EDIT screen; its metaStore writes edited metadata into the file (DialogClickListener 1, 2). */
    public DjvuMetaEditor metaEditor;
    /** Whether the pending copy (pendingFilePath) is moved, not copied, into the folder picked next. */
    public boolean pendingMove;
    /** Picks the folder that the pending copy goes to (MainActivityCallback 6). */
    public ActivityResultLauncher<String> targetFolderLauncher;
    /** The converter's pages and the ones picked (IMAGE_CONVERTER). */
    public FileCache fileCache;
    /** The settings of the conversion whose pages the converter shows; the export takes its format and name. */
    public FileConvertSettings convertSettings;
    public ExportController pngExporter;
    public ExportController pdfExporter;
    /** The conversion that runs or ran last (ConvertClickListener). */
    public PageExtractor pageExtractor;
    public DocumentScanner documentScanner;
    /** Folder choosers whose results join the folder list (MainActivityCallback 7) and the exclude list (8). */
    public ActivityResultLauncher<String> filterFolderLauncher;
    public ActivityResultLauncher<String> excludeFolderLauncher;
    /** Play purchases and prices (the stand-in answers unpaid); its answers come through a ListCallback. */
    public BillingManager billingManager;
    /** Taps on the settings screen's version label; the fifth opens the debug dialog (MenuClickListener 22). */
    public int versionTapCount;
    /** The screen that back on the settings screen returns to. */
    public int settingsReturnPage = Screen.MAIN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        fileOpener.activity = this;
        // A new activity starts without the dialog of the one before it.
        DialogManager.getInstance().dialog = null;
        DialogManager.getInstance().presenter = new ActivityHolder(this);

        directoryLauncher = registerForActivityResult(new FilePickerActivity.PickFile(), new MainActivityCallback(this, 5));
        documentLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), new MainActivityCallback(this, 1));
        settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MainActivityCallback(this, 2));
        allFilesLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MainActivityCallback(this, 3));
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new MainActivityCallback(this, 4));
        hasStorageAccess = checkStorageAccess();
        if (!hasStorageAccess && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        pagerAdapter = new ActivityPagerAdapter(this);
        ViewPager2 pager = (ViewPager2) binding.main.pager;
        pager.setAdapter(pagerAdapter);
        new TabLayoutMediator((TabLayout) binding.main.tabs, pager, new MainActivityCallback(this, 0)).attach();
        binding.toolbar.menuButton.setOnClickListener(new MenuClickListener(this, 24));
        setUpSearch();
        readerActivity = new WeakReference<>(this);
        binding.reader.host = new ActivityHolder(this);
        OnBackPressedCallback readerBack = new OnBackPressedCallback(false) {
            @Override
            public void handleOnBackPressed() {
                binding.reader.onBack();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, readerBack);
        binding.reader.backCallback = readerBack;
        // Posted, so that the book's screen replaces the library that onCreate shows last. A
        // recreated activity (a turn of the screen) opens the book it showed again.
        Intent startIntent = savedInstanceState == null ? getIntent() : null;
        binding.root.post(() -> openStartBook(startIntent));
        metaEditor = binding.metaEditor;
        metaEditor.activityRef = new ActivityRef(this);
        targetFolderLauncher = registerForActivityResult(new FilePickerActivity.PickFolder(), new MainActivityCallback(this, 6));
        fileCache = new FileCache(new ActivityHolder(this));
        setUpConverter();
        documentScanner = new DocumentScanner(this, new ListCallback(this));
        ActivityMainBinding.ScanOptions scanSettings = binding.scanSettings;
        scanSettings.scanAllRow.setOnClickListener(new MenuClickListener(this, 6));
        scanSettings.scanAllCheck.setOnClickListener(new MenuClickListener(this, 8));
        scanSettings.scanDownloadsRow.setOnClickListener(new MenuClickListener(this, 9));
        scanSettings.scanDownloadsCheck.setOnClickListener(new MenuClickListener(this, 10));
        scanSettings.scanFilterRow.setOnClickListener(new MenuClickListener(this, 11));
        scanSettings.scanFilterCheck.setOnClickListener(new MenuClickListener(this, 12));
        scanSettings.hiddenRow.setOnClickListener(new MenuClickListener(this, 13));
        scanSettings.autorunRow.setOnClickListener(new MenuClickListener(this, 14));
        scanSettings.excludeRow.setOnClickListener(new MenuClickListener(this, 21));
        binding.scanPanel.header.setOnClickListener(new MenuClickListener(this, 7));
        binding.scanPanel.button.setOnClickListener(new MenuClickListener(this, 5));
        filterFolderLauncher = registerForActivityResult(new FilePickerActivity.PickFolder(), new MainActivityCallback(this, 7));
        excludeFolderLauncher = registerForActivityResult(new FilePickerActivity.PickFolder(), new MainActivityCallback(this, 8));
        scanSettings.filterAddButton.setOnClickListener(v -> filterFolderLauncher.launch(Environment.getExternalStorageDirectory().getAbsolutePath()));
        binding.filterPanel.addButton.setOnClickListener(v -> excludeFolderLauncher.launch(Environment.getExternalStorageDirectory().getAbsolutePath()));
        ((ImageView) binding.scanPanel.arrowIcon).setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_arrow_expanded, getTheme()));
        // The adapters hold copies of the saved lists: MainActivityCallback 7 and 8 add to both.
        filterAdapter = new SearchHistoryAdapter(new ArrayList<>(AppPrefs.getInstance().filterList), new MainActivityCallback(this, 10));
        RecyclerView filterList = (RecyclerView) scanSettings.filterList;
        filterList.setLayoutManager(new LinearLayoutManager(this));
        filterList.setAdapter(filterAdapter);
        excludeAdapter = new SearchHistoryAdapter(new ArrayList<>(AppPrefs.getInstance().excludeList), new MainActivityCallback(this, 11));
        RecyclerView excludeList = (RecyclerView) binding.filterPanel.excludeList;
        excludeList.setLayoutManager(new LinearLayoutManager(this));
        excludeList.setAdapter(excludeAdapter);
        applyScanSettings();
        refreshScanState();
        if (savedInstanceState == null && AppPrefs.getInstance().scanAutorun) {
            startScan();
        }
        billingManager = new BillingManager(this, new ListCallback(this));
        ActivityMainBinding.PurchaseScreen purchaseScreen = binding.purchaseScreen;
        purchaseScreen.close.setOnClickListener(v -> showPage(purchaseReturnPage));
        purchaseScreen.buyWeek.setOnClickListener(v -> billingManager.launchPurchase(this, "pao_pro_sub_week"));
        purchaseScreen.buyYear.setOnClickListener(v -> billingManager.launchPurchase(this, "pao_pro_sub_year"));
        purchaseScreen.buyLifetime.setOnClickListener(v -> billingManager.launchPurchase(this, "pao_pro_one_time"));
        // The feature rows, titled as their dialogs: MainMenuClickListener2 25 to 28 and its default
        // (29), then MenuClickListener 0.
        int[] featureTitles = {R.string.premium_feature_2_title, R.string.premium_feature_1_title, R.string.premium_feature_3_title,
                R.string.premium_feature_4_title, R.string.premium_feature_5_title, R.string.premium_feature_6_title};
        for (int i = 0; i < featureTitles.length; i++) {
            ((TextView) purchaseScreen.features[i]).setText(featureTitles[i]);
            purchaseScreen.features[i].setOnClickListener(i < 5 ? new MainMenuClickListener2(this, 25 + i) : new MenuClickListener(this, 0));
        }
        ((MaterialCheckBox) binding.support.remindCheck).setChecked(!AppPrefs.getInstance().remindSupport);
        binding.support.remindCheck.setOnClickListener(new MenuClickListener(this, 16));
        binding.premiumScreen.close.setOnClickListener(v -> showPage(premiumReturnPage));
        showPrices(billingManager.prices);
        setUpSettings();
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBack(this);
            }
        });
        if (savedInstanceState == null) {
            // Posted, so that the book's screen replaces the library that onCreate shows last.
            binding.root.post(() -> openWidgetBook(getIntent()));
        }
        showPage(Screen.MAIN);
    }

    /**
     * A confirm dialog with the message msgRes; its confirm button runs runnable, then refreshes
     * the library (ActionClickListener2 11 and 3).
     */
    public static void showDialog(MainActivity activity, int msgRes, Runnable runnable) {
        new ActionClickListener2(11, activity, runnable).onClick(null);
        if (DialogManager.getInstance().dialog != null) {
            ((TextView) DialogManager.getInstance().dialog.findViewById(R.id.confirm_message)).setText(msgRes);
        }
    }

    /** Shows the screen with the given types/Screen id and hides the others. */
    public void showPage(int screen) {
        // Mode 2 of the reader screen (MainMenuClickListener 6) continues reading: the book open
        // now, or else the one open when the app last closed.
        if (screen == Screen.DJVU_READER && readerScreenMode == 2) {
            readerScreenMode = 0;
            if (binding.reader.book == null) {
                String last = AppPrefs.getInstance().prefs.getString("PREF_LAST_OPEN_BOOK", null);
                if (last == null || !new File(last).isFile()) {
                    AppUtils.showToast(this, R.string.msg_failed_open_document, Toast.LENGTH_LONG);
                    return;
                }
                openBook(last);
                return;
            }
        }
        if (screen == Screen.SEARCH_HISTORY) {
            setSearchMode(true);
        }
        currentPage = screen;
        // The reader has a toolbar of its own.
        binding.root.findViewById(R.id.toolbar).setVisibility(screen == Screen.DJVU_READER ? View.GONE : View.VISIBLE);
        // The selection counter belongs to the converter's toolbar.
        if (screen != Screen.IMAGE_CONVERTER) {
            binding.toolbar.selectionCount.setVisibility(View.GONE);
        }
        for (int i = 0; i < binding.screens.getChildCount(); i++) {
            View child = binding.screens.getChildAt(i);
            child.setVisibility(screenOf(child) == screen ? View.VISIBLE : View.GONE);
        }
    }

    private int screenOf(View screenView) {
        if (screenView == binding.main.root) {
            return Screen.MAIN;
        }
        if (screenView == binding.filterPanel.root) {
            return Screen.FILE_SCAN_EXCLUDE;
        }
        if (screenView == binding.searchPanel.root) {
            return Screen.SEARCH_HISTORY;
        }
        if (screenView == binding.converter.root) {
            return Screen.IMAGE_CONVERTER;
        }
        if (screenView == binding.readerScreen) {
            return Screen.DJVU_READER;
        }
        if (screenView == binding.settings.root) {
            return Screen.SETTINGS;
        }
        if (screenView == binding.bookDetail) {
            return Screen.BOOK_DETAIL;
        }
        if (screenView == binding.metaEditor) {
            return Screen.DJVU_EDIT;
        }
        if (screenView == binding.purchaseScreen.root) {
            return 4; // the purchase screen (types/Screen names 4 PERMISSION)
        }
        if (screenView == binding.premiumScreen.root) {
            return Screen.PREMIUM;
        }
        if (screenView == binding.scanPanel.root) {
            return Screen.FILE_SCAN;
        }
        return Screen.NONE;
    }

    /** Closes what is open over the screens (popups, dialogs) before moving elsewhere. */
    public void closeMenus() {
        DialogManager.getInstance().dismissDialog(this);
    }

    /** The end of every way of opening a file: a path to open, or ok false when none was found. */
    public void deliverPath(String path, boolean ok) {
        unlockOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        binding.progressBar.setVisibility(View.GONE);
        binding.progressLayout.root.setVisibility(View.GONE);
        if (ok && path != null) {
            openBook(path);
        } else {
            AppUtils.showToast(this, R.string.msg_failed_open_document, Toast.LENGTH_LONG);
        }
    }

    public void unlockOrientation(int orientation) {
        setRequestedOrientation(orientation);
    }

    private boolean checkStorageAccess() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
        // What Environment.isExternalStorageManager checks: the all-files access app op.
        AppOpsManager appOps = getSystemService(AppOpsManager.class);
        return appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), getPackageName())
                == AppOpsManager.MODE_ALLOWED;
    }

    /** Asks for all-files access in the system settings (Android 11 and later). */
    public void requestAllFilesAccess() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + getPackageName()));
        try {
            allFilesLauncher.launch(intent, null);
        } catch (ActivityNotFoundException e) {
            allFilesLauncher.launch(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION), null);
        }
    }

    /** After a permission or settings screen returns: the access may have changed; access just granted starts the scan as onCreate does. */
    public void refreshAfterResult() {
        boolean hadAccess = hasStorageAccess;
        hasStorageAccess = checkStorageAccess();
        if (!hadAccess && hasStorageAccess && AppPrefs.getInstance().scanAutorun) {
            startScan();
        }
        refreshLibrary();
    }

    public void refreshFileList() {
        refreshLibrary();
    }

    /** Shows the three library lists again, sorted and filtered anew. */
    public void refreshLibrary() {
        for (int list = 0; list < pagerAdapter.getItemCount(); list++) {
            pagerAdapter.refresh(list);
        }
    }

    /** Shows the current screen's content again. */
    public void refreshPage() {
        refreshLibrary();
        if (filterAdapter != null) {
            filterAdapter.notifyDataSetChanged();
        }
        if (excludeAdapter != null) {
            excludeAdapter.notifyDataSetChanged();
        }
    }

    private void setUpSearch() {
        searchHistory = new SearchHistory(this);
        historyAdapter = new HistoryAdapter(new ArrayList<>(), new MainActivityCallback(this, 0));
        RecyclerView historyList = (RecyclerView) binding.searchPanel.recyclerHistory;
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setAdapter(historyAdapter);
        binding.toolbar.searchButton.setOnClickListener(new MenuClickListener(this, 3));
        binding.toolbar.searchCloseButton.setOnClickListener(new MenuClickListener(this, 15));
        binding.searchPanel.menuButton.setOnClickListener(new MainMenuClickListener2(this, 14));
        ((SearchPanel) binding.panel.searchPanel).setListener(new SearchPanel.Listener() {
            @Override
            public void onTextChanged(String text) {
                pagerAdapter.query = text;
                if (!text.isEmpty() && currentPage == Screen.SEARCH_HISTORY) {
                    // The results show in the list that the search screen's tabs chose.
                    ((ViewPager2) binding.main.pager).setCurrentItem(((TabLayout) binding.searchTabs.tabLayout).getSelectedTabPosition(), false);
                    showPage(Screen.MAIN);
                }
                refreshLibrary();
            }

            @Override
            public void onSearch(String text) {
                searchHistory.addEntry(((TabLayout) binding.searchTabs.tabLayout).getSelectedTabPosition(), text);
                ((SearchPanel) binding.panel.searchPanel).close();
            }
        });
    }

    /**
     * In search mode the toolbar shows the search box, and the library lists show the books whose
     * names hold its text. Leaving it shows every book again.
     */
    public void setSearchMode(boolean on) {
        SearchPanel panel = (SearchPanel) binding.panel.searchPanel;
        panel.setVisibility(on ? View.VISIBLE : View.GONE);
        binding.toolbar.searchCloseButton.setVisibility(on ? View.VISIBLE : View.GONE);
        binding.toolbar.searchButton.setVisibility(on ? View.GONE : View.VISIBLE);
        binding.toolbar.title.setVisibility(on ? View.GONE : View.VISIBLE);
        if (on) {
            historyAdapter.items.clear();
            historyAdapter.items.addAll(new TreeSet<>(AppPrefs.getInstance().searchHistory));
            historyAdapter.notifyDataSetChanged();
            panel.input.requestFocus();
        } else {
            panel.close();
            panel.setText("");
            if (currentPage == Screen.SEARCH_HISTORY) {
                showPage(Screen.MAIN);
            }
        }
    }

    /** Shows the library lists for the search text. */
    public void refreshSearch() {
        pagerAdapter.query = ((SearchPanel) binding.panel.searchPanel).getText();
        showPage(Screen.MAIN);
        refreshLibrary();
    }

    public void onSearchHistoryCleared() {
        historyAdapter.notifyDataSetChanged();
    }

    /** Opening a book counts towards the rating prompt, which shows once, at the fifth book. */
    public void maybeShowRating() {
        if (AppPrefs.getInstance().ratingReadCount == 5) {
            new AlertDialog.Builder(this).setMessage(R.string.rating_message)
                    .setPositiveButton(R.string.rating_rate, (dialog, which) -> ProgressHelper.openPlayStoreListing(this))
                    .setNegativeButton(R.string.rating_later, null).show();
        }
    }

    /** Opens a book of the library at its saved place. */
    public void openFromShelf(BookFile book) {
        openBook(book, 0, false);
    }

    /** Back to the library screen. */
    public void showLibrary() {
        closeMenus();
        showPage(Screen.MAIN);
        refreshLibrary();
    }

    /**
     * Opens the book of a file: the library's book with the same content (FileKeys) gets the path
     * as a copy if it is new, else a new book is made.
     */
    public void openBook(String path) {
        String sha1 = TextUtils.isEmpty(path) || !new File(path).isFile() ? "" : FileKeys.keyFor(path);
        if (sha1.isEmpty()) {
            AppUtils.showToast(this, R.string.msg_failed_open_document, Toast.LENGTH_LONG);
            return;
        }
        BookFile book = pagerAdapter.find(pagerAdapter.files, sha1);
        if (book == null) {
            book = new BookFile(sha1);
        }
        book.addDetail(path);
        int detail = 0;
        for (int i = 0; i < book.getDetails().size(); i++) {
            if (book.getDetails().get(i).getFilepath().equals(path)) {
                detail = i;
            }
        }
        openBook(book, detail, false);
    }

    /** Opens the file once the reader has closed its book (ActionRunnable 14 closes it after this). */
    public void openBook(File file) {
        if (file != null) {
            String path = file.getPath();
            binding.root.post(() -> openBook(path));
        }
    }

    public void openFile(String path) {
        openBook(path);
    }

    public void openFile(BookFile book, int detail, boolean fromStart) {
        openBook(book, detail, fromStart);
    }

    /**
     * Shows copy detail of book in the reader, at its saved page (or the first page with
     * fromStart). A book shown already is closed first. The book goes first in the RECENT list and
     * becomes the one reopened at the next start (PREF_LAST_OPEN_BOOK).
     */
    public void openBook(BookFile book, int detail, boolean fromStart) {
        closeMenus();
        if (book == null || book.isEmptyDetails()) {
            AppUtils.showToast(this, R.string.msg_failed_open_document, Toast.LENGTH_LONG);
            return;
        }
        if (binding.reader.book != null) {
            pendingBook = book;
            pendingBookDetail = fromStart ? -1 - detail : detail;
            openAfterClose = true;
            closeBook();
            return;
        }
        BookDataStore store = BookDataStore.getInstance();
        currentBook = book;
        currentInfo = store.getInfo(book);
        currentInfo.setReadingDate(System.currentTimeMillis());
        store.saveInfo(currentInfo);
        pagerAdapter.addToRecent(book);
        // The home-screen widget gets the library's books with this one's new reading date.
        ProgressHelper.updateWidgetFiles(pagerAdapter.files);
        AppPrefs.getInstance().putString("PREF_LAST_OPEN_BOOK", book.getPath(detail));
        showPage(Screen.DJVU_READER);
        binding.loadingOverlay.container.setVisibility(View.VISIBLE);
        documentLoaded = true;
        binding.reader.openBook(book, detail, fromStart ? 0 : currentInfo.getPage());
    }

    /** Opens the book waiting for the reader to close its own (posted, so that the close ends first). */
    public void openPendingBook() {
        BookFile book = pendingBook;
        int detail = pendingBookDetail;
        pendingBook = null;
        if (book != null) {
            binding.root.post(() -> openBook(book, detail < 0 ? -1 - detail : detail, detail < 0));
        }
    }

    /** Closes the reader's book and goes where ActionRunnable 14 says. */
    public void closeBook() {
        documentLoaded = false;
        new ActionRunnable(14, new ActivityHolder(this)).run();
    }

    /** The reader could not start opening its book (DjvuViewerTask 1). */
    public void onOpenFailed() {
        AppUtils.showToast(this, R.string.msg_failed_open_document, Toast.LENGTH_LONG);
        binding.loadingOverlay.container.setVisibility(View.GONE);
        closeBook();
    }

    /**
     * An intent that starts the app: a DjVu file given with ACTION_VIEW is resolved to a path and
     * opened (deliverPath); without one, the book open when the app last closed opens again.
     */
    public void openStartBook(Intent intent) {
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            fileOpener.resolveUri(this, intent.getData(), intent.getType());
            return;
        }
        if (intent != null && intent.hasExtra(WidgetProvider.EXTRA_WIDGET_BOOK)) {
            return;
        }
        String last = AppPrefs.getInstance().prefs.getString("PREF_LAST_OPEN_BOOK", null);
        if (!TextUtils.isEmpty(last) && new File(last).isFile()) {
            openBook(last);
        }
    }

    /** Shows the details of the book of path: the reader's book, or the library's book with that copy. */
    public void handleBookPath(String path) {
        closeMenus();
        if (currentBook == null || !currentBook.getDetails().contains(new BookFile.BookFileDetail(path))) {
            for (Object item : pagerAdapter.files) {
                if (((BookFile) item).getDetails().contains(new BookFile.BookFileDetail(path))) {
                    currentBook = (BookFile) item;
                }
            }
        }
        if (currentBook != null) {
            new MenuClickListener(this, 17).onClick(null);
            binding.bookDetail.update();
        }
    }

    /** The reader's settings: the settings screen, which returns to the reader. */
    public static void handleViewerMenu() {
        MainActivity activity = readerActivity.get();
        if (activity != null && !activity.isFinishing()) {
            activity.openSection(SettingsFrom.READER);
        }
    }

    /** The book has no copy left: the reader lets it go. */
    public void closeBookFile() {
        documentLoaded = false;
        if (binding.reader.book != null) {
            binding.reader.resetView();
            binding.reader.closeDocument();
            AppPrefs.getInstance().prefs.edit().remove("PREF_LAST_OPEN_BOOK").apply();
        }
        currentBook = null;
        currentInfo = null;
    }

    /** The book's copies changed: the reader follows its copy to its new place in the list. */
    public void updateBookInfo() {
        if (currentBook == null) {
            return;
        }
        currentInfo = BookDataStore.getInstance().getInfo(currentBook);
        DjvuViewer reader = binding.reader;
        if (reader.book != null && reader.book.getSha1().equals(currentBook.getSha1())) {
            String path = reader.book.getPath(reader.detailIndex);
            reader.book = currentBook;
            reader.detailIndex = Math.max(0, currentBook.getDetails().indexOf(new BookFile.BookFileDetail(path)));
        }
    }
    /** The IMAGE_CONVERTER screen: the grid of pages, the preview pager and the buttons. */
    private void setUpConverter() {
        ActivityMainBinding.Converter views = binding.converter;
        RecyclerView grid = (RecyclerView) views.grid;
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(fileCache);
        ((ViewPager2) views.pagerContainer.pager).setAdapter(new ConvertPreviewAdapter(fileCache));
        views.pagerContainer.previousButton.setOnClickListener(new MainMenuClickListener2(this, 2));
        views.pagerContainer.nextButton.setOnClickListener(new MainMenuClickListener2(this, 3));
        views.clearButton.setOnClickListener(new MainMenuClickListener2(this, 1));
        views.selectAllButton.setOnClickListener(new MenuClickListener(this, 2));
        views.exportButton.setOnClickListener(new MenuClickListener(this, 1));
    }

    /** A conversion has finished (ConversionListener): its pages open in the converter, none picked. */
    public void openConverter(FileConvertSettings settings) {
        convertSettings = settings;
        fileCache.selection.clear();
        reloadFiles();
        ((ViewPager2) binding.converter.pagerContainer.pager).setCurrentItem(0, false);
        binding.toolbar.selectionCount.setVisibility(View.VISIBLE);
        showPage(Screen.IMAGE_CONVERTER);
    }

    /** Lists the converted pages (files/cache_converted_images) into the converter, in page order. */
    public void reloadFiles() {
        File[] files = new File(getFilesDir(), "cache_converted_images").listFiles();
        ArrayList<String> paths = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".png")) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        // The pages are <name>_<page>.png: a shorter name is a lower page, so length, then name.
        paths.sort(Comparator.comparingInt(String::length).thenComparing(Comparator.naturalOrder()));
        fileCache.setItems(paths);
        RecyclerView.Adapter<?> preview = ((ViewPager2) binding.converter.pagerContainer.pager).getAdapter();
        if (preview != null) {
            preview.notifyDataSetChanged();
        }
        binding.converter.emptyView.setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
        ((TextView) binding.toolbar.selectionCount).setText(getString(R.string.selection_counter, fileCache.getSelection().size(), fileCache.items.size()));
    }

    /** After a failed conversion or export (ActionDispatcher): closes its dialog, lists the pages there are. */
    public void refresh() {
        closeMenus();
        reloadFiles();
    }

    /** Stops the PNG export that runs, if any, and drops it: before a new one (MenuClickListener 1), or from its dialog (ActionRunnable 16). */
    public void preparePngExport() {
        stopExport(pngExporter);
        pngExporter = null;
    }

    /** Stops the PDF export that runs, if any, and drops it: before a new one (MenuClickListener 1), or from its dialog (ActionRunnable 18). */
    public void preparePdfExport() {
        stopExport(pdfExporter);
        pdfExporter = null;
    }

    /** Cancels the export's job and clears its listener, so nothing of it reaches the screen any more. */
    private static void stopExport(ExportController exporter) {
        if (exporter != null) {
            Job job = exporter.job;
            if (job != null) {
                job.cancel(null);
            }
            exporter.job = null;
            exporter.listener = null;
        }
    }
    /** Starts a scan with the options as they are (MenuClickListener 5, the autorun at start). */
    public void startScan() {
        documentScanner.start();
    }

    /** Stops a running scan and scans again (MenuClickListener 6). */
    public void rescanFiles() {
        Job job = documentScanner.scanJob;
        if (job != null) {
            job.cancel(null);
        }
        documentScanner.scanJob = null;
        startScan();
    }

    /** Shows the scan options as AppPrefs holds them. */
    public void applyScanSettings() {
        AppPrefs prefs = AppPrefs.getInstance();
        ActivityMainBinding.ScanOptions scanSettings = binding.scanSettings;
        ((MaterialCheckBox) scanSettings.scanAllCheck).setChecked(prefs.scanAll);
        ((MaterialCheckBox) scanSettings.scanDownloadsCheck).setChecked(prefs.scanDownloads);
        ((MaterialCheckBox) scanSettings.scanFilterCheck).setChecked(prefs.scanFilter);
        scanSettings.filterLayout.setVisibility(prefs.scanFilter ? View.VISIBLE : View.GONE);
        scanSettings.hiddenToggle.setSelected(prefs.scanHidden);
        scanSettings.autorunToggle.setSelected(prefs.scanAutorun);
        ((TextView) binding.filterPanel.excludeCountView).setText(getString(R.string.excluded_folders_count, prefs.excludeList.size()));
    }

    /** After a folder has left the folder list or the exclude list (ActionClickListener2 8). */
    public void refreshLists() {
        ((TextView) binding.filterPanel.excludeCountView).setText(getString(R.string.excluded_folders_count, AppPrefs.getInstance().excludeList.size()));
        refreshFileList();
    }

    /** Shows whether a scan runs (the searching view, the button's text) and the scan's counts. */
    public void refreshScanState() {
        Job job = documentScanner.scanJob;
        boolean running = job != null && job.isActive();
        SearchingFiles searching = (SearchingFiles) binding.scanPanel.searching;
        if (running) {
            searching.start();
        } else {
            searching.stop();
        }
        ((TextView) binding.scanPanel.button).setText(running ? R.string.scan_stop : R.string.scan_start);
        ((TextView) binding.scanPanel.status).setText(getString(R.string.scan_progress,
                documentScanner.getLoadedItems().size(), documentScanner.progress, documentScanner.getScanCount()));
    }
    /** The plans' prices on the purchase screen (BillingManager.prices: the store's, or the defaults). */
    public void showPrices(Map prices) {
        ActivityMainBinding.PurchaseScreen screen = binding.purchaseScreen;
        ((TextView) screen.buyWeek).setText(getString(R.string.billing_buy_week, prices.get("pao_pro_sub_week")));
        ((TextView) screen.buyYear).setText(getString(R.string.billing_buy_year, prices.get("pao_pro_sub_year")));
        ((TextView) screen.buyLifetime).setText(getString(R.string.billing_buy_lifetime, prices.get("pao_pro_one_time")));
        ((TextView) screen.savePrice).setText(getString(R.string.billing_save_price, prices.get("save_price")));
    }

    /** The end of onboarding without Premium (MainMenuClickListener2 9): the purchase screen, closing to the library. */
    public void showPremiumOffer() {
        closeMenus();
        purchaseReturnPage = Screen.MAIN;
        showPage(4);
        billingManager.updatePrices();
        showPrices(billingManager.prices);
    }

    /** The end of onboarding with Premium (MainMenuClickListener2 9): the library. */
    public void openMainScreen() {
        closeMenus();
        showPage(Screen.MAIN);
    }

    /** A premium feature asked for without Premium (ActionRunnable 19): the purchase screen. */
    public void startPurchase() {
        new MainMenuClickListener2(this, 23).onClick(null);
    }

    /** The main menu's premium item (MainMenuClickListener 4; shown only without Premium): the purchase screen. */
    public void handleMenuOption() {
        new MainMenuClickListener2(this, 23).onClick(null);
    }

    /** A donation came through (TaskRunnable2 16, with the donation's product ids): the user is thanked. */
    public void showDonationThanks(List productIds) {
        binding.notifier.showMessage(R.string.billing_donation_thanks);
    }
    /** Runs a menu's action once the menus are closed (MainMenuClickListener2 with a MenuAction). */
    public void performAction(Runnable action) {
        closeMenus();
        action.run();
    }

    /**
     * Opens the settings screen (MainMenuClickListener 6 with from 2, MainMenuClickListener2 6 to 8
     * with 2 to 4: where it was opened from). Back returns to the screen it was opened on.
     */
    public void openSection(int from) {
        closeMenus();
        if (currentPage != Screen.SETTINGS) {
            settingsReturnPage = currentPage;
        }
        showPage(Screen.SETTINGS);
    }

    /** A short message in the message bar (MenuClickListener 25). */
    public void showMessage(String message) {
        Snackbar.make(binding.notifier.root, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Applies the covers option as its toggle shows it (MenuClickListener 28): keeps it under
     * PREF_SHOW_PREVIEW, and the book lists load their covers (SHOW_PREVIEW) or drop them
     * (HIDE_PREVIEW, PreviewViewHolder).
     */
    public void applyReaderSettings() {
        boolean showPreview = binding.settings.readerToggle.isSelected();
        AppPrefs prefs = AppPrefs.getInstance();
        prefs.showPreview = showPreview;
        prefs.putBoolean("PREF_SHOW_PREVIEW", showPreview);
        for (ListState section : pagerAdapter.items) {
            section.notifyItemRangeChanged(0, section.getItemCount(), showPreview ? "SHOW_PREVIEW" : "HIDE_PREVIEW");
        }
    }

    /** The settings screen's rows and toggles, shown as the settings are. */
    private void setUpSettings() {
        ActivityMainBinding.Settings settings = binding.settings;
        AppPrefs prefs = AppPrefs.getInstance();
        settings.displayTypeRow.setOnClickListener(new MenuClickListener(this, 19));
        settings.displayTypeToggle.setSelected(prefs.filesDisplayType == 1);
        settings.gridOptions.setVisibility(prefs.filesDisplayType == 1 ? View.VISIBLE : View.GONE);
        settings.previewRow.setOnClickListener(new MenuClickListener(this, 18));
        settings.linkedOption.setOnClickListener(new MenuClickListener(this, 28));
        settings.readerToggle.setSelected(prefs.showPreview);
        settings.scanRow.setOnClickListener(new MainMenuClickListener2(this, 4));
        for (int i = 0; i < settings.donateButtons.length; i++) {
            settings.donateButtons[i].setOnClickListener(new MainMenuClickListener2(this, 15 + i));
        }
        settings.volumeRow.setOnClickListener(new MenuClickListener(this, 27));
        settings.volumeScrollToggle.setSelected(prefs.prefs.getBoolean("PREF_SCROLL_VOLUME", true));
        settings.feedbackRow.setOnClickListener(new MenuClickListener(this, 26));
        settings.rateRow.setOnClickListener(new MainMenuClickListener2(this, 5));
        settings.websiteRow.setOnClickListener(new MenuClickListener(this, 20));
        settings.developerRow.setOnClickListener(new MenuClickListener(this, 23));
        ((TextView) settings.versionView).setText(getString(R.string.misc_settings_version, AppUtils.versionName(this)));
        settings.versionView.setOnClickListener(new MenuClickListener(this, 22));
        // The debug log keeps its switch's state (DebugToggleListener 0) from one start to the next.
        LogBuffer.service.buffer().enabled = prefs.debugLogger;
        binding.logView.setVisibility(prefs.debugLogger ? View.VISIBLE : View.GONE);
    }

    /**
     * Back on the settings screen returns where it was opened from; back on the library asks
     * before leaving (DialogManager.showHelpDialog). Elsewhere back goes to the screen's own
     * handler when one is registered, else to the page the screen returns to.
     */
    private void onBack(OnBackPressedCallback callback) {
        if (currentPage == Screen.SETTINGS) {
            showPage(settingsReturnPage);
        } else if (currentPage == Screen.MAIN) {
            DialogManager.getInstance().showHelpDialog(this);
        } else {
            callback.setEnabled(false);
            if (getOnBackPressedDispatcher().hasEnabledCallbacks()) {
                getOnBackPressedDispatcher().onBackPressed();
            } else if (currentPage == Screen.FILE_SCAN_EXCLUDE) {
                showPage(returnPage);
            } else if (currentPage == 4) {
                showPage(purchaseReturnPage);
            } else if (currentPage == Screen.PREMIUM) {
                showPage(premiumReturnPage);
            } else {
                showPage(Screen.MAIN);
            }
            callback.setEnabled(true);
        }
    }

    /** A book tapped in the home-screen widget (WidgetProvider) opens in the reader. */
    public void openWidgetBook(Intent intent) {
        Serializable book = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? IntentExtras.getWidgetBookExtra(intent)
                : intent.getSerializableExtra(WidgetProvider.EXTRA_WIDGET_BOOK);
        if (book instanceof BookFile) {
            // Taken off the intent, so that a recreated activity does not open it again.
            intent.removeExtra(WidgetProvider.EXTRA_WIDGET_BOOK);
            // The widget's list may name copies deleted since: the first copy still there opens.
            ((BookFile) book).checkDeletedFiles();
            openBook(((BookFile) book).getFirstPath());
        }
    }

    /** The volume keys turn the reader's pages while PREF_SCROLL_VOLUME is on (MenuClickListener 27). */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (turnsPage(keyCode)) {
            turnReaderPage(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The key's release is taken too, so the system does not sound the volume change.
        return turnsPage(keyCode) || super.onKeyUp(keyCode, event);
    }

    /** Volume down turns to the next page, volume up to the previous one (the reader's DjvuViewer.turnPage). */
    private void turnReaderPage(boolean forward) {
        binding.reader.turnPage(forward);
    }

    private boolean turnsPage(int keyCode) {
        return (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                && currentPage == Screen.DJVU_READER
                && AppPrefs.getInstance().prefs.getBoolean("PREF_SCROLL_VOLUME", true);
    }
}
