package unnamed

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.runThumbnailBatch(
    pages: IntProgression,
    extractor: PageExtractor,
    file: File,
    config: ExtractionConfig,
    callback: ExtractionCallback,
    size: Int,
    prefix: String,
) {
    val jobs = ArrayList<Deferred<Unit>>()
    // 循环生成
    for (page in pages) {
        // One job per page on the extractor's dispatcher, so pages may finish in any order.
        jobs.add(async(extractor.dispatcher) {
            runThumbnailTask(extractor, file, config, callback, page, size, prefix)
        })
    }
    Utils.awaitAll(jobs)
}
