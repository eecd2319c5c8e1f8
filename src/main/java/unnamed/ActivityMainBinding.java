/*
 * Looks up, once, every view of the main layout that the code uses and keeps them in final fields,
 * grouped in nested classes by screen or panel. inflate creates the layout without a parent, and
 * the private constructor builds every group from that one root. Each group's constructor takes
 * the whole layout root and does its own lookups, so ids must be unique across the layout. Since
 * findViewById gives null for an id it can't find, a missing id leaves its field null instead of
 * failing here.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import ru.quavilio.djvureaderdocviewer.R;

/**
 * The views of activity_main.xml (MainActivity.binding), grouped as the code reaches them. Each
 * screen of types/Screen is one child of screens.
 */
public final class ActivityMainBinding {
    public final FrameLayout root;
    public final FrameLayout screens;
    public final ProgressBar progressBar;
    /**
     * The progress layout is wrapped, not looked up again: Overlay only holds the view it is
     * given.
     */
    public final Overlay progressLayout;
    /**
     * ActivityHolder.showMessage shows its messages through this binding.
     */
    public final FloatingNavBarBinding notifier;
    public final Toolbar toolbar;
    public final Main main;
    public final FilterPanel filterPanel;
    public final Panel panel;
    public final SearchHistoryPanel searchPanel;
    public final SearchTabs searchTabs;
    /** The DJVU_READER screen (3): the reader, and the overlay that takes touches while a book opens. */
    public final View readerScreen;
    /**
     * ActionListener reaches this viewer as presenter.activity.binding.reader to save quote notes
     * and bookmark names.
     */
    public final ru.quavilio.djvureaderdocviewer.customviews.DjvuViewer reader;
    public final LoadingOverlay loadingOverlay;

    /**
     * Holds only the overlay's container, found by id in the whole layout.
     */
    public static final class LoadingOverlay {
        public final View container;

        /**
         * Package-private, like the other group constructors, so only this class builds the
         * groups.
         */
        LoadingOverlay(View root) {
            container = root.findViewById(R.id.reader_loading_overlay);
        }
    }
    /** The BOOK_DETAIL screen (12) and the DJVU_EDIT screen (11). */
    public final ru.quavilio.djvureaderdocviewer.customviews.BookDetailView bookDetail;
    /**
     * Typed by assignment from the generic findViewById: a view of another class under this id
     * throws ClassCastException when the binding is built.
     */
    public final ru.quavilio.djvureaderdocviewer.customviews.DjvuMetaEditor metaEditor;
    public final Converter converter;

    /** The IMAGE_CONVERTER screen: the preview pager, the grid of converted pages, the actions. */
    public static final class Converter {
        public final View root;
        public final ConvertPagerBinding pagerContainer;
        public final View grid;
        public final View emptyView;
        public final View clearButton;
        public final View selectAllButton;
        public final View exportButton;

        Converter(View root) {
            // The parameter root shadows the field: this.root gets the screen's container, while
            // every other lookup, the preview pager's included, searches the whole layout.
            this.root = root.findViewById(R.id.screen_image_converter);
            // The preview view is wrapped in its own binding rather than kept as a plain view.
            pagerContainer = new ConvertPagerBinding(root.findViewById(R.id.convert_preview));
            grid = root.findViewById(R.id.convert_grid);
            emptyView = root.findViewById(R.id.convert_empty);
            clearButton = root.findViewById(R.id.convert_clear);
            selectAllButton = root.findViewById(R.id.convert_select_all);
            exportButton = root.findViewById(R.id.convert_export);
        }
    }
    /**
     * The scan options and the scan panel belong to one screen, FILE_SCAN, but are kept apart.
     */
    public final ScanOptions scanSettings;
    public final ScanPanel scanPanel;
    public final PurchaseScreen purchaseScreen;
    public final PremiumScreen premiumScreen;
    public final Support support;

    /** Screen 4, the purchase screen: the feature rows, the three plans with their prices. */
    public static final class PurchaseScreen {
        public final View root;
        public final View close;
        /**
         * Six views, in the order of the feature ids: features[0] is billing_feature_1.
         */
        public final View[] features;
        public final View buyWeek;
        public final View buyYear;
        public final View buyLifetime;
        /**
         * Kept apart from the three buy buttons.
         */
        public final View savePrice;

