package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.emitAll

/**
 * Лямбда хранилища [Updater]: вариант 0 обрабатывает сообщения очереди,
 * вариант 1 отдаёт сборщику состояния хранилища.
 */
class CollectLambda(
    private val updater: Updater,
    private val kind: Int
) : suspend (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(arg: Any?) {
        when (kind) {
            // Kind 0 takes a StoreMessage and any other kind a FlowCollector; a wrong argument
            // type throws ClassCastException.
            0 -> handleMessage(arg as StoreMessage)
            else -> collectStates(arg as FlowCollector<Any?>)
        }
    }

    private suspend fun handleMessage(message: StoreMessage) {
        if (message is ReadMessage) {
            val current = updater.state.value as StoreState
            if (current !is DataState) {
                if (current is FailedState) {
                    // Перечитываем, только если состояние не сменилось с момента запроса
                    if (current === message.lastState) {
                        updater.readState()
                    }
                } else if (current == InitialState) {
                    updater.readState()
                } else if (current is FinalState) {
                    error("Can't read in final state.")
                }
            }
        } else if (message is UpdateMessage) {
            Updater.handleUpdate(updater, message)
        }
    }

    private suspend fun collectStates(collector: FlowCollector<Any?>) {
        val state = updater.state
        val current = state.value as StoreState
        if (current !is DataState) {
            // Requests a read only while no data is held, passing the seen state so that a stale
            // failure is not retried.
            updater.queue.offer(ReadMessage(current))
        }
        // While a read is pending, skips leading values identical to the one just read, so the
        // collector gets only later states; held data and a final state are handed on as they are.
        collector.emitAll(state.dropWhile { current !is DataState && current !is FinalState && it === current })
    }
}
