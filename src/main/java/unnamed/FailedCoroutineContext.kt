/*
 * Delegates every CoroutineContext member to originalContext while carrying the throwable e
 * alongside.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class FailedCoroutineContext(
    @JvmField
    val e: Throwable,
    originalContext: CoroutineContext
) : CoroutineContext by originalContext
