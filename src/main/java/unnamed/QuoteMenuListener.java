/*
 * Runs one entry of a quote's popup menu. Each entry has its own listener with a fixed action
 * number, and a click first closes the popup and then copies, opens, edits, deletes or shares the
 * quote.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import ru.quavilio.djvureaderdocviewer.activity.MainActivity;
import ru.quavilio.djvureaderdocviewer.customviews.DjvuViewer;
import ru.quavilio.djvureaderdocviewer.model.DjvuQuote;

/**
 * The options of a quote's menu (DialogClickListener default, ViewerRunnable 1): 0 copies its
 * text, 1 goes to its page, 2 edits its note, 3 deletes it, 4 shares its text.
 */
public final class QuoteMenuListener implements View.OnClickListener {
    public final DjvuViewer viewer;
    public final PopupWindow popup;
    public final DjvuQuote.QuoteData quote;
    public final int action;

    public QuoteMenuListener(DjvuViewer viewer, PopupWindow popup, DjvuQuote.QuoteData quote, int action) {
        this.viewer = viewer;
        this.popup = popup;
        this.quote = quote;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // The popup is dismissed before the action, so it does not stay open over the page, dialog
        // or chooser that the action brings up.
        popup.dismiss();
        switch (action) {
            case 0: {
                // Copying needs the host activity, and with no host or no activity the click only
                // closes the popup.
                MainActivity activity = viewer.host == null ? null : viewer.host.activity;
                if (activity != null) {
                    new ActionClickListener2(13, activity, quote.getQuote()).onClick(view);
                }
                return;
            }
            case 1:
                viewer.setMode(0);
                viewer.showPageControls();
                // getPageNum counts from zero, the index QuotesAdapter shows plus one, and it is
                // passed to goToPage unchanged.
                viewer.goToPage(quote.getPageNum());
                return;
            case 2:
                DialogManager.getInstance().showQuoteDialog(viewer.getContext(), quote);
                return;
            case 3:
                viewer.deleteQuote(quote.getId());
                return;
            // Every action number other than 0 to 3 shares, so both 4 and any unknown number open
            // the chooser with the quote as plain text.
            default: {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, quote.getQuote());
                viewer.getContext().startActivity(Intent.createChooser(intent, null));
            }
        }
    }
}
