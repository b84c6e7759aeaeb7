/*
 * Defines a private coroutine context element that acts as its own key.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

private object Key : CoroutineContext.Element, CoroutineContext.Key<Key> {
    override val key: CoroutineContext.Key<*>
        get() = this
}
