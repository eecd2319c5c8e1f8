package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import ru.quavilio.djvureaderdocviewer.customviews.InfoPanel

/**
 * A two-step state machine: label 0 starts the delay and label 1 resumes after it. Both end by
 * hiding the panel.
 */
class DelayHidePanelJob(
    @JvmField val delayMillis: Long,
    @JvmField val panel: InfoPanel,
    completion: Continuation<*>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                ErrorHelper.throwIllegalStateMessage("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            CoroutineInternals.throwOnFailure(result)
        } else {
            CoroutineInternals.throwOnFailure(result)
            this.label = 1
            val delayMillis = this.delayMillis
            val outcome: Any?
            if (delayMillis > 0L) {
                // Suspend until the delay elapses; Long.MAX_VALUE never resumes
                val cont = CancellableContinuationImpl(1, CoroutineHelpers.intercepted(this))
                cont.initCancellability()
                // Long.MAX_VALUE is never scheduled, so the coroutine stays suspended until it is
                // cancelled.
                if (delayMillis < Long.MAX_VALUE) {
                    val element = cont.context[ContinuationInterceptor]
                    // The dispatcher's own Delay is used when the interceptor provides one,
                    // otherwise the default one.
                    val delay = element as? Delay
                    (delay ?: DefaultDelayHolder.delay).scheduleResumeAfterDelay(delayMillis, cont)
                }
                val suspended = cont.getResult()
                // Any result other than COROUTINE_SUSPENDED means the continuation already
                // completed, so execution falls through to hiding.
                outcome = if (suspended !== COROUTINE_SUSPENDED) Unit else suspended
            } else {
                // A zero or negative delay hides the panel right away without suspending.
                outcome = Unit
            }
            if (outcome === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        val panel = this.panel
        // The panel's job reference is cleared before the panel is switched to state 2.
        panel.job?.cancel(null)
        panel.job = null
        InfoPanel.applyState(panel, 2)
        return Unit
    }

    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> =
        DelayHidePanelJob(delayMillis, panel, completion)

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p2 as Continuation<*>?, p1 as CoroutineScope) as DelayHidePanelJob).invokeSuspend(Unit)
}
