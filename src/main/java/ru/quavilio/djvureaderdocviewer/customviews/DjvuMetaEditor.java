package ru.quavilio.djvureaderdocviewer.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.quavilio.djvureaderdocviewer.App;
import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.model.BookFile;
import ru.quavilio.djvureaderdocviewer.model.DjvuMetaData;
import unnamed.ActionClickListener2;
import unnamed.ActivityRef;
import unnamed.MetaEditorTask;
import unnamed.MetaStore;
import unnamed.SearchHistoryClickAction;

/**
 * The DJVU_EDIT screen: the metadata of one copy of a book, one row per key. Tapping a row edits
 * its value (ActionClickListener2 5), and metaStore writes the new value into the file.
 */
public class DjvuMetaEditor extends LinearLayout {
    /** The document-info keys, listed in this order even when the file lacks them; other keys follow. */
    private static final List<String> KEYS = Arrays.asList("Title", "Author", "Subject", "Keywords",
            "Creator", "Producer", "CreationDate", "ModDate", "Trapped");

    public ActivityRef activityRef;
    public final MetaStore metaStore = new MetaStore(this);
    /** The key of the book that the copy belongs to, and the copy. */
    public String sha1;
    public BookFile.BookFileDetail detail;
    /** The save running now, or null. */
    public MetaEditorTask task;
    private final List<DjvuMetaData> items = new ArrayList<>();
    private TextView fileView;
    private LinearLayout listView;

    public DjvuMetaEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        fileView = findViewById(R.id.meta_editor_file);
        listView = findViewById(R.id.meta_editor_list);
    }

    /** Shows the metadata of a copy of the book sha1; it is read from the file on App.executor. */
    public void open(String sha1, BookFile.BookFileDetail detail) {
        this.sha1 = sha1;
        this.detail = detail;
        fileView.setText(detail.getFilepath());
        items.clear();
        listView.removeAllViews();
        String path = detail.getFilepath();
        App.executor.execute(() -> {
            List<DjvuMetaData> meta = new ArrayList<>();
            MetaEditorTask.read(path, meta);
            App.executor.post(() -> {
                if (this.detail == detail) {
                    show(meta);
                }
            });
        });
    }

    /** The value shown for key; "" when the file has none. */
    public String getValue(String key) {
        for (DjvuMetaData item : items) {
            if (item.getKey().equals(key)) {
                return item.getValue();
            }
        }
        return "";
    }

    /** A save failed (ActivityRef.clear): the values shown stay as they were. */
    public void onSaveFailed() {
        task = null;
    }

    /**
     * A save is in the file (ActivityRef.release). The file's content changed, so the copy now has
     * the key the task computed, and the values shown are those read back from the file.
     */
    public void onSaved() {
        MetaEditorTask task = this.task;
        this.task = null;
        if (task != null && detail != null && detail.getFilepath().equals(task.path)) {
            sha1 = task.sha1;
            detail.addMeta(task.saved);
            show(task.saved);
        }
    }

    private void show(List<DjvuMetaData> meta) {
        items.clear();
        for (String key : KEYS) {
            String value = "";
            for (DjvuMetaData entry : meta) {
                if (entry.getKey().equals(key)) {
                    value = entry.getValue();
                }
            }
            items.add(new DjvuMetaData(key, value));
        }
        for (DjvuMetaData entry : meta) {
            if (!KEYS.contains(entry.getKey())) {
                items.add(entry);
            }
        }
        listView.removeAllViews();
        SearchHistoryClickAction target = new SearchHistoryClickAction(5, this);
        for (DjvuMetaData item : items) {
            addRow(listView, item).setOnClickListener(new ActionClickListener2(5, target, item));
        }
    }

    /** Adds a row showing the entry's key over its value to list, and returns the row. */
    public static View addRow(LinearLayout list, DjvuMetaData entry) {
        View row = LayoutInflater.from(list.getContext()).inflate(R.layout.details_item_meta, list, false);
        ((TextView) row.findViewById(R.id.details_meta_key)).setText(entry.getKey());
        ((TextView) row.findViewById(R.id.details_meta_value)).setText(entry.getValue());
        list.addView(row);
        return row;
    }
}
