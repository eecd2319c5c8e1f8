package unnamed

import android.graphics.Bitmap
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job
import ru.quavilio.djvureaderdocviewer.App

/**
 * A row of the file picker's list: its views, the adapter it belongs to, and the
 * job loading its thumbnail.
 */
class ThumbnailLoader(
    @JvmField val adapter: FileListAdapter,
    @JvmField val views: LoaderConfig,
) : RecyclerView.ViewHolder(views.root) {

    @JvmField
    var loadJob: Job? = null

    /** The cached cover of the book at the path, if the library has one. */
    fun loadThumbnail(path: String): Bitmap? {
        val key = FileKeys.keyFor(path) ?: return null
        // A file that is not found yields null rather than an exception.
        val documentFile = FileFinder.findPreviewFile(App.instance, key)
        if (!documentFile.exists()) return null
        // Asks for one sixth of each screen dimension. For example, a 1080x1920 screen gives
        // 180x320.
        return BitmapDecoder.decodeFile(
            ScreenMetrics.getScreenWidth() / 6,
            ScreenMetrics.getScreenHeight() / 6,
            documentFile.absolutePath
        )
    }

    fun setThumbnail(bitmap: Bitmap) {
        views.iconView.imageTintList = null
        views.iconView.setImageBitmap(bitmap)
    }
}
