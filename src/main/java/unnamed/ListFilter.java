/*
 * Filters one of two adapters, chosen by kind: 0 for a library ListState of books, and any other
 * value for a file picker FileListAdapter of FileItem rows. performFiltering builds the result
 * list off the main thread, and publishResults submits it to that adapter's AsyncListDiffer on the
 * main thread. With a non-empty query, both branches first submit an empty list, so the results
 * replace the shown rows instead of being diffed against them.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Filter;

import androidx.recyclerview.widget.AsyncListDiffer;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.quavilio.djvureaderdocviewer.model.BookFile;

public final class ListFilter extends Filter {
    /**
     * kind also decides the cast of source, so a mismatched adapter throws ClassCastException.
     */
    public final int kind;
    public final BaseListAdapter source;

    public ListFilter(BaseListAdapter source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence cs) {
        int index = 0;
        String query = "";
        switch (kind) {
            case 0: {
                ListState state = (ListState) source;
                ArrayList filter = new ArrayList<>();
                if (cs != null) {
                    query = cs.toString();
                }
                boolean empty = TextUtils.isEmpty(query);
                ArrayList items = state.items;
                // An empty query keeps all books and applies the saved sort, except when sortType
                // is -1 or the list is the recent one (viewType 1).
                if (empty) {
                    filter.addAll(items);
                    final int sortType = AppPrefs.getInstance().sortType;
                    final int sortOrder = AppPrefs.getInstance().sortOrder;
                    if (sortType != -1 && state.viewType != 1) {
                        Collections.sort(filter, new FileComparator(sortType, sortOrder));
                    }
                } else {
                    int size = items.size();
                    while (index < size) {
                        Object item = items.get(index);
                        index++;
                        BookFile book = (BookFile) item;
                        // This is a case-insensitive substring test: query "ma" keeps "Math.djvu"
                        // and "Grammar.djvu".
                        if (book.getFilename().toLowerCase().contains(query.toLowerCase())) {
                            filter.add(book);
                        }
                    }
                    // Search hits are ordered by NameComparator with the query, not by the saved
                    // sort.
                    Collections.sort(filter, new NameComparator(1, query));
                }
                final Filter.FilterResults filterResults = new Filter.FilterResults();
                filterResults.values = filter;
                return filterResults;
            }

            default: {
                if (cs != null) {
                    String text = cs.toString();
                    if (text != null) {
                        query = text;
                    }
                }
                // hasQuery is 1 for a non-empty query and 0 otherwise, reusing index, which is
                // still 0 here.
                int hasQuery = query.length() > 0 ? 1 : index;
                Filter.FilterResults filter = new Filter.FilterResults();
                Iterable items = ((FileListAdapter) source).items;
                // Without a query, the adapter's own items object is passed on, not a copy.
                if (hasQuery != 0) {
                    ArrayList matches = new ArrayList();
                    for (Object fileItem : items) {
                        // ignoreCase is true, so "pdf" matches "Report.PDF".
                        if (StringsKt.contains(((FileItem) fileItem).name, query, true)) {
                            matches.add(fileItem);
                        }
                    }
                    items = matches;
                }
                filter.values = items;
                return filter;
            }
        }
    }

    @Override
    public final void publishResults(CharSequence charSequence, final Filter.FilterResults filter) {
        String query = "";
        switch (kind) {
            case 0: {
                final AsyncListDiffer differ = ((ListState) source).differ;
                // A null result leaves the shown list as it is.
                if (filter != null) {
                    final List results = (List) filter.values;
                    boolean empty = TextUtils.isEmpty(charSequence != null ? charSequence.toString() : query);
                    boolean searching = !empty;
                    if (!empty) {
                        differ.submitList(null, null);
                    }
                    // The commit callback runs once the differ has applied the results.
                    differ.submitList(results, new ListUpdateTask(this, results, searching));
                }
                return;
            }
            default: {
                final BaseListAdapter adapter = (FileListAdapter) source;
                final AsyncListDiffer differ = adapter.differ;
                Object values;
                if (filter != null) {
                    values = filter.values;
                } else {
                    values = null;
                }
                List list;
                // Values that are not a List, or a null result, show as an empty list.
                if (values instanceof List) {
                    list = (List) values;
                } else {
                    list = null;
                }
                List emptyList = Collections.emptyList();
                if (list == null) {
                    list = emptyList;
                }
                if (charSequence != null) {
                    String string = charSequence.toString();
                    if (string != null) {
                        query = string;
                    }
                }
                if (query.length() > 0) {
                    differ.submitList(emptyList, null);
                }
                // TaskRunnable2 kind 9 gets the adapter and the list after the differ commits.
                differ.submitList(list, new TaskRunnable2(9, adapter, list));
                return;
            }
        }
    }
}
