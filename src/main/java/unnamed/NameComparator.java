package unnamed;

import java.util.Comparator;
import java.util.Locale;

import ru.quavilio.djvureaderdocviewer.model.BookFile;

/**
 * Orders the books found by a search: names where the query stands earlier come first, then by
 * name.
 */
public final class NameComparator implements Comparator<Object> {
    public final int kind;
    public final String query;

    public NameComparator(int kind, String query) {
        this.kind = kind;
        this.query = query.toLowerCase(Locale.getDefault());
    }

    @Override
    public int compare(Object first, Object second) {
        String a = ((BookFile) first).getFilename().toLowerCase(Locale.getDefault());
        String b = ((BookFile) second).getFilename().toLowerCase(Locale.getDefault());
        int result = Integer.compare(a.indexOf(query), b.indexOf(query));
        return result != 0 ? result : a.compareTo(b);
    }
}
