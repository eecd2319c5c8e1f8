/*
 * Collects the reader's view groups into one object. Every binding except the search page is built
 * from the same root, so their lookups search one view tree. The search page is inflated
 * separately with no parent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

/** The views of a DjvuViewer (reader_viewer.xml), grouped as the reader's code reaches them. */
public final class ViewerBinding {
    public final View root;
    public final ReaderBinding readerBinding;
    public final ContentBinding content;
    public final ControlsPanelBinding controlsPanel;
    public final ToolbarBinding toolbar;
    public final ViewerControlsBinding controls;
    public final BottomBarBinding bottomBar;
    public final TabsBinding tabs;
    public final Panel panel;
    public final ProgressPanelBinding progressBinding;
    /** The search results page of the contents panel. */
    public final SearchHistoryBinding searchBinding;

    public ViewerBinding(View root) {
        this.root = root;
        readerBinding = new ReaderBinding(root);
        content = new ContentBinding(root);
        controlsPanel = new ControlsPanelBinding(root);
        toolbar = new ToolbarBinding(root);
        controls = new ViewerControlsBinding(root);
        bottomBar = new BottomBarBinding(root);
        tabs = new TabsBinding(root);
        panel = new Panel(root);
        progressBinding = new ProgressPanelBinding(root);
        // Inflated with a null parent, so the inflater sets no layout params. ViewerPagerAdapter
        // sets them and uses this binding as its page 3.
        searchBinding = SearchHistoryBinding.inflate(LayoutInflater.from(root.getContext()), null);
    }
}
