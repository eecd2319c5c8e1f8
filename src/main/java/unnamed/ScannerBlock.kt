package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * The main-thread steps of a scan (DocumentTaskCoroutine kind 0): 2 before the first folder, 1 after
 * the last one, 3 at the end.
 */
class ScannerBlock(private val scanner: DocumentScanner, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            // The activity shows the scan running.
            2 -> scanner.scope.activity.refreshScanState()
            // Entries still queued (fewer than a batch) go to loading.
            1 -> updateBatch(scanner)
            // The scan is over; the activity shows it stopped.
            else -> {
                scanner.scanJob = null
                scanner.scope.activity.refreshScanState()
            }
        }
    }
}
