package unnamed

import android.widget.ImageView
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadBookInfoStep(
    outer: DocumentScanner,
    filePath: DetailEntry,
) {
    // Once the list holds three or more entries, each add that leaves it at that size or above
    // triggers an update on the main thread.
    outer.entries.add(filePath)
    if (outer.entries.size >= 3) {
        // 更新条目
        withContext(Dispatchers.Main) {
            updateBatch(outer)
        }
    }
}

internal suspend fun loadCoverImage(self: CoverView, entry: String?) {
    // Decoding runs on IO, and the view is set only after control returns to the caller's
    // dispatcher.
    val data = withContext(Dispatchers.IO) {
        DataLoader.load(entry)
    }
    (self.config.imageView as ImageView).setImageBitmap(data)
}

internal suspend fun loadThumbnailForFile(
    self: ThumbnailLoader,
    file: File,
) {
    var thumb = when {
        // The first primary extension goes through loadThumbnail. Other supported ones decode at a
        // sixth of the screen size, e.g. 1080x1920 gives 180x320.
        Utils.PRIMARY_EXTENSIONS[0] == FileUtil.readPath(file) -> self.loadThumbnail(file.absolutePath)
        FileUtil.readPath(file) in Utils.SUPPORTED_EXTENSIONS ->
            BitmapUtil.decodeSampled(
                ScreenMetrics.width() / 6,
                ScreenMetrics.height() / 6,
                file.absolutePath
            )

        else -> null
    }
    // Unsupported files give null, so the view is left untouched.
    thumb?.let {
        withContext(Dispatchers.Main) {
            self.setThumbnail(it)
        }
    }
}
