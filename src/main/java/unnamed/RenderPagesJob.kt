package unnamed

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import ru.quavilio.djvureaderdocviewer.App

/**
 * Copies the selected PNG pages into Pictures/"DjVu Reader Images"/folderName: event 8 first,
 * event 9 when the folder is unavailable, the progress, then the final FileTask event.
 */
class RenderPagesJob(
    @JvmField val controller: ExportController,
    @JvmField val folderName: String,
    @JvmField val pages: List<String>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        controller.updateState(ExportStep(8))
        // Progress counters are reset before a new export starts.
        controller.startTime = System.currentTimeMillis()
        controller.processedCount.set(0)
        controller.totalBytes.set(0L)
        val baseDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "DjVu Reader Images")
        val target = File(baseDir, folderName)
        // The target is Pictures/"DjVu Reader Images"/folderName. When it neither exists nor
        // can be created, event 9 is sent and the job ends.
        val dirOrNull = if (target.exists()) target else if (target.mkdirs()) target else null
        if (dirOrNull == null) {
            controller.updateState(ExportStep(9))
            return
        }
        // Old files are removed so earlier output is not mixed in. A non-empty subfolder is
        // not deleted, and a failed listing skips this step.
        val filesToDelete = dirOrNull.listFiles()
        if (filesToDelete != null) {
            for (file in filesToDelete) {
                file.delete()
            }
        }
        val pageCount = pages.size
        // The completed count is read before the copy, together with the total page count.
        val completed = controller.processedCount.get()
        controller.reportProgress(completed, pageCount)
        val semaphore = Semaphore(8)
        // pageCount is passed as CopyPagesJob's baseIndex.
        val copyJob = CopyPagesJob(pages, semaphore, dirOrNull, controller, pageCount)
        // The copy runs in a child scope and returns when every file is copied.
        coroutineScope { copyJob(this) }
        val ctx: Context = App.instance.applicationContext
        // Every file now in the folder is reported to the media scanner as image/png. If listing
        // fails, paths is null.
        val files = dirOrNull.listFiles()
        val paths: Array<String>? = files?.map { it.absolutePath }?.toTypedArray()
        MediaScannerConnection.scanFile(ctx, paths, arrayOf("image/png"), null)
        // The folder is passed on in the FileTask event.
        controller.updateState(FileTask(dirOrNull, 1))
    }
}
