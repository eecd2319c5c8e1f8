/*
 * Compares two books by the one key fixed at construction and negates the result for descending
 * order; ListFilter sorts an unfiltered library list with it.
 */
package unnamed;

import java.util.Comparator;

import ru.quavilio.djvureaderdocviewer.model.BookFile;

/**
 * Orders books by sortType (0 modification date, 1 size, 2 name) in sortOrder (1 ascending, -1
 * descending).
 */
public final class FileComparator implements Comparator<Object> {
    public final int sortType;
    public final int sortOrder;

    public FileComparator(int sortType, int sortOrder) {
        this.sortType = sortType;
        this.sortOrder = sortOrder;
    }

    @Override
    public int compare(Object first, Object second) {
        // Both arguments must be BookFile objects, or the cast throws ClassCastException.
        BookFile a = (BookFile) first;
        BookFile b = (BookFile) second;
        int result;
        // Any sortType other than 1 or 2 falls to modification date.
        switch (sortType) {
            case 1:
                result = Long.compare(a.getSize(), b.getSize());
                break;
            case 2:
                result = a.getFilename().compareToIgnoreCase(b.getFilename());
                break;
            default:
                result = Long.compare(a.getLastModified(), b.getLastModified());
                break;
        }
        // Only -1 reverses; any other sortOrder, 0 included, keeps ascending.
        return sortOrder == -1 ? -result : result;
    }
}
