/*
 * Checks the caller's scope for cancellation, then renders one page through the extractor.
 */
package unnamed

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import ru.quavilio.pdfium.common.ICore
import ru.quavilio.pdfium.common.IDocument

internal suspend fun CoroutineScope.runThumbnailTask(
    extractor: PageExtractor,
    file: File,
    config: ICore,
    callback: IDocument,
    page: Int,
    size: Int,
    prefix: String,
) {
    // A cancelled scope throws here before any page extraction starts.
    this.coroutineContext.ensureActive()
    // All arguments pass through unchanged, and any exception thrown by renderPage propagates out
    // of this task to its caller.
    extractor.renderPage(file, config, callback, page, size, prefix)
}
