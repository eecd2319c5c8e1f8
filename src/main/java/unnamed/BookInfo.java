package unnamed;

import java.util.List;

import ru.quavilio.djvureaderdocviewer.model.DjvuMetaData;

/** What the scan read from one copy of a book: its metadata, sorted by key, and its page count. */
public final class BookInfo {
    public final String sha1;
    public final String path;
    public final List<DjvuMetaData> meta;
    public final int pageCount;

    public BookInfo(String sha1, String path, List<DjvuMetaData> meta, int pageCount) {
        this.sha1 = sha1;
        this.path = path;
        this.meta = meta;
        this.pageCount = pageCount;
    }
}
