/*
 * Collects in one of two modes chosen by index. Mode 0 puts the received value into the DataHolder
 * in value and ends collection by throwing an exception that carries this collector. Any other
 * mode treats the value as a store state: it rethrows the errors in ErrorState and FinalState, and
 * emits the content of a DataState to the collector in value.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class MapCollector2(val index: Int, val value: Any?) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val mode: Int = index
        if (mode == 0) {
            (this.value as DataHolder).value = value
            throw ExportStepException(this)
        }
        val state = value as StoreState
        if (state is ErrorState) {
            throw state.error
        }
        if (state is FinalState) {
            throw state.error
        }
        if (state !is DataState) {
            if (state !is UnexpectedState) {
                throw ExportStepFailure()
            }
            ErrorHelper.throwIllegalStateMessage("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
            return
        }
        @Suppress("UNCHECKED_CAST")
        (this.value as FlowCollector<Any?>).emit(state.value)
    }
}
