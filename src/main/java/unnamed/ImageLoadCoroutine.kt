/*
 * Queues loaded entries and flushes them in groups on the main thread. It also picks a thumbnail
 * source by file extension, decodes the thumbnail on IO and sets the result on the main thread.
 */
package unnamed

import android.widget.ImageView
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun loadBookInfoStep(
    outer: DocumentScanner,
    entry: DetailEntry,
) {
    outer.queuedItems.add(entry)
    // With three or more entries queued, updateBatch runs on Main; a smaller queue waits for later
    // entries.
    if (outer.queuedItems.size >= 3) {
        // 更新条目
        withContext(Dispatchers.Main) {
            updateBatch(outer)
        }
    }
}

/** DjVu files show their book's cached cover; the image files decode themselves. */
private val PRIMARY_EXTENSIONS = arrayOf("djvu")
private val SUPPORTED_EXTENSIONS = arrayOf("jpg", "jpeg", "png", "bmp", "webp", "gif")

/** Loads the file's thumbnail into the picker row on IO, in the adapter's scope. */
fun launchThumbnail(scope: CoroutineScope, file: File, holder: ThumbnailLoader): Job =
    scope.launch(Dispatchers.IO) { loadThumbnailForFile(holder, file) }

internal suspend fun loadThumbnailForFile(
    holder: ThumbnailLoader,
    file: File,
) {
    var thumb = when {
        // Only the first PRIMARY_EXTENSIONS element is compared, so djvu files go to the holder's
        // loadThumbnail.
        PRIMARY_EXTENSIONS[0] == FileUtil.getExtension(file) -> holder.loadThumbnail(file.absolutePath)
        // Decoding targets one sixth of the screen size, for example 180x320 on a 1080x1920
        // screen.
        FileUtil.getExtension(file) in SUPPORTED_EXTENSIONS ->
            BitmapDecoder.decodeFile(
                ScreenMetrics.getScreenWidth() / 6,
                ScreenMetrics.getScreenHeight() / 6,
                file.absolutePath
            )

        else -> null
    }
    // A null thumbnail, such as for an unlisted extension, leaves the holder unchanged.
    thumb?.let {
        withContext(Dispatchers.Main) {
            holder.setThumbnail(it)
        }
    }
}
