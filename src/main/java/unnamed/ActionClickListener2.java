/*
 * One click listener serves many buttons: the constructor stores an action code, a target and an
 * argument, and onClick switches on the code, casts both objects to the types that branch expects
 * and runs one UI step. Branches jump the reader to a bookmark, quote, page or table-of-contents
 * entry, toggle file selection, check a typed page number, open metadata edit dialogs, show a file
 * popup menu or a confirm dialog, open a PDF in another app, copy text, and manage search history
 * and folder lists. Dialog branches wire new listeners onto their buttons, and case 11 installs
 * another instance of this class with code 3, so one click sets up the next. Dialog branches look
 * up each required child view in turn and throw with the resource name of the first one that is
 * absent.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewbinding.ViewBindings;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.activity.MainActivity;
import ru.quavilio.djvureaderdocviewer.customviews.DjvuMetaEditor;
import ru.quavilio.djvureaderdocviewer.customviews.DjvuSearchHistoryView;
import ru.quavilio.djvureaderdocviewer.customviews.DjvuViewer;
import ru.quavilio.djvureaderdocviewer.customviews.SearchPanel;
import ru.quavilio.djvureaderdocviewer.model.BookFile;
import ru.quavilio.djvureaderdocviewer.model.Bookmark;
import ru.quavilio.djvureaderdocviewer.model.DjvuMetaData;
import ru.quavilio.djvureaderdocviewer.model.DjvuQuote;
import ru.quavilio.pdfviewer.PdfView;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Second input to onClick, whose runtime type depends on action, for example a
     * Bookmark.BookmarkData for code 0, a File for code 12 or a query String for the default
     * branch.
     */
    public final Object argument;
    /**
     * Chooses the switch branch in onClick: codes 0 to 14 each have their own branch, and any
     * other value, including negatives, falls to the default search-history branch.
     */
    public final int action;
    /**
     * Receiver object cast per action; pairing an action with the wrong target type surfaces as a
     * ClassCastException only when the view is clicked.
     */
    public final Object target;

    /**
     * No checks happen here, so a wrong combination of action, target and argument is found only
     * at click time.
     */
    public ActionClickListener2(int action, Object target, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        int index;
        // Loop counter used only by the table-of-contents scan in case 1; starting at 0 makes the
        // scan begin at the first entry.
        int i = 0;
        switch (this.action) {
            // Resets the viewer to mode 0 and shows the page controls before jumping, so the jump
            // to the bookmark's page happens with the controls visible.
            case 0: {
                DjvuViewer viewer = ((BookmarkHolder) target).viewer;
                viewer.setMode(0);
                viewer.showPageControls();
                viewer.goToPage(((Bookmark.BookmarkData) argument).getPageNum());

                return;
            }
            case 1: {
                // The viewer is the object wrapped by the SearchHistoryClickAction target, so this
                // branch expects that wrapper to hold a DjvuViewer.
                DjvuViewer viewer = (DjvuViewer) ((SearchHistoryClickAction) target).target;
                viewer.setMode(0);

                ArrayList tocEntries = viewer.tocItems;

                viewer.showPageControls();
                viewer.searchVisible = true;
                viewer.views.readerBinding.controlsView.setVisibility(View.VISIBLE);
                TocEntry tocEntry = (TocEntry) argument;
                // Falls back to the first entry when no match is found
                while (true) {
                    if (i >= tocEntries.size()) {
                        index = 0;
                        break;
                    } else {
                        TocEntry entry = (TocEntry) tocEntries.get(i);
                        // Entries match by value, requiring both the same pageIndex and an equal
                        // title, so an equal entry from another list instance is still found; for
                        // example with tocItems [A on page 3, B on page 7] an argument equal to B
                        // gives index 1.
                        if (entry.pageIndex == tocEntry.pageIndex && entry.title.equals(tocEntry.title)) {
                            index = i;
                            break;
                        }
                        i++;
                    }
                }
                // goToTocEntry takes the position within tocItems, not the entry object, which is
                // why the scan above converts the entry to an index.
                viewer.goToTocEntry(index);
                return;
            }
            case 2: {
                // The target is used only to reach the activity; the selection is toggled in the
                // activity's own fileCache, and its items list supplies the adapter position and
                // the total count.
                FileCache fileCache = (FileCache) target;
                String path = (String) argument;
                MainActivity mainActivity = fileCache.owner.activity;
                FileCache cache = mainActivity.fileCache;
                ArrayList paths = cache.items;
                // Throws NullPointerException at once when the path argument is null, before any
                // list is touched.
                path.getClass();
                ArrayList selection = cache.selection;
                // Toggle: a path already selected is removed, otherwise it is added, so two clicks
                // on the same item restore the first state.
                if (selection.contains(path)) {
                    selection.remove(path);
                } else {
                    selection.add(path);
                }
                // The UPDATE_SELECTION payload lets the adapter rebind only that row; the toolbar
                // counter then shows selected against total, for example 3 and 10 after picking a
                // third file out of ten.
                cache.notifyItemChanged(
                        paths.indexOf(path),
                        "UPDATE_SELECTION");

                ((AppCompatTextView) mainActivity.binding.toolbar.selectionCount).setText(mainActivity.getString(R.string.selection_counter, new Object[]{Integer.valueOf(cache.getSelection().size()), Integer.valueOf(paths.size())}));
                return;
            }
            case 3: {
                // Confirm handler that case 11 puts on its dialog's left button.
                DialogManager dialogManager = (DialogManager) target;
                ActivityRunnable task = (ActivityRunnable) argument;
                MainActivity activity = (MainActivity) task.activity;
                Runnable runnable = (Runnable) task.runnable;
                // Throws NullPointerException early when the task carries no activity.
                activity.getClass();
                // The caller's action runs first so refreshLibrary sees its result, and the dialog
                // closes last; if the runnable throws, neither the refresh nor the dismiss
                // happens.
                runnable.run();
                activity.refreshLibrary();
                AlertDialog dialog = dialogManager.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            }
            case 4: {
                DialogManager dialogManager = (DialogManager) target;
                AppCompatEditText editText = ((QuoteViews) argument).editText;
                Editable text = editText.getText();
                // Checks run from cheapest to strictest: empty, then non-digit, then int parsing,
                // then positivity; each failure shows a message when a presenter exists and leaves
                // the dialog open.
                if (TextUtils.isEmpty(text)) {
                    ActivityHolder presenter = dialogManager.presenter;
                    if (presenter != null) {
                        presenter.showMessage(R.string.error_page_empty);
                    }
                } else if (!TextUtils.isDigitsOnly(text)) {
                    ActivityHolder presenter = dialogManager.presenter;
                    if (presenter != null) {
                        presenter.showMessage(R.string.error_page_digits_only);
                    }
                } else {
                    String value = text.toString();
                    int page;
                    try {
                        // A digit string beyond int range, such as 3000000000, passes isDigitsOnly
                        // but fails here and is reported as invalid.
                        page = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                        if (dialogManager.presenter != null) {
                            dialogManager.presenter.showMessage(R.string.error_page_invalid);
                        }
                        return;
                    }
                    ActivityHolder presenter = dialogManager.presenter;
                    // A typed 0 passes the digit check and is rejected here; negatives never reach
                    // this point because the minus sign is not a digit.
                    if (page <= 0) {
                        if (presenter != null) {
                            presenter.showMessage(R.string.error_page_invalid);
                        }
                    } else {
                        if (presenter != null) {
                            // The page is typed 1-based and goToPage takes a 0-based index, so
                            // typing 5 moves to index 4.
                            presenter.activity.binding.reader.goToPage(page - 1);
                        }
                        // The dialog closes after a valid page even when presenter is null and no
                        // jump was made.
                        AlertDialog dialog = dialogManager.dialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }
                return;
            }
            case 5: {
                DjvuMetaEditor djvuMetaEditor = (DjvuMetaEditor) ((SearchHistoryClickAction) target).target;
                DjvuMetaData djvuMetaData = (DjvuMetaData) argument;
                // ModDate and CreationDate open a date picker preset to today; MetaTimeListener is
                // also handed the current hour and minute, since the date picker itself reports
                // only a date.
                if (djvuMetaData.getKey().equals("ModDate") || djvuMetaData.getKey().equals("CreationDate")) {
                    Calendar now = Calendar.getInstance();
                    new DatePickerDialog(
                            djvuMetaEditor.getContext(),
                            new MetaTimeListener(
                                    djvuMetaEditor,
                                    djvuMetaData,
                                    now.get(Calendar.HOUR_OF_DAY),
                                    now.get(Calendar.MINUTE)),
                            now.get(Calendar.YEAR),
                            now.get(Calendar.MONTH),
                            now.get(Calendar.DAY_OF_MONTH)).show();
                } else if (djvuMetaData.getKey().equals("Trapped")) {
                    // dismissDialog is called for this activity before the new dialog is inflated.
                    DialogManager dialogManager = DialogManager.getInstance();
                    Context context = djvuMetaEditor.getContext();
                    // The editor's context must be an Activity, otherwise this cast throws
                    // ClassCastException.
                    Activity activity = (Activity) context;
                    dialogManager.dismissDialog(activity);
                    View dialogView = LayoutInflater.from(context).inflate(
                            R.layout.dialog_meta_spinner,
                            null,
                            false);
                    // missingId is advanced before each lookup, so if a view is absent the throw
                    // below names the first one that was not found.
                    int missingId = R.id.spn_meta_value;
                    AppCompatSpinner appCompatSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(dialogView, R.id.spn_meta_value);
                    if (appCompatSpinner != null) {
                        missingId = R.id.txv_meta_key;
                        TextView keyView = (TextView) ViewBindings.findChildViewById(dialogView, R.id.txv_meta_key);
                        if (keyView != null) {
                            missingId = R.id.txv_dialog_left;
                            TextView cancelView = (TextView) ViewBindings.findChildViewById(dialogView, R.id.txv_dialog_left);
                            if (cancelView != null) {
                                missingId = R.id.txv_dialog_right;
                                TextView applyView = (TextView) ViewBindings.findChildViewById(dialogView, R.id.txv_dialog_right);
                                if (applyView != null) {
                                    LinearLayout layout = (LinearLayout) dialogView;
                                    TaggedWrapper taggedWrapper = new TaggedWrapper(layout, appCompatSpinner, keyView, cancelView, applyView);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setView(layout);
                                    keyView.setText(djvuMetaData.getKey());
                                    // Cancel gets ClickListener code 6 and apply gets
                                    // DialogClickListener code 2 with the spinner wrapper and the
                                    // metadata entry.
                                    cancelView.setOnClickListener(new ClickListener(
                                            dialogManager,
                                            6));
                                    applyView.setOnClickListener(new DialogClickListener(
                                            dialogManager,
                                            taggedWrapper,
                                            djvuMetaData,
                                            2));

                                    // Only the exact, case-sensitive value True selects position
                                    // 0; any other value, such as true or Unknown, selects
                                    // position 1.
                                    appCompatSpinner.setSelection(!djvuMetaData.getValue().equals("True") ? 1 : 0);
                                    dialogManager.showDialog(activity, builder);
                                    return;
                                }
                            }
                        }
                    }
                    // Reached only when one of the four lookups returned null.
                    ThrowHelpers.throwNullPointer(
                            "Missing required view with ID: ".concat(
                                    dialogView.getResources().getResourceName(missingId)));
                } else {
                    DialogManager dialogManager = DialogManager.getInstance();
                    Context context = djvuMetaEditor.getContext();
                    Activity activity = (Activity) context;
                    dialogManager.dismissDialog(activity);
                    View dialogView = LayoutInflater.from(context).inflate(
                            R.layout.dialog_meta_text,
                            null,
                            false);
                    int missingId = R.id.edt_meta_value;
                    TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(dialogView, R.id.edt_meta_value);
                    if (textInputEditText != null) {
                        missingId = R.id.txv_meta_key;
                        TextView keyView = (TextView) ViewBindings.findChildViewById(dialogView, R.id.txv_meta_key);
                        if (keyView != null) {
                            missingId = R.id.txv_dialog_left;
                            AppCompatTextView cancelView = (AppCompatTextView) ViewBindings.findChildViewById(dialogView, R.id.txv_dialog_left);
                            if (cancelView != null) {
                                missingId = R.id.txv_dialog_right;
                                AppCompatTextView applyView = (AppCompatTextView) ViewBindings.findChildViewById(dialogView, R.id.txv_dialog_right);
                                if (applyView != null) {
                                    LinearLayout layout = (LinearLayout) dialogView;
                                    SearchCallback searchCallback = new SearchCallback(layout, textInputEditText, keyView, cancelView, applyView);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setView(layout);
                                    keyView.setText(djvuMetaData.getKey());
                                    // Unlike the spinner dialog, the text field is prefilled with
                                    // the current value so the user edits it in place.
                                    textInputEditText.setText(djvuMetaData.getValue());
                                    cancelView.setOnClickListener(new ClickListener(
                                            dialogManager,
                                            5));
                                    // Same wiring as the Trapped dialog, but with cancel code 5,
                                    // apply code 1 and the text-field wrapper.
                                    applyView.setOnClickListener(new DialogClickListener(
                                            dialogManager,
                                            searchCallback,
                                            djvuMetaData,
                                            1));

                                    dialogManager.showDialog(activity, builder);
                                    return;
                                }
                            }
                        }
                    }
                    ThrowHelpers.throwNullPointer(
                            "Missing required view with ID: ".concat(
                                    dialogView.getResources().getResourceName(missingId)));
                }
                return;
            }
            case 6: {
                // The target holder's adapter position is used directly as the page to jump to.
                androidx.recyclerview.widget.RecyclerView.ViewHolder key = (PageKey) target;
                DjvuContainerListener djvuContainerListener = (DjvuContainerListener) argument;
                int position = key.getPosition();
                DjvuViewer viewer = (DjvuViewer) djvuContainerListener;
                // Here the argument, not the target, is the viewer: it is cast from
                // DjvuContainerListener to DjvuViewer, which throws ClassCastException if the
                // listener is another type.
                viewer.views.readerBinding.djvuView.jumpToPage(position, true);
                return;
            }
            case 7: {
                String query = (String) argument;
                SearchHistoryHolder searchHistoryHolder = ((DjvuSearchHistoryView) ((SearchHistoryClickAction) target).target).holder;
                // When the history view has no holder the click does nothing.
                if (searchHistoryHolder != null) {
                    DjvuViewer viewer = searchHistoryHolder.viewer;
                    viewer.views.panel.searchPanel.close();
                    // The search panel closes before the search runs with its flag set to false.
                    viewer.search(query, false);
                    return;
                }
                return;
            }
            case 9: {
                FileListAdapter fileListAdapter = (FileListAdapter) target;
                FileItem fileItem = (FileItem) argument;
                // Forwards the clicked item unchanged to the adapter's onItemClick callback.
                fileListAdapter.onItemClick.onClick(fileItem);
                return;
            }
            case 10: {
                MainActivity activity = (MainActivity) target;
                BookFile.BookFileDetail bookFileDetail = (BookFile.BookFileDetail) argument;
                String sha1 = activity.currentBook.getSha1();
                // Does nothing when the binding is gone or the activity is finishing, so no popup
                // is built for a closing screen.
                if (activity.binding != null && !activity.isFinishing()) {

                    View menuView = LayoutInflater.from(activity)
                            .inflate(R.layout.popup_file_menu, null, false);
                    // Same missing-view tracking as the dialogs: six lookups, the last for the
                    // premium image.
                    int missingId = R.id.btn_file_copy;
                    View firstItem = (LinearLayout) ViewBindings.findChildViewById(menuView, R.id.btn_file_copy);
                    if (firstItem != null) {
                        missingId = R.id.btn_file_delete;
                        View secondItem = (LinearLayout) ViewBindings.findChildViewById(menuView, R.id.btn_file_delete);
                        if (secondItem != null) {
                            missingId = R.id.btn_file_move;
                            View thirdItem = (LinearLayout) ViewBindings.findChildViewById(menuView, R.id.btn_file_move);
                            if (thirdItem != null) {
                                missingId = R.id.btn_file_edit;
                                View fourthItem = (LinearLayout) ViewBindings.findChildViewById(menuView, R.id.btn_file_edit);
                                if (fourthItem != null) {
                                    missingId = R.id.btn_file_open;
                                    View fifthItem = (LinearLayout) ViewBindings.findChildViewById(menuView, R.id.btn_file_open);
                                    if (fifthItem != null) {
                                        missingId = R.id.img_file_menu_premium;
                                        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(menuView, R.id.img_file_menu_premium);
                                        if (appCompatImageView != null) {
                                            ScrollView scrollView = (ScrollView) menuView;
                                            // The premium image shows the active icon when
                                            // AppPrefs reports premium, otherwise the bookshelf
                                            // pro image.
                                            appCompatImageView.setImageDrawable(ResourcesCompat.getDrawable(
                                                    activity.getResources(),
                                                    AppPrefs.getInstance().isPremium() ? R.drawable.ic_file_menu_premium_active : R.drawable.img_book_bookshelf_pro,
                                                    activity.getTheme()));

                                            // The popup is anchored to the clicked view, and every
                                            // item below gets the same popup, the book's sha1 and
                                            // the file detail.
                                            PopupWindow popup = ProgressHelper.showScrollPopup(view, scrollView, true);
                                            // Copy, edit and move use DetailFileMenuListener codes
                                            // 0, 2 and 3; delete uses the constructor that takes
                                            // detail before sha1, and open uses
                                            // DialogClickListener code 6.
                                            firstItem.setOnClickListener(new DetailFileMenuListener(activity, popup, sha1, bookFileDetail, 0));
                                            secondItem.setOnClickListener(new DetailFileMenuListener(activity, popup, bookFileDetail, sha1));
                                            fourthItem.setOnClickListener(new DetailFileMenuListener(activity, popup, sha1, bookFileDetail, 2));
                                            fifthItem.setOnClickListener(new DialogClickListener(activity, popup, bookFileDetail, 6));
                                            thirdItem.setOnClickListener(new DetailFileMenuListener(activity, popup, sha1, bookFileDetail, 3));
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    ThrowHelpers.throwNullPointer(
                            "Missing required view with ID: ".concat(
                                    menuView.getResources().getResourceName(missingId)));
                }
                return;
            }
            case 11: {
                MainActivity activity = (MainActivity) target;
                Runnable onConfirm = (Runnable) argument;
                activity.getClass();
                DialogManager dialogManager = DialogManager.getInstance();
                // Wraps the caller's runnable with code 3 so that the case 3 branch above runs it
                // when confirm is clicked.
                ActivityRunnable confirmTask = new ActivityRunnable(3, activity, onConfirm);
                dialogManager.dismissDialog(activity);
                View dialogView = LayoutInflater.from(activity)
                        .inflate(R.layout.dialog_confirm, null, false);
                int missingId = R.id.btn_dialog_left;
                // The left button is the confirm action and the right button is cancel.
                View confirmView = (TextView) ViewBindings.findChildViewById(dialogView, R.id.btn_dialog_left);
                if (confirmView != null) {
                    missingId = R.id.btn_dialog_right;
                    View cancelView = (TextView) ViewBindings.findChildViewById(dialogView, R.id.btn_dialog_right);
                    if (cancelView != null) {
                        LinearLayout layout = (LinearLayout) dialogView;
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setView(layout);
                        // Cancel uses ClickListener code 16; confirm is another instance of this
                        // class with code 3.
                        cancelView.setOnClickListener(new ClickListener(dialogManager, 16));
                        confirmView.setOnClickListener(new ActionClickListener2(
                                3,
                                dialogManager,
                                confirmTask));

                        dialogManager.showDialog(activity, builder);
                        return;
                    }
                }
                ThrowHelpers.throwNullPointer(
                        "Missing required view with ID: ".concat(
                                dialogView.getResources().getResourceName(missingId)));
                return;
            }
            case 12: {
                MainActivity activity = (MainActivity) target;
                File file = (File) argument;
                if (file.exists()) {
                    // A content URI is built through FileProvider with the app's provider
                    // authority rather than exposing the raw file path.
                    Uri uri = FileProvider.getUriForFile(activity.getApplicationContext(), "ru.quavilio.djvureaderdocviewer.provider", file);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The MIME type is always application/pdf, whatever the file's extension.
                    intent.setDataAndType(uri, "application/pdf");
                    // Grants the receiving app read access to this URI for the launched activity.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        activity.startActivity(intent);
                        return;
                    } catch (ActivityNotFoundException e2) {
                        activity.binding.notifier.showMessage(R.string.error_no_pdf_viewer);
                        return;
                    }
                }
                // Reached only when the file does not exist.
                activity.binding.notifier.showMessage(R.string.file_not_found);
                return;
            }
            case 13: {
                Context context = (MainActivity) target;
                String text = (String) argument;
                ClipboardManager clipboardManager = context.getSystemService(ClipboardManager.class);
                // With no clipboard service nothing is copied and no toast is shown.
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("copy_text", text));
                    Toast.makeText(context, context.getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            }
            case 14: {
                DjvuViewer viewer = ((QuoteHolder) target).viewer;
                viewer.setMode(0);
                viewer.showPageControls();
                viewer.goToPage(((DjvuQuote.QuoteData) argument).getPageNum());
                return;
            }
            default: {
                MainActivityCallback callback = (MainActivityCallback) target;
                String query = (String) argument;
                MainActivity activity = callback.activity;
                // Any code not listed above lands here: the query is stored under the selected tab
                // position before refreshSearch, so the refresh includes it, and then the panel
                // closes with the query left in its text.
                activity.searchHistory.addEntry(((TabLayout) activity.binding.searchTabs.tabLayout).getSelectedTabPosition(), query);
                activity.refreshSearch();
                ((SearchPanel) activity.binding.panel.searchPanel).close();
                ((SearchPanel) activity.binding.panel.searchPanel).setText(query);
                return;
            }
            case 8: {
                MainActivityCallback callback = (MainActivityCallback) target;
                String folder = (String) argument;
                // Kind 10 removes the folder from the filter list; any other kind removes it from
                // the exclude list, using the same steps.
                switch (callback.kind) {
                    case 10: {
                        MainActivity activity = callback.activity;
                        SearchHistoryAdapter adapter = activity.filterAdapter;
                        ArrayList items = adapter.items;
                        if (items.contains(folder)) {
                            // The adapter row goes first, for example items [a, b, c] removing b
                            // gives index 1 and notifyItemRangeRemoved(1, 1); the saved list is
                            // written only when it actually contained the folder.
                            int removedIndex = items.indexOf(folder);
                            if (removedIndex != -1) {
                                items.remove(removedIndex);
                                adapter.notifyItemRangeRemoved(removedIndex, 1);
                            }
                        }
                        AppPrefs appPrefs = AppPrefs.getInstance();
                        ArrayList savedFolders = appPrefs.filterList;
                        if (savedFolders.contains(folder)) {
                            savedFolders.remove(folder);
                            appPrefs.saveFilterList(savedFolders);
                        }
                        activity.refreshLists();
                        return;
                    }
                    default: {
                        MainActivity activity = callback.activity;
                        SearchHistoryAdapter adapter = activity.excludeAdapter;
                        ArrayList items = adapter.items;
                        if (items.contains(folder)) {
                            // Mirror of the filter case, acting on the exclude adapter and the
                            // saved exclude list.
                            int removedIndex = items.indexOf(folder);
                            if (removedIndex != -1) {
                                items.remove(removedIndex);
                                adapter.notifyItemRangeRemoved(removedIndex, 1);
                            }
                        }
                        AppPrefs appPrefs = AppPrefs.getInstance();
                        ArrayList savedFolders = appPrefs.excludeList;
                        if (savedFolders.contains(folder)) {
                            savedFolders.remove(folder);
                            appPrefs.saveExcludeList(savedFolders);
                        }
                        activity.refreshLists();
                        return;
                    }
                }
            }
        }
    }
}
