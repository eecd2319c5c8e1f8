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
public final class LinearCore {
    public final FrameLayout root;
    public final FrameLayout screens;
    public final ProgressBar progressBar;
    public final Overlay progressLayout;
    public final FloatingNavBarBinding notifier;
    public final Toolbar toolbar;
    public final Main main;
    public final FilterPanel filterPanel;
    // region reader
    // endregion
    // region details
    // endregion
    // region convert
    // endregion
    // region scan
    // endregion
    // region billing
    // endregion
    // region misc
    // endregion

    private LinearCore(View root) {
        this.root = (FrameLayout) root;
        screens = root.findViewById(R.id.screens);
        progressBar = root.findViewById(R.id.progress_bar);
        progressLayout = new Overlay(root.findViewById(R.id.progress_layout));
        notifier = new FloatingNavBarBinding(root);
        toolbar = new Toolbar(root);
        main = new Main(root);
        filterPanel = new FilterPanel(root);
        // region reader init
        // endregion
        // region details init
        // endregion
        // region convert init
        // endregion
        // region scan init
        // endregion
        // region billing init
        // endregion
        // region misc init
        // endregion
    }

    public static LinearCore inflate(LayoutInflater inflater) {
        return new LinearCore(inflater.inflate(R.layout.activity_main, null, false));
    }

    public static final class Toolbar {
        public final View title;
        public final View selectionCount;
        public final View menuButton;

        Toolbar(View root) {
            title = root.findViewById(R.id.toolbar_title);
            selectionCount = root.findViewById(R.id.toolbar_selection_count);
            menuButton = root.findViewById(R.id.toolbar_menu);
        }
    }

    /** The library screen: the tabs and the pager of the three book lists. */
    public static final class Main {
        public final View root;
        public final View tabs;
        public final View pager;

        Main(View root) {
            this.root = root.findViewById(R.id.screen_main);
            tabs = root.findViewById(R.id.main_tabs);
            pager = root.findViewById(R.id.main_pager);
        }
    }

    /** The FILE_SCAN_EXCLUDE screen: the folders left out of scans. */
    public static final class FilterPanel {
        public final View root;
        public final View excludeCountView;

        FilterPanel(View root) {
            this.root = root.findViewById(R.id.screen_file_scan_exclude);
            excludeCountView = root.findViewById(R.id.exclude_count);
        }
    }

    /** A view laid over the screens, such as the progress of a file copy. */
    public static final class Overlay {
        public final View root;

        Overlay(View root) {
            this.root = root;
        }
    }
}
