package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Takes the results of clauses.
 */
interface ResultSink2<R> {
    /**
     * The coroutine context of this instance.
     */
    val context: CoroutineContext

    /**
     * The Boolean result tells the caller whether the attempt took effect.
     */
    fun tryClause(clauseObject: Any, result: Any?): Boolean

    fun onInternalResult(internalResult: Any?)
}
