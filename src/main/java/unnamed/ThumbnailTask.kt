package unnamed

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

internal suspend fun CoroutineScope.runThumbnailTask(
    extractor: PageExtractor,
    file: File,
    config: ExtractionConfig,
    callback: ExtractionCallback,
    page: Int,
    size: Int,
    prefix: String,
) {
    // A cancelled scope throws here before any page extraction starts.
    this.coroutineContext.ensureActive()
    extractor.extractPage(file, config, callback, page, size, prefix)
}
