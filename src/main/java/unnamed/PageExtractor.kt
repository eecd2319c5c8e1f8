package unnamed

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.quavilio.djvureaderdocviewer.App
import ru.quavilio.djvureaderdocviewer.R
import ru.quavilio.djvureaderdocviewer.activity.MainActivity
import ru.quavilio.djvureaderdocviewer.model.ExtractProgress
import ru.quavilio.pdfium.common.ICore
import ru.quavilio.pdfium.common.IDocument
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * PageExtractor — конвертер страниц документа в PNG изображения с отчётом о прогрессе.
 */
class PageExtractor(
    activity: MainActivity,
    @JvmField var app: ConversionListener?
) {
    @JvmField var extractor: Job? = null

    val scope = activity.lifecycleScope

    // Диспетчер рендеринга: не более четырёх задач одновременно
    val dispatcher = Dispatchers.IO.limitedParallelism(4)

    // Счётчик обработанных страниц
    val completedPages = AtomicInteger(0)
    // Время начала конвертации — для расчёта скорости
    @Volatile var startTimeMs: Long = 0L
    // Суммарный размер сконвертированных файлов
    val totalBytesWritten = AtomicLong(0)

    /**
     * Конвертировать указанные страницы документа в PNG.
     */
    suspend fun extractPages(
        renderer: ICore,
        doc: IDocument,
        outputDir: File,
        basePrefix: String,
        pageRange: IntProgression
    ) {
        // Assumes a step of one: the range 0..9 gives 10 pages.
        val total = pageRange.last - pageRange.first + 1
        // Sends the counter as it stands before any page is launched.
        reportProgress(completedPages.get(), total)

        // Returns only after every page coroutine ends; a page that throws cancels the rest, and
        // the error is rethrown here.
        coroutineScope {
            for (i in pageRange) {
                launch(dispatcher) {
                    renderPage(outputDir, renderer, doc, i, total, basePrefix)
                }
            }
        }
    }

    /**
     * Рендерит одну страницу в PNG файл.
     */
    internal suspend fun renderPage(
        outputDir: File,
        renderer: ICore,
        document: IDocument,
        pageIndex: Int,
        totalPages: Int,
        fileName: String
    ) {
        try {
            val pageOrig = renderer.getPageSize(document, pageIndex)

            // Страницы без размера пропускаются, но учитываются в прогрессе
            if (pageOrig != null && pageOrig.width > 0 && pageOrig.height > 0) {
                val bitmap = Bitmap.createBitmap(pageOrig.width, pageOrig.height, Bitmap.Config.ARGB_8888)
                renderer.openPage(document, pageIndex)
                renderer.renderPageBitmap(
                    document,
                    bitmap,
                    pageIndex,
                    0, 0,
                    bitmap.width, bitmap.height,
                    null
                )

                // Page numbers in file names start at one: prefix "doc" and index 0 give
                // "doc_1.png".
                val file = File(outputDir, String.format("%s_%d.png", fileName, pageIndex + 1))
                try {
                    try {
                        FileOutputStream(file).use { fos ->
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                        }
                        // Суммируем реальный размер файла для расчёта итогового размера
                        totalBytesWritten.addAndGet(file.length())
                    } catch (e: IOException) {
                        // Страница, которую не удалось сохранить, пропускается
                    }
                } finally {
                    // Frees the bitmap even when writing fails.
                    bitmap.recycle()
                }
            }
        } catch (e: OutOfMemoryError) {
            // Running out of memory skips only this page: it is counted and the other pages keep
            // going.
            reportProgress(completedPages.incrementAndGet(), totalPages)
            return
        } catch (e: Throwable) {
            // Still counted, then rethrown so the enclosing scope cancels the remaining pages.
            reportProgress(completedPages.incrementAndGet(), totalPages)
            throw e
        }
        reportProgress(completedPages.incrementAndGet(), totalPages)
    }

    /**
     * Отправляет обновление прогресса в главный поток.
     */
    suspend fun reportProgress(completed: Int, total: Int) {
        // Integer percent: 3 of 7 gives 42. Total must not be zero.
        val percent = (completed * 100) / total
        // startTimeMs must be set before extraction starts.
        val elapsedSec = (System.currentTimeMillis() - startTimeMs) / 1000.0
        // Защита от деления на ноль
        val speed = completed / (if (elapsedSec < 0.001) 0.001 else elapsedSec)
        // 10 pages in 5 s gives 2 pages/s, so 20 pages left gives an ETA of 10 s. The ETA is -1
        // when nothing is done.
        val etaSeconds = if (speed > 0) ((total - completed) / speed).toLong() else -1L
        val writtenBytes = totalBytesWritten.get()
        val status = App.instance.applicationContext
            .getString(R.string.convert_progress_pages, completed, total)

        val progress = ExtractProgress(
            percent,
            completed,
            total,
            speed,
            etaSeconds,
            writtenBytes,
            status
        )
        execute {
            app?.onProgress(progress)
        }
    }

    /**
     * Suspends the caller until the listener has run on the main thread.
     */
    suspend fun execute(listener: () -> Unit) = withContext(Dispatchers.Main) {
        listener()
    }

    /**
     * Hands a step of the run (ConvertStateBlock, ConvertResultBlock) to the listener on the main
     * thread; a cleared listener gets nothing.
     */
    suspend fun updateState(state: Any) = execute {
        app?.onState(state)
    }

    /** Starts a conversion (ConvertDocumentCoroutine) on the IO dispatcher in the activity's scope. */
    fun start(task: suspend CoroutineScope.() -> Unit): Job = scope.launch(Dispatchers.IO, block = task)
}
