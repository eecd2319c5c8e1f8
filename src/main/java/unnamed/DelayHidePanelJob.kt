package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.quavilio.djvureaderdocviewer.customviews.InfoPanel

/**
 * Waits delayMillis, then hides the panel. Both the delay and a zero or negative delay end by
 * hiding the panel.
 */
class DelayHidePanelJob(
    @JvmField val delayMillis: Long,
    @JvmField val panel: InfoPanel
) {
    suspend fun invoke() {
        if (delayMillis > 0L) {
            // Long.MAX_VALUE never resumes, so the panel stays until the job is cancelled.
            delay(delayMillis)
        }
        // The panel's job reference is cleared before the panel is switched to state 2.
        panel.job = null
        InfoPanel.applyState(panel, 2)
    }

    companion object {
        /** Starts the wait in scope and returns its job, which the panel keeps to cancel it. */
        @JvmStatic
        fun launch(scope: CoroutineScope, delayMillis: Long, panel: InfoPanel): Job =
            scope.launch { DelayHidePanelJob(delayMillis, panel).invoke() }
    }
}
