/*
 * A CoroutineScope whose context is empty, so it carries no Job.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal object EmptyScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = EmptyCoroutineContext
}
