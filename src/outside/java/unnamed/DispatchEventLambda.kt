/*
 * Holds one URI and input event as a suspend block over a coroutine scope, so the dispatch can be
 * passed wherever such a block is expected.
 */
package unnamed

import android.net.Uri
import android.view.InputEvent
import kotlinx.coroutines.CoroutineScope

/**
 * Передаёт [uri] и [event] диспетчеру событий владельца.
 */
class DispatchEventLambda(
    private val owner: EventDispatcherHolder,
    private val uri: Uri,
    private val event: InputEvent
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The owner's dispatcher is looked up on each call, not when this object is built.
        owner.dispatcher.dispatch(uri, event)
    }
}
