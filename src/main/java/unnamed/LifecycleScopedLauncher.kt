/*
 * Subclasses supply the lifecycle; the deprecated launcher starts a coroutine here that hands the
 * block to lifecycle.a.
 */
package unnamed

import androidx.lifecycle.a
import androidx.lifecycle.i

abstract class LifecycleScopedLauncher : CoroutineScope {

    abstract val lifecycle: i

    @Deprecated("")
    fun launchWithLifecycle(
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return launch { lifecycle.a(block) }
    }
}
