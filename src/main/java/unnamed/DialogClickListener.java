/*
 * Handles clicks for several dialogs and popups through one listener, where the int type picks the
 * action and the three Object fields are cast to whatever that action needs. Type 0 and the
 * default branch build small popup menus for a bookmark or a quote, and each menu row gets a
 * further listener that shares the same PopupWindow. Types 1 and 2 save one metadata value and
 * close the dialog. Types 3 and 4 close the dialog and then run a callback. Type 5 deletes a book
 * file and starts a media scan, and type 6 closes a popup and opens a book.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import androidx.viewbinding.ViewBindings;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.FileProvider;

import com.google.android.material.textfield.TextInputEditText;

import java.io.File;

import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.activity.MainActivity;
import ru.quavilio.djvureaderdocviewer.customviews.DjvuViewer;
import ru.quavilio.djvureaderdocviewer.model.BookFile;
import ru.quavilio.djvureaderdocviewer.model.Bookmark;
import ru.quavilio.djvureaderdocviewer.model.DjvuMetaData;
import ru.quavilio.djvureaderdocviewer.model.DjvuQuote;

/**
 * Callers must pass objects that match the casts of the chosen type; a mismatch only appears as a
 * ClassCastException when the view is clicked, not at construction.
 */
public final class DialogClickListener implements View.OnClickListener {
    /**
     * Any value outside 0 to 6 falls into the quote-menu branch, so an unknown type is never
     * rejected.
     */
    public final int type;
    /**
     * First cast target: a view holder, a DialogManager or a MainActivity, depending on type.
     */
    public final Object owner;
    /**
     * Second cast target: an adapter, an input wrapper, an activity, a file name or a PopupWindow.
     */
    public final Object secondary;
    /**
     * Third cast target: the item acted on, such as a bookmark, a metadata entry, a callback or a
     * book file detail.
     */
    public final Object payload;

