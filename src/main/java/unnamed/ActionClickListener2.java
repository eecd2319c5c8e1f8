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
import ru.quavilio.djvureaderdocviewer.model.BookFile3;
import ru.quavilio.djvureaderdocviewer.model.Bookmark;
import ru.quavilio.djvureaderdocviewer.model.DjvuMetaData;
import ru.quavilio.djvureaderdocviewer.model.DjvuQuote;
import ru.quavilio.pdfviewer.PdfView;

public final class ActionClickListener2 implements View.OnClickListener {
    public final Object argument;
    public final int action;
    public final Object target;

    public ActionClickListener2(int action, Object target, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        int index;
        int i = 0;
        Object target = this.target;
        Object argument = this.argument;
        switch (this.action) {
            case 0: {
                DjvuViewer viewer = ((BookmarkHolder) target).viewer;
                viewer.setMode(0);
                viewer.showPageControls();
                viewer.goToPage(((Bookmark.BookmarkData) argument).getPageNum());

                return;
            }
            case 1: {
                DjvuViewer viewer2 = (DjvuViewer) ((SearchHistoryClickAction) target).target;
                viewer2.setMode(0);

                ArrayList tocEntries = viewer2.tocItems;

                viewer2.showPageControls();
                viewer2.searchVisible = true;
                ((ReaderBinding) viewer2.views.readerBinding).controlsView.setVisibility(0);
                TocEntry tocEntry = (TocEntry) argument;
                // Falls back to the first entry when no match is found
                while (true) {
                    if (i >= tocEntries.size()) {
                        index = 0;
                        break;
                    } else {
                        TocEntry tocEntry2 = (TocEntry) tocEntries.get(i);
                        if (tocEntry2.pageIndex == tocEntry.pageIndex && tocEntry2.title.equals(tocEntry.title)) {
                            index = i;
                            break;
                        }
                        i++;
                    }
                }
                viewer2.goToTocEntry(index);
                return;
            }
            case 2: {
                FileCache fileCache = (FileCache) target;
                String str = (String) argument;
                MainActivity mainActivity = fileCache.owner.activity;
                FileCache fileCache2 = mainActivity.fileCache;
                ArrayList arrayList = fileCache2.items;
                str.getClass();
                ArrayList arrayList2 = fileCache2.selection;
                if (arrayList2.contains(str)) {
                    arrayList2.remove(str);
                } else {
                    arrayList2.add(str);
                }
                fileCache2.notifyItemChanged(
                        arrayList.indexOf(str),
                        "UPDATE_SELECTION");

                ((AppCompatTextView) mainActivity.binding.toolbar.selectionCount).setText(mainActivity.getString(R.string.selection_counter, new Object[]{Integer.valueOf(fileCache2.getSelection().size()), Integer.valueOf(arrayList.size())}));
                return;
            }
            case 3: {
                DialogManager dialogManager = (DialogManager) target;
                ActivityRunnable r2 = (ActivityRunnable) argument;
                MainActivity activity3 = (MainActivity) r2.activity;
                Runnable runnable = (Runnable) r2.runnable;
                activity3.getClass();
                runnable.run();
                activity3.refreshLibrary();
                AlertDialog dialogStyle = dialogManager.dialog;
                if (dialogStyle != null) {
                    dialogStyle.dismiss();
                    return;
                }
                return;
            }
            case 4: {
                DialogManager dialogManager2 = (DialogManager) target;
                AppCompatEditText editText = ((AppCompatEditText) ((QuoteViews) argument).editText);
                Editable text = editText.getText();
                if (TextUtils.isEmpty(text)) {
                    ActivityHolder presenter = dialogManager2.presenter;
                    if (presenter != null) {
                        presenter.showMessage(R.string.error_page_empty);
                    }
                } else if (!TextUtils.isDigitsOnly(text)) {
                    ActivityHolder presenter = dialogManager2.presenter;
                    if (presenter != null) {
                        presenter.showMessage(R.string.error_page_digits_only);
                    }
                } else {
                    String value = text.toString();
                    int parseInt;
                    try {
                        parseInt = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                        if (dialogManager2.presenter != null) {
                            dialogManager2.presenter.showMessage(R.string.error_page_invalid);
                        }
                        return;
                    }
                    ActivityHolder presenter = dialogManager2.presenter;
                    if (parseInt <= 0) {
                        if (presenter != null) {
                            presenter.showMessage(R.string.error_page_invalid);
                        }
                    } else {
                        if (presenter != null) {
                            presenter.activity.binding.reader.goToPage(parseInt - 1);
                        }
                        AlertDialog dialogStyle2 = dialogManager2.dialog;
                        if (dialogStyle2 != null) {
                            dialogStyle2.dismiss();
                        }
                    }
                }
                return;
            }
            case 5: {
                DjvuMetaEditor djvuMetaEditor = (DjvuMetaEditor) ((SearchHistoryClickAction) target).target;
                DjvuMetaData djvuMetaData = (DjvuMetaData) argument;
                if (djvuMetaData.getKey().equals("ModDate") || djvuMetaData.getKey().equals("CreationDate")) {
                    Calendar instance = Calendar.getInstance();
                    new DatePickerDialog(
                            djvuMetaEditor.getContext(),
                            new MetaTimeListener(
                                    djvuMetaEditor,
                                    djvuMetaData,
                                    instance.get(11),
                                    instance.get(12)),
                            instance.get(1),
                            instance.get(2),
                            instance.get(5)).show();
                } else if (djvuMetaData.getKey().equals("Trapped")) {
                    DialogManager dialogManager3 = DialogManager.getInstance();
                    Context context = djvuMetaEditor.getContext();
                    Activity activity = (Activity) context;
                    dialogManager3.dismissDialog(activity);
                    View dialogView = LayoutInflater.from(context).inflate(
                            R.layout.dialog_meta_spinner,
                            null,
                            false);
                    int i6 = R.id.spn_meta_value;
                    AppCompatSpinner appCompatSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(dialogView, R.id.spn_meta_value);
                    if (appCompatSpinner != null) {
                        i6 = R.id.txv_meta_key;
                        TextView keyView = (TextView) ViewBindings.findChildViewById(dialogView, R.id.txv_meta_key);
                        if (keyView != null) {
                            i6 = R.id.txv_dialog_left;
                            TextView cancelView = (TextView) ViewBindings.findChildViewById(dialogView, R.id.txv_dialog_left);
                            if (cancelView != null) {
                                i6 = R.id.txv_dialog_right;
                                TextView applyView = (TextView) ViewBindings.findChildViewById(dialogView, R.id.txv_dialog_right);
                                if (applyView != null) {
                                    LinearLayout layout = (LinearLayout) dialogView;
                                    TaggedWrapper taggedWrapper = new TaggedWrapper(layout, appCompatSpinner, keyView, cancelView, applyView);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setView(layout);
                                    keyView.setText(djvuMetaData.getKey());
                                    cancelView.setOnClickListener(new ClickListener(
                                            dialogManager3,
                                            6));
                                    applyView.setOnClickListener(new DialogClickListener(
                                            dialogManager3,
                                            taggedWrapper,
                                            djvuMetaData,
                                            2));

                                    appCompatSpinner.setSelection(!djvuMetaData.getValue().equals("True") ? 1 : 0);
                                    dialogManager3.showDialog(activity, builder);
                                    return;
                                }
                            }
                        }
                    }
                    ThrowHelpers.throwNullPointer(
                            "Missing required view with ID: ".concat(
                                    dialogView.getResources().getResourceName(i6)));
                } else {
                    DialogManager dialogManager4 = DialogManager.getInstance();
                    Context context2 = djvuMetaEditor.getContext();
                    Activity activity2 = (Activity) context2;
                    dialogManager4.dismissDialog(activity2);
                    View dialogView2 = LayoutInflater.from(context2).inflate(
                            R.layout.dialog_meta_text,
                            null,
                            false);
                    int i7 = R.id.edt_meta_value;
                    TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(dialogView2, R.id.edt_meta_value);
                    if (textInputEditText != null) {
                        i7 = R.id.txv_meta_key;
                        TextView keyView2 = (TextView) ViewBindings.findChildViewById(dialogView2, R.id.txv_meta_key);
                        if (keyView2 != null) {
                            i7 = R.id.txv_dialog_left;
                            AppCompatTextView cancelView2 = (AppCompatTextView) ViewBindings.findChildViewById(dialogView2, R.id.txv_dialog_left);
                            if (cancelView2 != null) {
                                i7 = R.id.txv_dialog_right;
                                AppCompatTextView applyView2 = (AppCompatTextView) ViewBindings.findChildViewById(dialogView2, R.id.txv_dialog_right);
                                if (applyView2 != null) {
                                    LinearLayout layout2 = (LinearLayout) dialogView2;
                                    SearchCallback searchCallback = new SearchCallback(layout2, textInputEditText, keyView2, cancelView2, applyView2);
                                    AlertDialog.Builder builder2 = new AlertDialog.Builder(context2);
                                    builder2.setView(layout2);
                                    keyView2.setText(djvuMetaData.getKey());
                                    textInputEditText.setText(djvuMetaData.getValue());
                                    cancelView2.setOnClickListener(new ClickListener(
                                            dialogManager4,
                                            5));
                                    applyView2.setOnClickListener(new DialogClickListener(
                                            dialogManager4,
                                            searchCallback,
                                            djvuMetaData,
                                            1));

                                    dialogManager4.showDialog(activity2, builder2);
                                    return;
                                }
                            }
                        }
                    }
                    ThrowHelpers.throwNullPointer(
                            "Missing required view with ID: ".concat(
                                    dialogView2.getResources().getResourceName(i7)));
                }
                return;
            }
            case 6: {
                androidx.recyclerview.widget.RecyclerView.ViewHolder key = (PageKey) target;
                DjvuContainerListener djvuContainerListener = (DjvuContainerListener) argument;
                int position = key.getPosition();
                DjvuViewer viewer3 = (DjvuViewer) djvuContainerListener;
                ((PdfView) ((ReaderBinding) viewer3.views.readerBinding).djvuView).jumpToPage(position, true);
                return;
            }
            case 7: {
                String query = (String) argument;
                SearchHistoryHolder searchHistoryHolder = ((DjvuSearchHistoryView) ((SearchHistoryClickAction) target).target).holder;
                if (searchHistoryHolder != null) {
                    DjvuViewer viewer4 = (DjvuViewer) searchHistoryHolder.viewer;
                    ((SearchPanel) ((Panel) viewer4.views.panel).searchPanel).close();
                    viewer4.search(query, false);
                    return;
                }
                return;
            }
            case 9: {
                FileListAdapter fileListAdapter = (FileListAdapter) target;
                FileItem fileItem = (FileItem) argument;
                fileListAdapter.onItemClick.onClick(fileItem);
                return;
            }
            case 10: {
                MainActivity mainActivity2 = (MainActivity) target;
                BookFile3.BookFileDetail bookFileDetail = (BookFile3.BookFileDetail) argument;
                String sha1 = mainActivity2.currentBook.getSha1();
                if (mainActivity2.binding != null && !mainActivity2.isFinishing()) {

                    View menuView = LayoutInflater.from(mainActivity2)
                            .inflate(R.layout.popup_file_menu, null, false);
                    int i8 = R.id.btn_file_copy;
                    View firstItem = (LinearLayout) ViewBindings.findChildViewById(menuView, R.id.btn_file_copy);
                    if (firstItem != null) {
                        i8 = R.id.btn_file_delete;
                        View secondItem = (LinearLayout) ViewBindings.findChildViewById(menuView, R.id.btn_file_delete);
                        if (secondItem != null) {
                            i8 = R.id.btn_file_move;
                            View thirdItem = (LinearLayout) ViewBindings.findChildViewById(menuView, R.id.btn_file_move);
                            if (thirdItem != null) {
                                i8 = R.id.btn_file_edit;
                                View fourthItem = (LinearLayout) ViewBindings.findChildViewById(menuView, R.id.btn_file_edit);
                                if (fourthItem != null) {
                                    i8 = R.id.btn_file_open;
                                    View fifthItem = (LinearLayout) ViewBindings.findChildViewById(menuView, R.id.btn_file_open);
                                    if (fifthItem != null) {
                                        i8 = R.id.img_file_menu_premium;
                                        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(menuView, R.id.img_file_menu_premium);
                                        if (appCompatImageView != null) {
                                            ScrollView scrollView = (ScrollView) menuView;
                                            appCompatImageView.setImageDrawable(ResourcesCompat.getDrawable(
                                                    mainActivity2.getResources(),
                                                    AppPrefs.getInstance().isPremium() ? R.drawable.ic_file_menu_premium_active : R.drawable.img_book_bookshelf_pro,
                                                    mainActivity2.getTheme()));

                                            PopupWindow showScrollPopup = ProgressHelper.showScrollPopup(view, scrollView, true);
                                            firstItem.setOnClickListener(new DetailFileMenuListener(mainActivity2, showScrollPopup, sha1, bookFileDetail, 0));
                                            secondItem.setOnClickListener(new DetailFileMenuListener(mainActivity2, showScrollPopup, bookFileDetail, sha1));
                                            fourthItem.setOnClickListener(new DetailFileMenuListener(mainActivity2, showScrollPopup, sha1, bookFileDetail, 2));
                                            fifthItem.setOnClickListener(new DialogClickListener(mainActivity2, showScrollPopup, bookFileDetail, 6));
                                            thirdItem.setOnClickListener(new DetailFileMenuListener(mainActivity2, showScrollPopup, sha1, bookFileDetail, 3));
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    ThrowHelpers.throwNullPointer(
                            "Missing required view with ID: ".concat(
                                    menuView.getResources().getResourceName(i8)));
                }
                return;
            }
            case 11: {
                MainActivity mainActivity3 = (MainActivity) target;
                Runnable runnable2 = (Runnable) argument;
                mainActivity3.getClass();
                DialogManager dialogManager5 = DialogManager.getInstance();
                ActivityRunnable r22 = new ActivityRunnable(3, mainActivity3, runnable2);
                dialogManager5.dismissDialog(mainActivity3);
                View dialogView3 = LayoutInflater.from(mainActivity3)
                        .inflate(R.layout.dialog_confirm, null, false);
                int i10 = R.id.btn_dialog_left;
                View confirmView = (TextView) ViewBindings.findChildViewById(dialogView3, R.id.btn_dialog_left);
                if (confirmView != null) {
                    i10 = R.id.btn_dialog_right;
                    View cancelView3 = (TextView) ViewBindings.findChildViewById(dialogView3, R.id.btn_dialog_right);
                    if (cancelView3 != null) {
                        LinearLayout layout3 = (LinearLayout) dialogView3;
                        AlertDialog.Builder builder3 = new AlertDialog.Builder(mainActivity3);
                        builder3.setView(layout3);
                        cancelView3.setOnClickListener(new ClickListener(dialogManager5, 16));
                        confirmView.setOnClickListener(new ActionClickListener2(
                                3,
                                dialogManager5,
                                r22));

                        dialogManager5.showDialog(mainActivity3, builder3);
                        return;
                    }
                }
                ThrowHelpers.throwNullPointer(
                        "Missing required view with ID: ".concat(
                                dialogView3.getResources().getResourceName(i10)));
                return;
            }
            case 12: {
                MainActivity activity = (MainActivity) target;
                File file = (File) argument;
                if (file.exists()) {
                    Uri uriD = FileProvider.getUriForFile(activity.getApplicationContext(), "ru.quavilio.djvureaderdocviewer.provider", file);
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setDataAndType(uriD, "application/pdf");
                    intent.addFlags(1);
                    try {
                        activity.startActivity(intent);
                        return;
                    } catch (ActivityNotFoundException e2) {
                        activity.binding.notifier.showMessage(R.string.error_no_pdf_viewer);
                        return;
                    }
                }
                activity.binding.notifier.showMessage(R.string.file_not_found);
                return;
            }
            case 13: {
                Context mainActivity5 = (MainActivity) target;
                String str2 = (String) argument;
                ClipboardManager clipboardManager = mainActivity5.getSystemService(ClipboardManager.class);
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("copy_text", str2));
                    Toast.makeText(mainActivity5, mainActivity5.getString(R.string.copied_to_clipboard), 0).show();
                    return;
                }
                return;
            }
            case 14: {
                DjvuViewer viewer5 = ((QuoteHolder) target).viewer;
                viewer5.setMode(0);
                viewer5.showPageControls();
                viewer5.goToPage(((DjvuQuote.QuoteData) argument).getPageNum());
                return;
            }
            default: {
                MainActivityCallback callback = (MainActivityCallback) target;
                String str3 = (String) argument;
                MainActivity mainActivity6 = callback.activity;
                mainActivity6.searchHistory.addEntry(((TabLayout) mainActivity6.binding.searchTabs.tabLayout).getSelectedTabPosition(), str3);
                mainActivity6.refreshSearch();
                ((SearchPanel) mainActivity6.binding.panel.searchPanel).close();
                ((SearchPanel) mainActivity6.binding.panel.searchPanel).setText(str3);
                return;
            }
            case 8: {
                MainActivityCallback callback2 = (MainActivityCallback) target;
                String str4 = (String) argument;
                switch (callback2.kind) {
                    case 10: {
                        MainActivity activity2 = callback2.activity;
                        SearchHistoryAdapter searchHistoryAdapter = activity2.filterAdapter;
                        ArrayList arrayList3 = searchHistoryAdapter.items;
                        if (arrayList3.contains(str4)) {
                            int removedIndex = arrayList3.indexOf(str4);
                            if (removedIndex != -1) {
                                arrayList3.remove(removedIndex);
                                searchHistoryAdapter.notifyItemRangeRemoved(removedIndex, 1);
                            }
                        }
                        AppPrefs appPrefs = AppPrefs.getInstance();
                        ArrayList arrayList4 = appPrefs.filterList;
                        if (arrayList4.contains(str4)) {
                            arrayList4.remove(str4);
                            appPrefs.saveFilterList(arrayList4);
                        }
                        activity2.refreshLists();
                        return;
                    }
                    default: {
                        MainActivity activity3 = callback2.activity;
                        SearchHistoryAdapter searchHistoryAdapter2 = activity3.excludeAdapter;
                        ArrayList arrayList5 = searchHistoryAdapter2.items;
                        if (arrayList5.contains(str4)) {
                            int removedIndex2 = arrayList5.indexOf(str4);
                            if (removedIndex2 != -1) {
                                arrayList5.remove(removedIndex2);
                                searchHistoryAdapter2.notifyItemRangeRemoved(removedIndex2, 1);
                            }
                        }
                        AppPrefs appPrefs2 = AppPrefs.getInstance();
                        ArrayList arrayList6 = appPrefs2.excludeList;
                        if (arrayList6.contains(str4)) {
                            arrayList6.remove(str4);
                            appPrefs2.saveExcludeList(arrayList6);
                        }
                        activity3.refreshLists();
                        return;
                    }
                }
            }
        }
    }
}
