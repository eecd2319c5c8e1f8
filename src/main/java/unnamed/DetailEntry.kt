package unnamed

/**
 * One copy of a book found on the device: the book's sha1 (FileKeys.keyFor) and the copy's path.
 * Two entries are equal when both match.
 */
data class DetailEntry(@JvmField val sha1: String, @JvmField val path: String)
