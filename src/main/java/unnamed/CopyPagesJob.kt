package unnamed

import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore

/**
 * Launches one PdfExportTask per path in the receiving scope, then suspends until all of them
 * finish.
 */
class CopyPagesJob(
    @JvmField val paths: List<String>,
    @JvmField val semaphore: Semaphore,
    @JvmField val dir: File,
    @JvmField val controller: ExportController,
    @JvmField val baseIndex: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * The receiver scope is kept so the tasks are launched in it.
     */
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // All tasks are launched before any await, so they run concurrently. They share dir,
        // the controller and baseIndex.
        val jobs = ArrayList<Job>(paths.size)
        for (path in paths) {
            val job = coroutineScope.launch { PdfExportTask().copyFile(semaphore, path, dir, controller, baseIndex) }
            jobs.add(job)
        }
        // A task that fails cancels the others and fails the scope they run in.
        jobs.joinAll()
    }
}
