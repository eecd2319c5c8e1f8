package ru.quavilio.djvureaderdocviewer.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ru.quavilio.djvureaderdocviewer.App;
import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.activity.MainActivity;
import ru.quavilio.djvureaderdocviewer.model.BookFile;
import ru.quavilio.djvureaderdocviewer.model.DjvuMetaData;
import unnamed.ActionClickListener2;
import unnamed.MetaEditorTask;
import unnamed.SizeFormatter;

/**
 * The BOOK_DETAIL screen: the book being read (MainActivity.currentBook) with its title, its page
 * count and metadata read from its first copy, and its copies on the device, each with a menu
 * button that opens the copy's popup (ActionClickListener2 10). The screen shows the book again
 * each time it becomes visible, and on update.
 */
public class BookDetailView extends LinearLayout {
    private TextView titleView;
    private TextView pagesView;
    private LinearLayout metaList;
    private LinearLayout fileList;
    /** Counts the reads of the file, so that only the newest one is shown. */
    private int loads;

    public BookDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.details_title);
        pagesView = findViewById(R.id.details_pages);
        metaList = findViewById(R.id.details_meta);
        fileList = findViewById(R.id.details_files);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this && visibility == VISIBLE && fileList != null) {
            update();
        }
    }

    /**
     * Shows MainActivity.currentBook; its pages and metadata follow once read on App.executor. A
     * hidden screen waits until it is shown.
     */
    public void update() {
        if (getVisibility() != VISIBLE) {
            return;
        }
        MainActivity activity = (MainActivity) getContext();
        BookFile book = activity.currentBook;
        int load = ++loads;
        pagesView.setText("");
        metaList.removeAllViews();
        fileList.removeAllViews();
        if (book == null || book.isEmptyDetails()) {
            titleView.setText("");
            return;
        }
        titleView.setText(book.getTitle());
        List<BookFile.BookFileDetail> details = book.getDetails();
        for (int i = 0; i < details.size(); i++) {
            BookFile.BookFileDetail detail = details.get(i);
            View row = LayoutInflater.from(getContext()).inflate(R.layout.details_item_file, fileList, false);
            ((TextView) row.findViewById(R.id.details_file_path)).setText(detail.getFilepath());
            ((TextView) row.findViewById(R.id.details_file_info)).setText(getContext().getString(R.string.details_file_info,
                    book.getModifiedDateString(i), SizeFormatter.format(new File(detail.getFilepath()).length())));
            row.findViewById(R.id.details_file_menu).setOnClickListener(new ActionClickListener2(10, activity, detail));
            fileList.addView(row);
        }
        String path = book.getFirstPath();
        App.executor.execute(() -> {
            List<DjvuMetaData> meta = new ArrayList<>();
            int pages = MetaEditorTask.read(path, meta);
            App.executor.post(() -> {
                if (load == loads) {
                    // The copy keeps the metadata read, so the title is the book's own.
                    book.addMeta(path, meta);
                    titleView.setText(book.getTitle());
                    pagesView.setText(getContext().getString(R.string.details_pages, pages));
                    for (DjvuMetaData entry : meta) {
                        DjvuMetaEditor.addRow(metaList, entry);
                    }
                }
            });
        });
    }
}
