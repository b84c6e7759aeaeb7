/*
 * Exposes a given CoroutineContext as a CoroutineScope and prints that context in toString.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class CoroutineScopeWrapper(
    context: CoroutineContext
) : CoroutineScope {

    override val coroutineContext: CoroutineContext = context

    override fun toString(): String = "CoroutineScope(coroutineContext=$coroutineContext)"
}
