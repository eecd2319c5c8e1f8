/*
 * Runs one page-extraction job as a suspend function. It resets the extractor's timer and
 * counters, recreates an empty image cache folder, and opens the document on the IO dispatcher. It
 * then hands the document to converter.extractPages and closes it once that call ends. Start, both
 * early exits and success are reported only through converter.updateState.
 */
package unnamed

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.quavilio.djvureaderdocviewer.App
import ru.quavilio.djvureaderdocviewer.activity.MainActivity
import ru.quavilio.djvureaderdocviewer.model.FileConvertSettings
import ru.quavilio.pdfium.common.ICore
import ru.quavilio.pdfium.common.IDocument

class ConvertDocumentCoroutine(
    private val converter: PageExtractor,
    private val activity: MainActivity,
    private val settings: FileConvertSettings
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        converter.updateState(ConvertStateBlock(1))

        converter.startTimeMs = System.currentTimeMillis()
        // Counters are zeroed before any page is extracted, so progress figures start from this
        // run alone.
        converter.completedPages.set(0)
        converter.totalBytesWritten.set(0L)

        // Start from an empty cache directory
        ProgressHelper.deleteRecursively(File(App.instance.applicationContext.filesDir, "cache_converted_images"))
        val cacheDir = File(App.instance.applicationContext.filesDir, "cache_converted_images")
        // If the folder is still missing and cannot be created, state 2 is reported and nothing is
        // opened.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            converter.updateState(ConvertStateBlock(2))
            return
        }

        // The block's result is cast to the core/document pair, and a null result is reported as
        // state 3.
        @Suppress("UNCHECKED_CAST")
        val opened = withContext(Dispatchers.IO, ContextBlock(settings.filepath, activity))
                as Pair<ICore, IDocument>?
        if (opened == null) {
            converter.updateState(ConvertStateBlock(3))
            return
        }

        val core = opened.first
        val document = opened.second
        // The document is closed also when a page fails or the run is cancelled.
        try {
            converter.extractPages(
                core,
                document,
                cacheDir,
                settings.filename,
                settings.pagesRange
            )
        } finally {
            core.closeDocument(document)
        }

        // This is reached only when extractPages returns normally. An exception leaves through the
        // finally block, which closes the document, and skips this result.
        converter.updateState(ConvertResultBlock(settings))
    }
}
