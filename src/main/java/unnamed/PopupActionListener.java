/*
 * Handles a tap on one entry of a book's popup menu, with the branch fixed by the action code
 * given at construction. Each branch dismisses the popup first. The conversion and details
 * branches ask DialogManager to dismiss its dialog, inflate a layout, look up every required child
 * view, wire listeners, and pass an AlertDialog.Builder to DialogManager.showDialog. If a lookup
 * returns null, they throw with that view's resource name. Conversion also needs premium status, a
 * nonzero page count from BookDataStore and a non-empty first path.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import androidx.viewbinding.ViewBindings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.activity.MainActivity;
import ru.quavilio.djvureaderdocviewer.model.BookFile;

// Popup menu actions for a book: 0 shows the page range dialog, 1 shows the details,
// 2 opens the file, anything else removes it from the list.
public final class PopupActionListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; only 0, 1 and 2 are matched explicitly, so every other value,
     * negative ones included, removes the book from the list.
     */
    public final int action;
    public final MainActivity activity;
    public final PopupWindow popupWindow;
    /**
     * The book every branch acts on; it is read only when the click happens.
     */
    public final BookFile file;

    public PopupActionListener(MainActivity activity, PopupWindow popupWindow, BookFile file, int type) {
        this.action = type;
        this.activity = activity;
        this.popupWindow = popupWindow;
        this.file = file;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Dismissing before any checks means the popup closes even when the branch ends
                // without showing a dialog.
                popupWindow.dismiss();
                BookFile bookFile = file;
                // Without premium status, the premium-feature image dialog at the end of this case
                // is shown instead of the page range dialog.
                if (AppPrefs.getInstance().isPremium()) {
                    DialogManager dialogManager = DialogManager.getInstance();
                    // Any dialog DialogManager currently holds is dismissed before the new one is
                    // built and shown through the same manager.
                    dialogManager.dismissDialog(activity);
                    // A page count of 0 ends the branch silently: control falls through to the
                    // return after the if-blocks, with no dialog and no message.
                    int maxPages = BookDataStore.getInstance().getInfo(bookFile).getMaxPages();
                    if (maxPages != 0) {
                        String filename = bookFile.getFilename();
                        String firstPath = bookFile.getFirstPath();
                        // TextUtils.isEmpty is true for null as well as "", so a missing first
                        // path also returns without showing anything.
                        if (!TextUtils.isEmpty(firstPath)) {

                            // Inflated with no parent and without attaching, so the dialog
                            // receives the root as a standalone view; it is later cast to
                            // LinearLayout.
                            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_convert_pages, null, false);
                            // missingId holds the ID being looked up, so a failed lookup reaches
                            // the error below with that view's resource name.
                            int missingId = R.id.txv_format_pdf;
                            TextView firstChoiceView = (TextView) ViewBindings.findChildViewById(dialogView, R.id.txv_format_pdf);
                            if (firstChoiceView != null) {

                                missingId = R.id.txv_format_png;
                                TextView secondChoiceView = (TextView) ViewBindings.findChildViewById(dialogView, R.id.txv_format_png);
                                if (secondChoiceView != null) {

                                    missingId = R.id.btn_dialog_left;
                                    TextView closeView = (TextView) ViewBindings.findChildViewById(dialogView, R.id.btn_dialog_left);
                                    if (closeView != null) {

                                        missingId = R.id.btn_all_pages;
                                        LinearLayout allPagesLayout = (LinearLayout) ViewBindings.findChildViewById(dialogView, R.id.btn_all_pages);
                                        if (allPagesLayout != null) {

                                            missingId = R.id.btn_page_range;
                                            LinearLayout customRangeLayout = (LinearLayout) ViewBindings.findChildViewById(dialogView, R.id.btn_page_range);
                                            if (customRangeLayout != null) {

                                                missingId = R.id.btn_dialog_right;
                                                TextView convertView = (TextView) ViewBindings.findChildViewById(dialogView, R.id.btn_dialog_right);
                                                if (convertView != null) {

                                                    missingId = R.id.edt_page_to;
                                                    EditText editPageMax = (EditText) ViewBindings.findChildViewById(dialogView, R.id.edt_page_to);
                                                    if (editPageMax != null) {

                                                        missingId = R.id.edt_page_from;
                                                        EditText editPageMin = (EditText) ViewBindings.findChildViewById(dialogView, R.id.edt_page_from);
                                                        if (editPageMin != null) {

                                                            missingId = R.id.txv_total_pages_title;
                                                            TextView titleTotalPages = (TextView) ViewBindings.findChildViewById(dialogView, R.id.txv_total_pages_title);
                                                            if (titleTotalPages != null) {

                                                                missingId = R.id.txv_total_pages;
                                                                TextView totalPagesText = (TextView) ViewBindings.findChildViewById(dialogView, R.id.txv_total_pages);
                                                                if (totalPagesText != null) {

                                                                    LinearLayout rootLayout = (LinearLayout) dialogView;
                                                                    // The listeners below get these views only through
                                                                    // this binding, so the field-to-view mapping must
                                                                    // stay as set here.
                                                                    DialogConvertPagesBinding convertBinding = new DialogConvertPagesBinding();
                                                                    convertBinding.formatPdf = firstChoiceView;
                                                                    convertBinding.formatPng = secondChoiceView;
                                                                    convertBinding.allPagesToggle = allPagesLayout;
                                                                    convertBinding.rangeToggle = customRangeLayout;
                                                                    convertBinding.toPage = editPageMax;
                                                                    convertBinding.fromPage = editPageMin;
                                                                    convertBinding.totalPages = totalPagesText;
                                                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                                                                    alertDialogBuilder.setView(rootLayout);
                                                                    // Shows the localized label followed by the page
                                                                    // count in brackets; for example, a label "Total
                                                                    // pages" and maxPages 120 give "Total pages (120)".
                                                                    titleTotalPages.setText(String.format(Locale.getDefault(), "%s (%d)", new Object[]{activity.getString(R.string.total_pages), Integer.valueOf(maxPages)}));
                                                                    // One watcher is attached to both the from and to
                                                                    // fields, so an edit to either bound is handled with
                                                                    // the same maxPages and binding.
                                                                    PageRangeWatcher pageRangeWatcher = new PageRangeWatcher(convertBinding, maxPages, activity);
                                                                    editPageMax.addTextChangedListener(pageRangeWatcher);
                                                                    editPageMin.addTextChangedListener(pageRangeWatcher);
                                                                    // The all-pages toggle gets EditClickListener with
                                                                    // maxPages and 1, while the range toggle and both
                                                                    // format choices get PageRangeClickListener with
                                                                    // modes 0, 1 and 2 over the same binding.
                                                                    allPagesLayout.setOnClickListener(new EditClickListener(maxPages, 1, convertBinding));
                                                                    customRangeLayout.setOnClickListener(new PageRangeClickListener(convertBinding, 0));
                                                                    secondChoiceView.setOnClickListener(new PageRangeClickListener(convertBinding, 1));
                                                                    firstChoiceView.setOnClickListener(new PageRangeClickListener(convertBinding, 2));
                                                                    // These simulated clicks run only after the
                                                                    // listeners are attached, so the dialog opens with
                                                                    // the first format and the all-pages option already
                                                                    // applied; clicking earlier would trigger no
                                                                    // listener.
                                                                    firstChoiceView.performClick();
                                                                    allPagesLayout.performClick();
                                                                    // The convert button receives the page count, file
                                                                    // name and first path captured when the dialog was
                                                                    // built, not values read later.
                                                                    convertView.setOnClickListener(new ConvertClickListener(dialogManager, convertBinding, maxPages, filename, firstPath));
                                                                    // Code 14 is the close action for this dialog; the
                                                                    // details dialog below uses 11.
                                                                    closeView.setOnClickListener(new ClickListener(dialogManager, 14));
                                                                    dialogManager.showDialog(activity, alertDialogBuilder);
                                                                    // Returning here keeps the success path away from
                                                                    // the throw below, which only a failed lookup
                                                                    // reaches.
                                                                    return;
                                                                }

                                                            }
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                    }

                                }
                            }

                            // Reached only after a failed lookup; missingId names the missing view.
                            ThrowHelpers.throwNullPointer("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(missingId)));
                        }
                    }
                    // Reached with premium status when the page count is 0 or the first path is
                    // empty.
                    return;
                }
                DialogManager.getInstance().showImageDialog(activity, R.drawable.img_premium_feature_5, R.string.premium_feature_5_title, R.string.premium_feature_5_message, R.drawable.bg_dialog_logo_secondary);
                return;
            case 1:
                popupWindow.dismiss();
                BookFile bookFile2 = file;
                // The details branch has no premium, page-count or path check; it shows the dialog
                // for any book.
                DialogManager dialogManager = DialogManager.getInstance();
                dialogManager.dismissDialog(activity);

                View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_file_details, null, false);
                // Same pattern as above: missingId tracks the ID being looked up for the message.
                int missingId = R.id.ll_file_paths;
                ViewGroup detailsContainer = (LinearLayout) ViewBindings.findChildViewById(dialogView, R.id.ll_file_paths);
                if (detailsContainer != null) {
                    missingId = R.id.txv_file_name;
                    TextView nameView = (TextView) ViewBindings.findChildViewById(dialogView, R.id.txv_file_name);
                    if (nameView != null) {

                        missingId = R.id.txv_file_date;
                        TextView dateView = (TextView) ViewBindings.findChildViewById(dialogView, R.id.txv_file_date);
                        if (dateView != null) {

                            missingId = R.id.txv_file_size;
                            TextView sizeView = (TextView) ViewBindings.findChildViewById(dialogView, R.id.txv_file_size);
                            if (sizeView != null) {

                                missingId = R.id.txv_dialog_right;
                                TextView closeButton = (TextView) ViewBindings.findChildViewById(dialogView, R.id.txv_dialog_right);
                                if (closeButton != null) {
                                    LinearLayout rootLayout = (LinearLayout) dialogView;

                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                                    alertDialogBuilder.setView(rootLayout);
                                    closeButton.setOnClickListener(new ClickListener(dialogManager, 11));
                                    nameView.setText(bookFile2.getFilename());
                                    // The raw size goes through SizeFormatter, and the date comes
                                    // from getModifiedDateString with argument 0.
                                    sizeView.setText(SizeFormatter.format(bookFile2.getSize()));
                                    dateView.setText(bookFile2.getModifiedDateString(0));
                                    List<BookFile.BookFileDetail> details = bookFile2.getDetails();
                                    // One selectable TextView is appended per detail, in list
                                    // order; an empty list adds no rows, and the dialog still
                                    // shows the name, size and date.
                                    for (int i = 0; i < details.size(); i++) {
                                        BookFile.BookFileDetail data = details.get(i);
                                        TextView pathView = new TextView(activity);
                                        pathView.setTextColor(activity.getColor(R.color.file_path_text));
                                        pathView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                                        pathView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
                                        pathView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
                                        pathView.setTextIsSelectable(true);
                                        // Numbering is one-based: the detail at index 0 reads "№1:
                                        // " followed by its path.
                                        pathView.setText(String.format(Locale.getDefault(), "№%d: %s", new Object[]{Integer.valueOf(i + 1), data.getFilepath()}));
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        // A 4 dp top margin, converted to pixels, separates
                                        // consecutive path rows.
                                        params.topMargin = ProgressHelper.dpToPx(4);
                                        pathView.setLayoutParams(params);
                                        detailsContainer.addView(pathView);
                                    }
                                    dialogManager.showDialog(activity, alertDialogBuilder);
                                    return;
                                }
                            }
                        }
                    }
                }
                // Reached only when one of the lookups above returned null; missingId then holds
                // the ID of that view.
                ThrowHelpers.throwNullPointer("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(missingId)));
                return;
            case 2:
                popupWindow.dismiss();
                // Opens the first path directly, without the emptiness check the conversion branch
                // makes.
                activity.openFile(file.getFirstPath());
                return;
            default:
                popupWindow.dismiss();
                ActivityPagerAdapter pagerAdapter = activity.pagerAdapter;
                // Works on the adapter's list at index 1; when that list is null, nothing is
                // removed, but the message below is still shown.
                List list = pagerAdapter.getList(1);
                // The list is cast to ArrayList and its first element equal to the book is
                // removed; the same list object is then passed back through setList.
                if (list != null) {
                    ((ArrayList) list).remove(file);
                    pagerAdapter.setList(1, list);
                }
                activity.binding.notifier.showMessage(R.string.removed_from_list);
        }
    }
}
