/*
 * Loads each entry in array order and hands it to the scanner's main-thread callback before
 * starting the next one.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadEntries(
    entries: Array<DetailEntry>,
    outer: DocumentScanner,
) {
    val list: Array<DetailEntry> = entries
    val size = list.size
    var i = 0
    while (i < size) {
        val entry = list[i]
        // Runs in the caller's context, so onLoaded for this entry only runs once the load
        // returns.
        outer.loadEntry(entry.sha1, entry.path)
        withContext(Dispatchers.Main) {
            outer.onLoaded(entry)
        }
        i++
    }
}
