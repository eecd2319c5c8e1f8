package unnamed;

import java.util.Comparator;

import ru.quavilio.djvureaderdocviewer.model.BookFile;

/** Kind 0 orders a book's copies by their files' modification times, oldest first. */
public final class DetailComparator implements Comparator<BookFile.BookFileDetail> {
    public final int kind;

    public DetailComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(BookFile.BookFileDetail first, BookFile.BookFileDetail second) {
        return BookFile.compareByModifiedTime(first, second);
    }
}
