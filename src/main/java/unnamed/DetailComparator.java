package unnamed;

import java.util.Comparator;

import ru.quavilio.djvureaderdocviewer.model.BookFile3;

/** Kind 0 orders a book's copies by their files' modification times, oldest first. */
public final class DetailComparator implements Comparator<BookFile3.BookFileDetail> {
    public final int kind;

    public DetailComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(BookFile3.BookFileDetail first, BookFile3.BookFileDetail second) {
        return BookFile3.compareByModifiedTime(first, second);
    }
}
