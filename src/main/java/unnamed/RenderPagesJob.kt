package unnamed

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import ru.quavilio.djvureaderdocviewer.App

/**
 * Labels: 1 after event 8, 2 after event 9 (folder unavailable), 3 after awaitPending, 4 after the
 * copy, 5 after the final FileTask event.
 */
class RenderPagesJob(
    @JvmField val controller: ExportController,
    @JvmField val folderName: String,
    @JvmField val pages: List<String>,
    continuation: Continuation<*>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    @JvmField
    var dir: File? = null

    @JvmField
    var pageCount = 0

    @JvmField
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        // Labels 3 and 4 restore these values from fields, because locals do not survive a
        // suspension.
        var pageCount = 0
        var dirOrNull: File? = null
        // 0: prepare the folder, 1: export the pages, 2: scan the written files
        val stage: Int
        when (this.label) {
            0 -> {
                CoroutineInternals.throwOnFailure(result)
                this.label = 1
                if (controller.sendEvent(ExportStep(8), this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                stage = 0
            }
            1 -> {
                CoroutineInternals.throwOnFailure(result)
                stage = 0
            }
            2 -> {
                CoroutineInternals.throwOnFailure(result)
                return Unit
            }
            3 -> {
                pageCount = this.pageCount
                dirOrNull = this.dir
                CoroutineInternals.throwOnFailure(result)
                stage = 1
            }
            4 -> {
                pageCount = this.pageCount
                dirOrNull = this.dir
                CoroutineInternals.throwOnFailure(result)
                stage = 2
            }
            5 -> {
                CoroutineInternals.throwOnFailure(result)
                return Unit
            }
            else -> {
                ErrorHelper.throwIllegalStateMessage("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        if (stage == 0) {
            // Progress counters are reset before a new export starts.
            controller.startTime = System.currentTimeMillis()
            controller.completedCount.set(0)
            controller.accumulatedValue.set(0L)
            val baseDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "DjVu Reader Images")
            val target = File(baseDir, folderName)
            // The target is Pictures/"DjVu Reader Images"/folderName. When it neither exists nor
            // can be created, event 9 is sent and the job ends.
            dirOrNull = if (target.exists()) target else if (target.mkdirs()) target else null
            if (dirOrNull == null) {
                this.dir = null
                this.label = 2
                if (controller.sendEvent(ExportStep(9), this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            // Old files are removed so earlier output is not mixed in. A non-empty subfolder is
            // not deleted, and a failed listing skips this step.
            val filesToDelete = dirOrNull.listFiles()
            if (filesToDelete != null) {
                for (file in filesToDelete) {
                    file.delete()
                }
            }
            pageCount = pages.size
            // The completed count is read before awaiting, together with the total page count.
            val completed = controller.completedCount.get()
            this.dir = dirOrNull
            this.pageCount = pageCount
            this.label = 3
            if (ExportController.awaitPending(controller, completed, pageCount, this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        if (stage <= 1) {
            val defaultValue = WorkerDefaults.value
            val wl = JobScope(8)
            // pageCount is passed as CopyPagesJob's baseIndex.
            val copyJob = CopyPagesJob(pages, wl, dirOrNull as File, controller, pageCount, null)
            // Saved to fields before suspending, since label 4 resumes from them.
            this.dir = dirOrNull
            this.pageCount = pageCount
            this.label = 4
            // The copy job runs in a scope tied to this continuation. A COROUTINE_SUSPENDED result
            // means the copy is still in progress.
            val progressScope = ProgressCallback(this, context)
            if (UndispatchedStart.startOrReturn(progressScope, progressScope, copyJob) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        val ctx: Context = App.instance.applicationContext
        // Every file now in the folder is reported to the media scanner as image/png. If listing
        // fails, paths is null.
        val files = (dirOrNull as File).listFiles()
        val paths: Array<String>? = files?.map { it.absolutePath }?.toTypedArray()
        MediaScannerConnection.scanFile(ctx, paths, arrayOf("image/png"), null)
        // The folder is passed on in the FileTask event and is not kept in the field.
        this.dir = null
        this.pageCount = pageCount
        this.label = 5
        if (controller.sendEvent(FileTask(dirOrNull, 1), this) !== COROUTINE_SUSPENDED) {
            return Unit
        }
        return COROUTINE_SUSPENDED
    }

    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> {
        return RenderPagesJob(controller, folderName, pages, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p2 as Continuation<*>?, p1 as CoroutineScope) as RenderPagesJob).invokeSuspend(Unit)
    }
}
