/*
 * Declares handlers that run suspend blocks returning R, for a flow value or a scope.
 */
package unnamed

interface ScopedBlockHandler<R> {
    fun <Q> Flow2<out Q>.handleFlow(block: suspend (Q) -> R)
    fun ScopeProvider.handleScope(block: suspend () -> R)
}
