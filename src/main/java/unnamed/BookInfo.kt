package unnamed

import ru.quavilio.djvureaderdocviewer.model.DjvuMetaData

/** What the scan read from one copy of a book: its metadata, sorted by key, and its page count. */
class BookInfo(
    @JvmField val sha1: String,
    @JvmField val path: String,
    @JvmField val meta: List<DjvuMetaData>,
    @JvmField val pageCount: Int,
)
