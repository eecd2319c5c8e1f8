/*
 * Starts one thumbnail task per page on the extractor's dispatcher, all running concurrently, and
 * suspends until every task has finished.
 */
package unnamed

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import ru.quavilio.pdfium.common.ICore
import ru.quavilio.pdfium.common.IDocument

internal suspend fun CoroutineScope.runThumbnailBatch(
    pages: IntProgression,
    extractor: PageExtractor,
    file: File,
    config: ICore,
    callback: IDocument,
    size: Int,
    prefix: String,
) {
    val jobs = ArrayList<Deferred<Unit>>()
    // 循环生成
    for (page in pages) {
        jobs.add(async(extractor.dispatcher) {
            runThumbnailTask(extractor, file, config, callback, page, size, prefix)
        })
    }
    // Resumes only after all the tasks complete, or throws on the first task that fails.
    jobs.awaitAll()
}
