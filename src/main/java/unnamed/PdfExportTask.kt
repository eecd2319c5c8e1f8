/*
 * Builds one PDF from a list of page images and saves it in a public documents folder, and copies
 * single files into a directory with a cap on how many copies run at once. Both report through the
 * ExportController's shared processedCount and totalBytes counters. exportPages resets these
 * counters itself, posts progress after each page, writes the file, passes it to the media scanner
 * and posts a FileTask. copyFile only adds to the counters and never resets them.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.pdf.PdfDocument
import android.media.MediaScannerConnection
import android.os.Environment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Semaphore
import ru.quavilio.djvureaderdocviewer.App
import ru.quavilio.djvureaderdocviewer.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.coroutineContext

internal class PdfExportTask {

    suspend fun exportPages(
        controller: ExportController,
        outputName: String,
        tempPaths: List<String>
    ) {
        // Clearing the counters keeps the progress and byte total of an earlier run from carrying
        // over.
        controller.updateState(ExportStep(5))
        controller.startTime = System.currentTimeMillis()
        controller.processedCount.set(0)
        controller.totalBytes.set(0)

        val outDir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
            "DjVu Reader Documents"
        )
        // outFile is null only when the folder neither exists nor can be created. That case posts
        // ExportStep(6) and returns before a PdfDocument is opened.
        val outFile: File? = if (outDir.exists() || outDir.mkdirs()) {
            File(outDir, outputName)
        } else {
            null
        }

        if (outFile == null) {
            controller.updateState(ExportStep(6))
            return
        }

        val appContext = App.instance.applicationContext
        val doc = PdfDocument()
        try {
            // numPages counts every path, including ones that later fail to decode. With 3 paths
            // and one unreadable, progress ends at 2 of 3.
            var numPages = tempPaths.size
            var processed = controller.processedCount.get()
            controller.updateProgress(processed, numPages, appContext.getString(R.string.create_pdf_doc_message, controller.processedCount.get(), numPages))

            var index = 0
            for (tempPath in tempPaths) {
                // index also counts skipped paths, so page numbers can have gaps. If only paths 1
                // and 3 decode, the pages are numbered 1 and 3.
                index++
                coroutineContext.ensureActive()
                val bitmap: Bitmap? = try {
                    BitmapFactory.decodeFile(tempPath)
                } catch (e: Exception) {
                    null
                }
                // images that cannot be decoded are skipped
                if (bitmap == null) continue
                // Each page takes the bitmap's pixel size, and the bitmap is drawn unscaled at the
                // origin.
                val pageInfo = PdfDocument.PageInfo.Builder(bitmap.width, bitmap.height, index).create()
                val page = doc.startPage(pageInfo)
                page.canvas.drawBitmap(bitmap, 0f, 0f, null)
                doc.finishPage(page)
                // The bitmap's memory is freed before the next image is decoded.
                bitmap.recycle()
                processed = controller.processedCount.incrementAndGet()
                controller.updateProgress(processed, numPages, appContext.getString(R.string.create_pdf_doc_message, processed, numPages))
            }
            controller.updateProgress(controller.processedCount.get(), numPages, appContext.getString(R.string.create_pdf_doc_message_final))
            if (outFile.exists()) outFile.delete()
            FileOutputStream(outFile).use { stm -> doc.writeTo(stm) }
            // totalBytes gets the size of the written PDF.
            controller.totalBytes.addAndGet(outFile.length())
            MediaScannerConnection.scanFile(App.instance.applicationContext, arrayOf(outFile.absolutePath), arrayOf("application/pdf"), null)
            controller.updateState(FileTask(outFile, 0))
        } catch (e: Exception) {
            // A cancelled export goes on cancelling; any other failure while building or writing
            // the document is reported as a failed export.
            if (e is CancellationException) throw e
            controller.updateState(ExportStep(7))
        } finally {
            // Closing here releases the document after success, failure or cancellation alike.
            doc.close()
        }
    }

    suspend fun copyFile(
        limiter: Semaphore,
        srcPath: String,
        dir: File,
        controller: ExportController,
        stepId: Int
    ) {
        // The permit is taken before the try, so release runs only for a permit that is held.
        limiter.acquire()
        try {
            val src = File(srcPath)
            val dst = File(dir, src.name)

            try {
                // Passing true overwrites a file of the same name already in dir.
                src.copyTo(dst, true)
                controller.totalBytes.addAndGet(dst.length())
            } catch (e: IOException) {
                // a file that fails to copy is skipped
            } finally {
                // progress advances whether or not the copy succeeded
                controller.reportProgress(controller.processedCount.incrementAndGet(), stepId)
            }
        } finally {
            limiter.release()
        }
    }
}