    /**
     * Argument order differs from field order: type comes last.
     */
    public DialogClickListener(Object owner, Object secondary, Object payload, int type) {
        this.type = type;
        this.owner = owner;
        this.secondary = secondary;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                BookmarkHolder bookmarkHolder = (BookmarkHolder) owner;
                BookmarksAdapter bookmarkCallback = (BookmarksAdapter) secondary;
                Bookmark.BookmarkData bookmarkData = (Bookmark.BookmarkData) payload;
                ImageView menuButton = bookmarkHolder.menuButton;
                DjvuViewer djvuViewer = bookmarkCallback.viewer;
                // Without a menu button there is nothing to anchor the popup to, so the click does
                // nothing.
                if (menuButton != null) {
                    View popupView = LayoutInflater.from(djvuViewer.getContext()).inflate(R.layout.popup_bookmark_menu, null, false);
                    // missingId holds the ID currently being looked up, so a failed lookup is
                    // reported by its exact view; for example, if the delete row is found but the
                    // rename row is missing, the error names btn_bookmark_rename.
                    int missingId = R.id.btn_bookmark_delete;
                    LinearLayout firstOption = (LinearLayout) ViewBindings.findChildViewById(popupView, R.id.btn_bookmark_delete);
                    if (firstOption != null) {
                        missingId = R.id.btn_bookmark_rename;
                        LinearLayout secondOption = (LinearLayout) ViewBindings.findChildViewById(popupView, R.id.btn_bookmark_rename);
                        if (secondOption != null) {
                            // The PopupWindow returned here is passed to both row listeners, so it
                            // has to exist before they are built.
                            PopupWindow popup = ProgressHelper.showScrollPopup(menuButton, (ScrollView) popupView, true);
                            // The rename row gets action code 0 and the delete row gets code 1;
                            // BookmarkActionListener decides what each code does.
                            secondOption.setOnClickListener(new BookmarkActionListener(djvuViewer, popup, bookmarkData, 0));
                            firstOption.setOnClickListener(new BookmarkActionListener(djvuViewer, popup, bookmarkData, 1));
                            return;
                        }
                    }
                    // Reached only when a row is absent from the inflated layout; the message
                    // carries the full resource name of the missing ID.
                    ThrowHelpers.throwNullPointer("Missing required view with ID: ".concat(popupView.getResources().getResourceName(missingId)));
                }
                return;
            case 1:
                DialogManager manager = (DialogManager) owner;
                SearchCallback searchCallback = (SearchCallback) secondary;
                DjvuMetaData editedEntry = (DjvuMetaData) payload;
                AppCompatEditText editText = (TextInputEditText) searchCallback.target;
                // A null Editable skips the save, but the dialog is still dismissed below.
                if (editText.getText() != null) {
                    String value = editText.getText().toString();
                    // Without a presenter the typed value is dropped, yet the dialog still closes.
                    if (manager.presenter != null) {
                        // Keeps the edited entry's key and replaces only its value with the typed
                        // text.
                        DjvuMetaData metaData = new DjvuMetaData(editedEntry.getKey(), value);
                        manager.presenter.activity.metaEditor.metaStore.save(metaData);
                    }
                }
                AlertDialog dialog = manager.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 2:
                DialogManager spinnerManager = (DialogManager) owner;
                TaggedWrapper spinnerHolder = (TaggedWrapper) secondary;
                DjvuMetaData selectedEntry = (DjvuMetaData) payload;
                // The selected item is cast to String, so the spinner's adapter must hold strings;
                // a null selection is passed to DjvuMetaData as a null value.
                String selectedItem = (String) ((AppCompatSpinner) spinnerHolder.target).getSelectedItem();
                if (spinnerManager.presenter != null) {
                    DjvuMetaData metaData = new DjvuMetaData(selectedEntry.getKey(), selectedItem);
                    spinnerManager.presenter.activity.metaEditor.metaStore.save(metaData);
                }
                AlertDialog spinnerDialog = spinnerManager.dialog;
                if (spinnerDialog != null) {
                    spinnerDialog.dismiss();
                    return;
                }
                return;
            case 3:
                DialogManager runManager = (DialogManager) owner;
                MainActivity activity = (MainActivity) secondary;
                Runnable run = (Runnable) payload;
                // The dialog is closed before run() starts, so an exception thrown from run()
                // leaves the dialog already dismissed.
                runManager.dismissDialog(activity);
                run.run();
                return;
            case 4:
                DialogManager actionManager = (DialogManager) owner;
                MainActivity actionActivity = (MainActivity) secondary;
                MenuAction action = (MenuAction) payload;
                // Same order as type 3, but the payload is a MenuAction.
                actionManager.dismissDialog(actionActivity);
                action.run();
                return;
            case 5:
                DialogManager deleteManager = (DialogManager) owner;
                String fileName = (String) secondary;
                BookFile.BookFileDetail bookFileDetail = (BookFile.BookFileDetail) payload;
                // The confirmation dialog closes first, even when there is no presenter to carry
                // out the delete.
                AlertDialog deleteDialog = deleteManager.dialog;
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                }
                ActivityHolder callback = deleteManager.presenter;
                if (callback != null) {
                    MainActivity mainActivity = callback.activity;
                    // The path comes from the book file detail; fileName is only passed on to the
                    // scan callback.
                    File file = new File(bookFileDetail.getFilepath());
                    try {
                        // Looks up a content URI under the app's ".provider" authority.
                        // FileProvider throws IllegalArgumentException when the path lies outside
                        // its configured roots, which sends control to the direct File.delete
                        // fallback below.
                        Uri uri = FileProvider.getUriForFile(mainActivity.getApplicationContext(), mainActivity.getPackageName() + ".provider", file);
                        mainActivity.getContentResolver().delete(uri, null, null);
                        // Both delete paths end with the same scan and the same
                        // ScanCompletedListener, so the follow-up is identical whichever way the
                        // file was removed.
                        MediaScannerConnection.scanFile(mainActivity.getApplicationContext(), new String[]{bookFileDetail.getFilepath()}, null, new ScanCompletedListener(mainActivity, bookFileDetail, fileName));
                        return;
                    } catch (IllegalArgumentException e) {
                        // Falls back to deleting the file directly; if that also fails, the user
                        // sees a long error toast and no scan runs.
                        if (file.delete()) {
                            MediaScannerConnection.scanFile(mainActivity.getApplicationContext(), new String[]{bookFileDetail.getFilepath()}, null, new ScanCompletedListener(mainActivity, bookFileDetail, fileName));
                            return;
                        } else {
                            AppUtils.showToast(mainActivity, R.string.error_delete_file, Toast.LENGTH_LONG);
                            return;
                        }
                    }
                } else {
                    return;
                }
            case 6:
                MainActivity hostActivity = (MainActivity) owner;
                PopupWindow popupWindow = (PopupWindow) secondary;
                BookFile.BookFileDetail openDetail = (BookFile.BookFileDetail) payload;
                // The popup closes before the book is opened by its file path.
                popupWindow.dismiss();
                hostActivity.openBook(openDetail.getFilepath());
                return;
            default:
                // Builds the quote popup the same way as type 0, but with five rows.
                QuoteHolder quoteHolder = (QuoteHolder) owner;
                QuotesAdapter quoteCallback = (QuotesAdapter) secondary;
                DjvuQuote.QuoteData data = (DjvuQuote.QuoteData) payload;
                ImageView quoteMenuButton = quoteHolder.menuButton;
                DjvuViewer quoteViewer = quoteCallback.viewer;
                if (quoteMenuButton != null) {
                    View quoteView = LayoutInflater.from(quoteViewer.getContext()).inflate(R.layout.popup_quote_menu, null, false);
                    // missingQuoteId moves on with each lookup, so the error names the first row
                    // that is absent.
                    int missingQuoteId = R.id.btn_quote_copy;
                    LinearLayout firstOption = (LinearLayout) ViewBindings.findChildViewById(quoteView, R.id.btn_quote_copy);
                    if (firstOption != null) {
                        missingQuoteId = R.id.btn_quote_delete;
                        LinearLayout secondOption = (LinearLayout) ViewBindings.findChildViewById(quoteView, R.id.btn_quote_delete);
                        if (secondOption != null) {
                            missingQuoteId = R.id.btn_quote_edit_note;
                            LinearLayout thirdOption = (LinearLayout) ViewBindings.findChildViewById(quoteView, R.id.btn_quote_edit_note);
                            if (thirdOption != null) {
                                missingQuoteId = R.id.btn_quote_go_to_page;
                                LinearLayout fourthOption = (LinearLayout) ViewBindings.findChildViewById(quoteView, R.id.btn_quote_go_to_page);
                                if (fourthOption != null) {
                                    missingQuoteId = R.id.btn_quote_share;
                                    LinearLayout fifthOption = (LinearLayout) ViewBindings.findChildViewById(quoteView, R.id.btn_quote_share);
                                    if (fifthOption != null) {
                                        PopupWindow quotePopup = ProgressHelper.showScrollPopup(quoteMenuButton, (ScrollView) quoteView, true);
                                        // The action codes do not follow lookup order: copy is 0,
                                        // go to page is 1, edit note is 2, delete is 3 and share
                                        // is 4; QuoteMenuListener interprets them.
                                        firstOption.setOnClickListener(new QuoteMenuListener(quoteViewer, quotePopup, data, 0));
                                        fourthOption.setOnClickListener(new QuoteMenuListener(quoteViewer, quotePopup, data, 1));
                                        thirdOption.setOnClickListener(new QuoteMenuListener(quoteViewer, quotePopup, data, 2));
                                        secondOption.setOnClickListener(new QuoteMenuListener(quoteViewer, quotePopup, data, 3));
                                        fifthOption.setOnClickListener(new QuoteMenuListener(quoteViewer, quotePopup, data, 4));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    // As in the bookmark branch, this is reached only when a row is absent from
                    // popup_quote_menu.
                    ThrowHelpers.throwNullPointer("Missing required view with ID: ".concat(quoteView.getResources().getResourceName(missingQuoteId)));
                }
                return;
        }
    }
}