        PurchaseScreen(View root) {
            // As in Converter, the shadowed parameter is the whole layout, so the close and buy
            // buttons are not looked up inside the purchase screen.
            this.root = root.findViewById(R.id.billing_screen_purchase);
            close = root.findViewById(R.id.billing_purchase_close);
            features = new View[]{root.findViewById(R.id.billing_feature_1), root.findViewById(R.id.billing_feature_2),
                    root.findViewById(R.id.billing_feature_3), root.findViewById(R.id.billing_feature_4),
                    root.findViewById(R.id.billing_feature_5), root.findViewById(R.id.billing_feature_6)};
            buyWeek = root.findViewById(R.id.billing_buy_week);
            buyYear = root.findViewById(R.id.billing_buy_year);
            buyLifetime = root.findViewById(R.id.billing_buy_lifetime);
            savePrice = root.findViewById(R.id.billing_save_price);
        }
    }

    /** Screen 5, the premium screen. */
    public static final class PremiumScreen {
        public final View root;
        public final View close;

        PremiumScreen(View root) {
            this.root = root.findViewById(R.id.billing_screen_premium);
            // The close button is looked up in the whole layout, not in the premium screen's root.
            close = root.findViewById(R.id.billing_premium_close);
        }
    }

    /** The support reminder: its checkbox is checked when reminders are off (MenuClickListener 16). */
    public static final class Support {
        public final View root;
        /**
         * The checkbox is found by its own id in the whole layout, not inside the support view.
         */
        public final View remindCheck;

        Support(View root) {
            this.root = root.findViewById(R.id.billing_support);
            remindCheck = root.findViewById(R.id.billing_remind_check);
        }
    }
    public final Settings settings;
    /** The debug log panel (io.github.obriza.debuglogger.ui.DebugLogger), shown while PREF_DEBUG_LOGGER is on. */
    public final View logView;

