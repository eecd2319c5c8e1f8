/*
 * Reads the selected text, dismisses any popup open on the viewer, then runs the chosen action.
 * Search and copy also remove the selection; the other actions leave it in place. Translate and
 * share hand the text to another app through start, which shows an error through the host when no
 * app takes it.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.customviews.DjvuViewer;

/**
 * The actions of the text selection menu (TaskRunnable2 7) on the selected text: 0 searches the
 * book for it, 1 copies it, 2 keeps it as a quote with a note, 3 translates it, 4 shares it and
 * 5 keeps it as a quote.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final DjvuViewer viewer;
    public final SelectionView locator;
    public final int action;

    public ActionClickListener(DjvuViewer viewer, SelectionView locator, int action) {
        this.viewer = viewer;
        this.locator = locator;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Read first, before cases 0 and 1 remove the selection.
        String text = locator.getText();
        if (viewer.popup != null) {
            viewer.popup.dismiss();
        }
        switch (action) {
            case 0:
                viewer.removeSelection();
                viewer.search(text, true);
                return;
            case 1:
                if (viewer.host != null) {
                    // Copying needs the host's activity; without a host nothing is copied, but the
                    // selection is still removed.
                    new ActionClickListener2(13, viewer.host.activity, text).onClick(view);
                }
                viewer.removeSelection();
                return;
            case 2:
                // The quote that addQuote returns is passed straight to the dialog.
                DialogManager.getInstance().showQuoteDialog(viewer.getContext(), viewer.addQuote(locator));
                return;
            case 3: {
                Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_PROCESS_TEXT, text);
                // Tells the receiving app not to send back replacement text.
                intent.putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, true);
                start(intent);
                return;
            }
            case 4: {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, text);
                start(Intent.createChooser(intent, null));
                return;
            }
            // Any action outside 0 to 4, 5 included, adds the quote without a dialog.
            default:
                viewer.addQuote(locator);
        }
    }

    private void start(Intent intent) {
        // Before Android 11 a missing handler is found ahead of time and the call returns quietly;
        // from Android 11 on, package visibility can hide handlers from resolveActivity, so the
        // start is tried and its failure caught instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && intent.resolveActivity(viewer.getContext().getPackageManager()) == null) {
            return;
        }
        try {
            viewer.getContext().startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // Without a host the failure passes silently.
            if (viewer.host != null) {
                viewer.host.showMessage(R.string.error_no_browser);
            }
        }
    }
}
