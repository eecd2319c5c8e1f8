/*
 * Keeps one current value that any number of collectors follow. Each collect call claims a slot
 * under the object lock and emits the value whenever it changes. Between changes it suspends, with
 * its continuation parked in the slot. setValue stores the new value, then walks the slots,
 * resuming parked collectors and marking idle ones PENDING. The version counter lets one caller do
 * the notifying, while concurrent updates only make it take another pass.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine

public class StateFlowImpl(initialState: Any?) : AbstractSharedFlow<StateFlowSlot>(), FlowCollector<Any?> {
    /**
     * Even while no update is notifying and odd while setValue walks the slots; a concurrent
     * setValue adds 2, so the number stays odd but changes.
     */
    @JvmField
    public var version: Int = 0

    /**
     * Null is stored as CoroutineInternals.NULL, so the field itself never holds null.
     */
    @Volatile
    private var `_state$volatile`: Any? = initialState

    override suspend fun emit(value: Any?) {
        setValue(value)
    }

    suspend fun collect(collector: FlowCollector<Any?>) {
        lateinit var slot: StateFlowSlot
        // The slot array starts at two entries and doubles once every entry is taken; for example,
        // a third collector grows 2 slots to 4.
        synchronized(this) {
            var curSlots = slots
            if (curSlots == null) {
                curSlots = arrayOfNulls<StateFlowSlot>(2)
                slots = curSlots
            } else if (nCollectors >= curSlots.size) {
                curSlots = curSlots.copyOf(curSlots.size * 2)
                slots = curSlots
            }
            // The search starts at nextIndex, wraps back to 0 at the end and creates slot objects
            // for empty entries as it passes them.
            var index = nextIndex
            while (true) {
                var candidate = curSlots[index]
                if (candidate == null) {
                    candidate = StateFlowSlot()
                    curSlots[index] = candidate
                }
                index++
                if (index >= curSlots.size) {
                    index = 0
                }
                // A slot without state is free and gets claimed here
                if (candidate.state.get() == null) {
                    candidate.state.set(CoroutineHelpers.NONE)
                    nextIndex = index
                    nCollectors++
                    slot = candidate
                    break
                }
            }
        }
        try {
            val collectorJob = coroutineContext[Job]
            var oldState: Any? = null
            // A cancelled collector fails on its next pass, even if the value is unchanged.
            while (true) {
                val newState = STATE_UPDATER.get(this)
                if (collectorJob != null && !collectorJob.isActive) {
                    throw collectorJob.getCancellationException()
                }
                // oldState is null only on the first pass, so the current value is always emitted
                // once; later passes emit only a value that differs by equals.
                if (oldState == null || oldState != newState) {
                    collector.emit(if (newState === CoroutineInternals.NULL) null else newState)
                    oldState = newState
                }
                // Consume a pending update, otherwise suspend until setValue marks the slot
                if (slot.state.getAndSet(CoroutineHelpers.NONE) !== CoroutineHelpers.PENDING) {
                    suspendCancellableCoroutine<Unit> { cont ->
                        while (!slot.state.compareAndSet(CoroutineHelpers.NONE, cont)) {
                            if (slot.state.get() !== CoroutineHelpers.NONE) {
                                cont.resume(Unit)
                                break
                            }
                        }
                    }
                }
            }
        } finally {
            // The slot is passed to freeSlot on every exit, including cancellation.
            freeSlot(slot)
        }
    }

    fun getValue(): Any? {
        val result = `_state$volatile`
        return if (result === CoroutineInternals.NULL) null else result
    }

    fun setValue(value: Any?) {
        val state = value ?: CoroutineInternals.NULL
        var curSequence = 0
        var curSlots: Array<StateFlowSlot?>? = null
        synchronized(this) {
            if (`_state$volatile` == state) return // Don't notify equal
            `_state$volatile` = state
            curSequence = version
            if ((curSequence and 1) != 0) {
                // Another update is notifying the collectors; it will pick up this change
                version = curSequence + 2
                return
            }
            // Making version odd marks this call as the notifier; for example, 4 becomes 5.
            curSequence++
            version = curSequence
            curSlots = slots
        }
        while (true) {
            val snapshot = curSlots
            if (snapshot != null) {
                for (slot in snapshot) {
                    if (slot != null) {
                        val slotState = slot.state
                        while (true) {
                            // A slot with no state is not claimed by any collector and is skipped.
                            val current = slotState.get() ?: break
                            if (current === CoroutineHelpers.PENDING) {
                                break
                            }
                            if (current === CoroutineHelpers.NONE) {
                                if (slotState.compareAndSet(current, CoroutineHelpers.PENDING)) {
                                    break
                                }
                            } else if (slotState.compareAndSet(current, CoroutineHelpers.NONE)) {
                                @Suppress("UNCHECKED_CAST")
                                (current as CancellableContinuation<Unit>).resume(Unit)
                                break
                            }
                        }
                    }
                }
            }
            // If no other update came in, version goes from 5 to 6 and notifying ends; if one
            // raised it to 7, the slots are walked again and 7 becomes 8.
            synchronized(this) {
                val latest = version
                if (latest == curSequence) {
                    curSequence++
                    version = curSequence
                    return
                }
                curSlots = slots
                curSequence = latest
            }
        }
    }

    companion object {
        /**
         * Gives atomic reads of the state field, which collect uses to load the current value.
         */
        @JvmField
        val STATE_UPDATER: AtomicReferenceFieldUpdater<StateFlowImpl, Any> =
            AtomicReferenceFieldUpdater.newUpdater(
                StateFlowImpl::class.java, Any::class.java, "_state\$volatile"
            )

        /**
         * Raw memory offset of the same state field, obtained through UnsafeAccess.
         */
        @JvmField
        val STATE_OFFSET: Long = UnsafeAccess.unsafe.objectFieldOffset(
            StateFlowImpl::class.java.getDeclaredField("_state\$volatile")
        )
    }
}
