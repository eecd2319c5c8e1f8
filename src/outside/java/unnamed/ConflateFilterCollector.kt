package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Drops values while the predicate holds. Once one fails, the shared flag passes every later value
 * without checking it.
 */
class ConflateFilterCollector(
    @JvmField val flag: ExportFlag,
    @JvmField val collector: FlowCollector<Any?>,
    @JvmField val predicate: suspend (Any?) -> Boolean
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (flag.value) {
            collector.emit(value)
            return
        }
        // Values are skipped while the predicate holds; the first one that fails opens the flow
        if (predicate(value)) {
            return
        }
        // The flag is set before emitting, so later values bypass the predicate.
        flag.value = true
        collector.emit(value)
    }
}
