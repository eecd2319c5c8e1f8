package unnamed

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.quavilio.djvureaderdocviewer.R
import ru.quavilio.djvureaderdocviewer.activity.MainActivity

/**
 * One export of the converter's selected pages (MenuClickListener 1): the PNG copy
 * (RenderPagesJob) or the PDF (PdfExportTask). It holds the job and the counters of the run, and
 * hands the steps and the progress to the activity on the main thread while listener is set
 * (MainActivity.preparePngExport / preparePdfExport clear it when they stop the export).
 */
class ExportController(
    @JvmField val activity: MainActivity,
    @JvmField var listener: ActivityHolder?
) {
    @JvmField val scope: CoroutineScope = activity.lifecycleScope

    @JvmField var job: Job? = null

    // When the run started.
    @Volatile var startTime = 0L

    // Files done so far.
    val processedCount = AtomicInteger(0)

    // Bytes written so far.
    val totalBytes = AtomicLong(0)

    // The dialog the start step (ActionDispatcher 5 or 8) opened, and its message.
    private var progressDialog: AlertDialog? = null
    private var progressTitle: CharSequence = ""

    /** Starts the copy of pages into Pictures/"DjVu Reader Images"/folderName. */
    fun exportImages(folderName: String, pages: List<String>): Job =
        scope.launch(Dispatchers.Default, block = RenderPagesJob(this, folderName, pages))

    /** Starts the PDF of pages, Documents/"DjVu Reader Documents"/name. */
    fun exportPdf(name: String, pages: List<String>): Job =
        scope.launch(Dispatchers.Default) { PdfExportTask().exportPages(this@ExportController, name, pages) }

    /**
     * An ExportStep runs its ActionDispatcher action with the listener; a FileTask closes the
     * progress and shows the result: the PDF with an offer to open it (ActionClickListener2 12),
     * or a message for the images.
     */
    suspend fun updateState(state: Any) = withContext(Dispatchers.Main) {
        val holder = listener ?: return@withContext
        when (state) {
            is ExportStep -> {
                ActionDispatcher(state.step).invoke(holder)
                if (state.step == 5 || state.step == 8) {
                    progressDialog = DialogManager.getInstance().dialog
                    progressTitle = ConversionListener.messageOf(progressDialog)
                }
            }
            is FileTask -> {
                ConversionListener.closeProgress(activity, progressDialog)
                if (state.kind == 0) {
                    MainActivity.showDialog(activity, R.string.convert_pdf_saved) {
                        ActionClickListener2(12, activity, state.file).onClick(null)
                    }
                } else {
                    holder.showMessage(R.string.convert_images_saved)
                }
            }
        }
    }

    /** Shows message under the start step's text while its dialog is up. */
    suspend fun updateProgress(done: Int, total: Int, message: String) = withContext(Dispatchers.Main) {
        if (listener != null) {
            ConversionListener.showProgress(progressDialog, progressTitle, message)
        }
    }

    /** The progress as "done of total pages". */
    suspend fun reportProgress(done: Int, total: Int) =
        updateProgress(done, total, activity.getString(R.string.convert_progress_pages, done, total))
}
