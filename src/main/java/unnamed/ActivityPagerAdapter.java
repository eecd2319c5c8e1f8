package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.activity.MainActivity;
import ru.quavilio.djvureaderdocviewer.model.BookFile;

/**
 * The main pager's adapter: one page for each book list of types/DjvuFilesType (ALL, RECENT,
 * FAVORITES). Each list is kept in AppPrefs as JSON and shown by its ListState (fileSection,
 * recentSection, folderSection).
 */
public final class ActivityPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String[] KEYS = {"PREF_FILES_LIST", "PREF_RECENT_FILES_LIST", "PREF_FAVORITE_FILES_LIST"};

    public final MainActivity activity;
    public final ListState fileSection;
    public final ListState recentSection;
    public final ListState folderSection;
    /** The three lists' sections, by page. */
    public final List<ListState> items;
    /** All books the app knows: the ALL list. */
    public final ArrayList files;
    /** The pages bound now, by page, with their state (SHOW_LIST, HIDE_LIST, EMPTY_SEARCH). */
    public final Map<Integer, String> entries = new HashMap<>();
    private final Map<Integer, View> pages = new HashMap<>();
    /** The library search text; empty shows every book. */
    public String query = "";

    public ActivityPagerAdapter(MainActivity activity) {
        this.activity = activity;
        fileSection = new ListState(activity, this, 0);
        recentSection = new ListState(activity, this, 1);
        folderSection = new ListState(activity, this, 2);
        items = Arrays.asList(fileSection, recentSection, folderSection);
        for (ListState section : items) {
            section.items.addAll(load(KEYS[section.mode]));
        }
        files = fileSection.items;
    }

    private static List<BookFile> load(String key) {
        List<BookFile> list = AppPrefs.getInstance().readJsonList(key, new TypeToken<ArrayList<BookFile>>() {
        }.getType());
        // Copies whose files are gone (deleted or moved outside the app) leave; so does a book left
        // without copies.
        list.removeIf(book -> {
            book.checkDeletedFiles();
            return book.isEmptyDetails();
        });
        return list;
    }

    public List getList(int list) {
        return items.get(list).items;
    }

    /** Replaces a list's books, saves it and shows it again. */
    public void setList(int list, List books) {
        ListState section = items.get(list);
        if (books != section.items) {
            section.items.clear();
            section.items.addAll(books);
        }
        AppPrefs.getInstance().putString(KEYS[list], new Gson().toJson(section.items));
        refresh(list);
    }

    /** Puts the book first in RECENT, and into ALL when it is new there. */
    public void addToRecent(BookFile book) {
        ArrayList recent = recentSection.items;
        recent.removeIf(item -> ((BookFile) item).getSha1().equals(book.getSha1()));
        recent.add(0, book);
        setList(1, recent);
        addFound(book);
    }

    /** Adds a book to ALL, or a new copy of it to the book that is there already. */
    public void addFound(BookFile book) {
        BookFile known = find(files, book.getSha1());
        if (known != null) {
            boolean added = false;
            for (BookFile.BookFileDetail detail : book.getDetails()) {
                added |= known.addDetail(detail);
            }
            if (added) {
                setList(0, files);
            }
            return;
        }
        files.add(book);
        setList(0, files);
    }

    /** The book of the list with that sha1, or null. */
    public BookFile find(List list, String sha1) {
        for (Object item : list) {
            if (((BookFile) item).getSha1().equals(sha1)) {
                return (BookFile) item;
            }
        }
        return null;
    }

    /** A new copy of the book sha1, if the list has the book. */
    public void addDetail(int list, String sha1, BookFile.BookFileDetail detail) {
        BookFile book = find(getList(list), sha1);
        if (book != null && book.addDetail(detail)) {
            setList(list, getList(list));
        }
    }

    /** A copy of the book sha1 is gone; a book without copies leaves the list. */
    public void removeDetail(int list, String sha1, BookFile.BookFileDetail detail) {
        BookFile book = find(getList(list), sha1);
        if (book != null) {
            book.removeDetail(detail);
            if (book.isEmptyDetails()) {
                getList(list).remove(book);
            }
            setList(list, getList(list));
        }
    }

    /**
     * The file of a copy of the book sha1 was deleted: it leaves the book, and a book without
     * copies leaves the list. The book may have lost the copy already (the lists and the book
     * shown can be one object), so it is found by its sha1.
     */
    public void removeFileDetail(int list, String sha1, BookFile.BookFileDetail detail) {
        removeDetail(list, sha1, detail);
    }

    /**
     * A copy now belongs to the book entry.sha1 (its file changed): it is added there, and ALL
     * gets a new book when it has none with that sha1.
     */
    public void updateEntry(int list, DetailEntry entry) {
        BookFile book = find(getList(list), entry.sha1);
        if (book != null) {
            addDetail(list, entry.sha1, new BookFile.BookFileDetail(entry.path));
        } else if (list == 0) {
            book = new BookFile(entry.sha1);
            book.addDetail(entry.path);
            addFound(book);
        }
    }

    /** The book's cover is ready: its rows load their preview again. */
    public void updatePreview(String sha1) {
        for (ListState section : items) {
            List shown = section.differ.getCurrentList();
            for (int i = 0; i < shown.size(); i++) {
                if (((BookFile) shown.get(i)).getSha1().equals(sha1)) {
                    section.notifyItemChanged(i, "UPDATE_PREVIEW");
                }
            }
        }
    }

    /** Shows the list again through the search filter, which also sorts it. */
    public void refresh(int list) {
        items.get(list).filter.filter(query);
    }

    /** Called when a list has been filtered: state is SHOW_LIST, HIDE_LIST or EMPTY_SEARCH. */
    public void setState(int list, String state) {
        entries.put(list, state);
        View page = pages.get(list);
        if (page == null) {
            return;
        }
        boolean show = "SHOW_LIST".equals(state);
        page.findViewById(R.id.book_list).setVisibility(show ? View.VISIBLE : View.GONE);
        TextView empty = page.findViewById(R.id.book_list_empty);
        empty.setVisibility(show ? View.GONE : View.VISIBLE);
        empty.setText("EMPTY_SEARCH".equals(state) ? R.string.empty_search : R.string.empty_book_list);
        page.findViewById(R.id.book_list_access).setVisibility(show || activity.hasStorageAccess ? View.GONE : View.VISIBLE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View page = LayoutInflater.from(parent.getContext()).inflate(R.layout.page_book_list, parent, false);
        page.findViewById(R.id.book_list_access).setOnClickListener(new MainMenuClickListener2(activity, 0));
        return new RecyclerView.ViewHolder(page) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListState section = items.get(position);
        RecyclerView list = holder.itemView.findViewById(R.id.book_list);
        pages.put(position, holder.itemView);
        // A bound page gets its state from now on (ListUpdateTask waits for the FAVORITES page).
        entries.putIfAbsent(position, null);
        list.setLayoutManager(section.displayType == 1 ? new GridLayoutManager(list.getContext(), 3)
                : new LinearLayoutManager(list.getContext()));
        if (list.getAdapter() != section) {
            list.setAdapter(section);
        } else {
            section.notifyDataSetChanged();
        }
        refresh(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // PAYLOAD_UPDATE_DISPLAY_TYPE and a full bind both lay the page out again.
        onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
