package unnamed

import java.io.File
import java.util.ArrayList
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

/**
 * Launches one PdfExportTask per path in the receiving scope, then suspends until all of them
 * finish.
 */
class CopyPagesJob(
    @JvmField val paths: List<String>,
    @JvmField val scope: JobScope,
    @JvmField val dir: File,
    @JvmField val cache: ExportController,
    @JvmField val baseIndex: Int,
    continuation: Continuation<*>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    @JvmField
    var label = 0

    @JvmField
    var coroutineScope: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        val coroutineScope = this.coroutineScope as CoroutineScope?
        val label = this.label
        // Label 1 is the resume after awaitAll; a failed result is rethrown here.
        if (label != 0) {
            if (label != 1) {
                ErrorHelper.throwIllegalStateMessage("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            CoroutineInternals.throwOnFailure(result)
        } else {
            CoroutineInternals.throwOnFailure(result)
            // All tasks are launched before any await, so they run concurrently. They share dir,
            // cache and baseIndex.
            val jobs = ArrayList<Any?>(paths.size)
            for (path in paths) {
                val job = JobLauncher.launch(coroutineScope, null, PdfExportTask(scope, path, dir, cache, baseIndex, null), 3)
                jobs.add(job)
            }
            // The scope is not kept in the field across the suspension.
            this.coroutineScope = null
            this.label = 1
            if (CoroutineHelpers.awaitAll(jobs, this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        return Unit
    }

    /**
     * The receiver scope is kept so invokeSuspend can launch the tasks in it.
     */
    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> {
        val job = CopyPagesJob(this.paths, this.scope, this.dir, this.cache, this.baseIndex, completion)
        job.coroutineScope = value
        return job
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p2 as Continuation<*>?, p1 as CoroutineScope) as CopyPagesJob).invokeSuspend(Unit)
    }
}