    /**
     * Builds the groups in field order; none of the constructors depends on another group, so the
     * order has no effect.
     */
    private ActivityMainBinding(View root) {
        // The cast needs activity_main.xml's top view to be a FrameLayout, or building the binding
        // throws ClassCastException.
        this.root = (FrameLayout) root;
        screens = root.findViewById(R.id.screens);
        progressBar = root.findViewById(R.id.progress_bar);
        progressLayout = new Overlay(root.findViewById(R.id.progress_layout));
        // FloatingNavBarBinding gets the whole root and finds its own views.
        notifier = new FloatingNavBarBinding(root);
        toolbar = new Toolbar(root);
        main = new Main(root);
        filterPanel = new FilterPanel(root);
        panel = new Panel(root);
        searchPanel = new SearchHistoryPanel(root);
        searchTabs = new SearchTabs(root);
        readerScreen = root.findViewById(R.id.reader_screen);
        // Like bookDetail and metaEditor, this is typed by assignment, so the view under
        // reader_viewer has to be a DjvuViewer.
        reader = root.findViewById(R.id.reader_viewer);
        loadingOverlay = new LoadingOverlay(root);
        bookDetail = root.findViewById(R.id.screen_book_detail);
        metaEditor = root.findViewById(R.id.screen_djvu_edit);
        converter = new Converter(root);
        scanSettings = new ScanOptions(root);
        scanPanel = new ScanPanel(root);
        purchaseScreen = new PurchaseScreen(root);
        premiumScreen = new PremiumScreen(root);
        support = new Support(root);
        settings = new Settings(root);
        // A missing log view leaves this field null.
        logView = root.findViewById(R.id.misc_log_view);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With no parent and attachToRoot false the layout comes back unattached, so the caller
        // has to put binding.root on screen itself.
        return new ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false));
    }

    /**
     * Keeps only the toolbar's children, with no root of its own; the lookups run in a different
     * order than the fields are declared, which changes nothing.
     */
    public static final class Toolbar {
        public final View title;
        public final View selectionCount;
        public final View menuButton;
        public final View searchButton;
        public final View searchCloseButton;

        Toolbar(View root) {
            searchButton = root.findViewById(R.id.toolbar_search);
            searchCloseButton = root.findViewById(R.id.toolbar_search_close);
            title = root.findViewById(R.id.toolbar_title);
            selectionCount = root.findViewById(R.id.toolbar_selection_count);
            menuButton = root.findViewById(R.id.toolbar_menu);
        }
    }

    /** The library screen: the tabs and the pager of the three book lists. */
    public static final class Main {
        /**
         * The library screen's container, found through screen_main.
         */
        public final View root;
        public final View tabs;
        public final View pager;

        Main(View root) {
            this.root = root.findViewById(R.id.screen_main);
            tabs = root.findViewById(R.id.main_tabs);
            pager = root.findViewById(R.id.main_pager);
        }
    }

    /** The library's search box in the toolbar. */
    public static final class Panel {
        /**
         * Holds the search box view only; its text field, if any, is reached from it.
         */
        public final View searchPanel;

        Panel(View root) {
            searchPanel = root.findViewById(R.id.toolbar_search_panel);
        }
    }

    /** The SEARCH_HISTORY screen's list of recent searches. */
    public static final class SearchHistoryPanel {
        /**
         * Keeps the screen's container, its list and its menu button.
         */
        public final View root;
        public final View recyclerHistory;
        public final View menuButton;

        SearchHistoryPanel(View root) {
            this.root = root.findViewById(R.id.screen_search_history);
            recyclerHistory = root.findViewById(R.id.search_history_list);
            menuButton = root.findViewById(R.id.search_history_menu);
        }
    }

    /** The SEARCH_HISTORY screen's choice of the list to search in. */
    public static final class SearchTabs {
        /**
         * Only the tab layout is kept, without a screen root.
         */
        public final View tabLayout;

        SearchTabs(View root) {
            tabLayout = root.findViewById(R.id.search_tabs);
        }
    }

    /** The FILE_SCAN_EXCLUDE screen: the folders left out of scans. */
    public static final class FilterPanel {
        /**
         * The count view, the list and the add button are found in the whole layout, beside the
         * screen's container.
         */
        public final View root;
        public final View excludeCountView;
        public final View excludeList;
        public final View addButton;

        FilterPanel(View root) {
            this.root = root.findViewById(R.id.screen_file_scan_exclude);
            excludeCountView = root.findViewById(R.id.exclude_count);
            excludeList = root.findViewById(R.id.exclude_list);
            addButton = root.findViewById(R.id.exclude_add);
        }
    }

    /** The options of the FILE_SCAN screen, each kept under its PREF_FILE_SCAN_* key. */
    public static final class ScanOptions {
        /**
         * Each option keeps its row and its check or toggle as separate fields, so the click
         * target and the view that shows its state can be handled apart.
         */
        public final View scanAllRow;
        public final View scanAllCheck;
        public final View scanDownloadsRow;
        public final View scanDownloadsCheck;
        public final View scanFilterRow;
        public final View scanFilterCheck;
        /**
         * The filter layout, its list and its add button are kept apart from the filter row and
         * its check.
         */
        public final View filterLayout;
        public final View filterList;
        public final View filterAddButton;
        public final View hiddenRow;
        public final View hiddenToggle;
        public final View autorunRow;
        public final View autorunToggle;
        /**
         * The exclude option has a row only, with no state view of its own.
         */
        public final View excludeRow;

        ScanOptions(View root) {
            scanAllRow = root.findViewById(R.id.scan_all_row);
            scanAllCheck = root.findViewById(R.id.scan_all_check);
            scanDownloadsRow = root.findViewById(R.id.scan_downloads_row);
            scanDownloadsCheck = root.findViewById(R.id.scan_downloads_check);
            scanFilterRow = root.findViewById(R.id.scan_filter_row);
            scanFilterCheck = root.findViewById(R.id.scan_filter_check);
            filterLayout = root.findViewById(R.id.scan_filter_layout);
            filterList = root.findViewById(R.id.scan_filter_list);
            filterAddButton = root.findViewById(R.id.scan_filter_add);
            hiddenRow = root.findViewById(R.id.scan_hidden_row);
            hiddenToggle = root.findViewById(R.id.scan_hidden_toggle);
            autorunRow = root.findViewById(R.id.scan_autorun_row);
            autorunToggle = root.findViewById(R.id.scan_autorun_toggle);
            excludeRow = root.findViewById(R.id.scan_exclude_row);
        }
    }

    /** The FILE_SCAN screen: its collapsible options panel, the searching view, the status and the start/stop button. */
    public static final class ScanPanel {
        /**
         * Keeps both hints and the arrow icon as separate views, beside the content they go with.
         */
        public final View root;
        public final View header;
        public final View content;
        public final View collapseHint;
        public final View expandHint;
        public final View arrowIcon;
        public final View searching;
        public final View status;
        public final View button;

        /**
         * Unlike ScanOptions, this group keeps the screen's container as root.
         */
        ScanPanel(View root) {
            this.root = root.findViewById(R.id.screen_file_scan);
            header = root.findViewById(R.id.scan_panel_header);
            content = root.findViewById(R.id.scan_panel_content);
            collapseHint = root.findViewById(R.id.scan_collapse_hint);
            expandHint = root.findViewById(R.id.scan_expand_hint);
            arrowIcon = root.findViewById(R.id.scan_arrow);
            searching = root.findViewById(R.id.scan_searching);
            status = root.findViewById(R.id.scan_status);
            button = root.findViewById(R.id.scan_button);
        }
    }

    /** The SETTINGS screen (misc_settings.xml): each option row, the toggle that shows its state as selected, the donations. */
    public static final class Settings {
        /**
         * Rows and the toggles that show their states are separate fields, as in ScanOptions.
         */
        public final View root;
        public final View displayTypeRow;
        public final View displayTypeToggle;
        public final View gridOptions;
        public final View previewRow;
        /** The click target of the covers option; its row forwards clicks to it (MenuClickListener 18). */
        public final View linkedOption;
        /**
         * Despite its name this field holds misc_settings_preview_toggle, the toggle of the
         * preview row.
         */
        public final View readerToggle;
        public final View scanRow;
        /** The donation buttons of the support block (donate_* products, MainMenuClickListener2 15 to 22). */
        public final View[] donateButtons;
        public final View volumeRow;
        public final View volumeScrollToggle;
        public final View feedbackRow;
        public final View rateRow;
        public final View websiteRow;
        public final View developerRow;
        public final View versionView;

        Settings(View root) {
            this.root = root.findViewById(R.id.misc_settings_screen);
            displayTypeRow = root.findViewById(R.id.misc_settings_display_type_row);
            displayTypeToggle = root.findViewById(R.id.misc_settings_display_type_toggle);
            gridOptions = root.findViewById(R.id.misc_settings_grid_options);
            previewRow = root.findViewById(R.id.misc_settings_preview_row);
            linkedOption = root.findViewById(R.id.misc_settings_preview_option);
            readerToggle = root.findViewById(R.id.misc_settings_preview_toggle);
            scanRow = root.findViewById(R.id.misc_settings_scan_row);
            // Eight buttons in id order: donateButtons[0] is misc_support_donate_1.
            donateButtons = new View[] {root.findViewById(R.id.misc_support_donate_1), root.findViewById(R.id.misc_support_donate_2),
                    root.findViewById(R.id.misc_support_donate_3), root.findViewById(R.id.misc_support_donate_4),
                    root.findViewById(R.id.misc_support_donate_5), root.findViewById(R.id.misc_support_donate_6),
                    root.findViewById(R.id.misc_support_donate_7), root.findViewById(R.id.misc_support_donate_8)};
            volumeRow = root.findViewById(R.id.misc_settings_volume_row);
            volumeScrollToggle = root.findViewById(R.id.misc_settings_volume_toggle);
            feedbackRow = root.findViewById(R.id.misc_settings_feedback_row);
            rateRow = root.findViewById(R.id.misc_settings_rate_row);
            websiteRow = root.findViewById(R.id.misc_settings_website_row);
            developerRow = root.findViewById(R.id.misc_settings_developer_row);
            // The view in which the settings screen shows the version.
            versionView = root.findViewById(R.id.misc_settings_version);
        }
    }

    /** A view laid over the screens, such as the progress of a file copy. */
    public static final class Overlay {
        /**
         * Unlike the other groups, Overlay is given the overlay view itself and does no lookup, so
         * it must not get the layout root.
         */
        public final View root;

        Overlay(View root) {
            this.root = root;
        }
    }
}
