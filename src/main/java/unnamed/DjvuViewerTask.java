/*
 * Carries out one step of opening or laying out a document in a DjvuViewer, chosen by the action
 * code given at construction, and is meant to be posted to the UI thread or a view. Action 0
 * scrolls the thumbnail strip to the viewer's thumbnailPosition. Action 1 checks the activity,
 * book and views, then loads the file for detailIndex into the PdfView at currentPage, with the
 * viewer as its listener for every callback set here. Actions 2, 3 and then any other code form a
 * chain. 2 sets the swipe direction and posts 3, 3 resets the layout and posts the last step 100
 * ms later, and the last step jumps to currentPage and hides the host's loading overlay.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.io.File;

import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.customviews.DjvuViewer;
import ru.quavilio.pdfviewer.PdfView;
import renderer.DocumentSource;

public final class DjvuViewerTask implements Runnable
{
    /**
     * Codes 0 to 3 each have their own branch in run; any other value, such as the 4 posted by
     * case 3, runs the default branch.
     */
    public final int action;
    public final DjvuViewer viewer;
    
    public DjvuViewerTask(DjvuViewer viewer, final int action) {
        this.action = action;
        this.viewer = viewer;
    }
    
    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                // Scrolls the thumbnail list so the selected thumbnail sits in the middle.
                final ViewerBinding views = this.viewer.views;
                if (views != null) {
                    // Half the list width minus half of 90 dp puts a 90 dp wide item in the
                    // middle. For example, with a 1080 px list and dpToPx(90) giving 270, the
                    // offset is 540 - 135 = 405 px from the left edge.
                    final int offset = views.readerBinding.thumbnailList.getWidth() / 2 - ProgressHelper.dpToPx(90) / 2;
                    // The layout manager is null until one is set, and the cast expects a
                    // LinearLayoutManager.
                    if (this.viewer.views.readerBinding.thumbnailList.getLayoutManager() != null) {
                        final LinearLayoutManager layoutManager = (LinearLayoutManager)this.viewer.views.readerBinding.thumbnailList.getLayoutManager();
                        layoutManager.scrollToPositionWithOffset(this.viewer.thumbnailPosition, offset);
                    }
                }
                return;
            }
            case 1: {
                // Any one of these conditions aborts the open. The host is told through
                // onOpenFailed only when a host is attached; with no host the task just returns.
                // The cast expects the viewer's context to be an Activity.
                if (((Activity)this.viewer.getContext()).isFinishing() || this.viewer.book == null || this.viewer.views == null) {
                    final ActivityHolder host = this.viewer.host;
                    if (host != null) {
                        host.activity.onOpenFailed();
                    }
                    return;
                }
                // A null or empty path for the current detailIndex is reported the same way as a
                // missing book or views.
                final String path = this.viewer.book.getPath(this.viewer.detailIndex);
                if (TextUtils.isEmpty(path)) {
                    final ActivityHolder host = this.viewer.host;
                    if (host != null) {
                        host.activity.onOpenFailed();
                    }
                    return;
                }
                // Controls are disabled and the "opening" progress is shown before the load is
                // configured, so the user sees progress while it runs.
                this.viewer.setControlsEnabled(false);
                this.viewer.showControls();
                this.viewer.setMode(4);
                this.viewer.views.progressBinding.progressIndicator.setVisibility(View.VISIBLE);
                this.viewer.views.progressBinding.progressText.setText(R.string.opening_document);
                final PdfView djvuView = this.viewer.views.readerBinding.djvuView;
                final File target = new File(path);
                final DocumentSource source = new DocumentSource();
                source.file = target;
                // The loader is an inner object of this particular djvuView. Every option is
                // assigned before apply() is called, so apply() must stay last.
                final PdfView.DocumentLoader configurator = djvuView.new DocumentLoader(source);
                configurator.startPage = this.viewer.currentPage;
                configurator.pageChangeListener = this.viewer;
                configurator.loadErrorListener = this.viewer;
                configurator.listener = this.viewer;
                configurator.swipeEnabled = true;
                configurator.spacingDp = 8;
                configurator.firstRenderListener = this.viewer;
                configurator.apply();
                return;
            }
            case 2: {
                final PdfView djvuView = this.viewer.views.readerBinding.djvuView;
                boolean vertical = true;
                // A scrollType of 0 selects vertical swiping; any other value selects horizontal.
                if (this.viewer.scrollType != 0) {
                    vertical = false;
                }
                djvuView.setSwipeVertical(vertical);
                // The next step is queued only while the activity is not finishing, so the chain
                // stops there if it is.
                if (!((Activity)this.viewer.getContext()).isFinishing()) {
                    ((Activity)this.viewer.getContext()).runOnUiThread(new DjvuViewerTask(this.viewer, 3));
                }
                return;
            }
            case 3: {
                if (!((Activity)this.viewer.getContext()).isFinishing() && this.viewer.book != null) {
                    // The jump to currentPage is posted 100 ms after resetLayout rather than made
                    // directly, and only while the activity is alive and a book is loaded.
                    this.viewer.views.readerBinding.djvuView.resetLayout();
                    this.viewer.views.readerBinding.djvuView.postDelayed(new DjvuViewerTask(this.viewer, 4), 100L);
                }
                return;
            }
            default: {
                if (!((Activity)this.viewer.getContext()).isFinishing() && this.viewer.book != null) {
                    final ViewerBinding views = this.viewer.views;
                    if (views != null) {
                        // This is the end of the 2, 3, default chain, and the loading overlay is
                        // hidden only here.
                        views.readerBinding.djvuView.jumpToPage(this.viewer.currentPage, false);
                        this.viewer.host.activity.binding.loadingOverlay.container.setVisibility(View.GONE);
                    }
                }
                return;
            }
        }
    }
}
