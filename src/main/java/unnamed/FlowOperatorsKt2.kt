package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Fallback of 16 for the named setting, which must lie between 1 and Int.MAX_VALUE.
 */
private val defaultConcurrency = parseIntOr("kotlinx.coroutines.flow.defaultConcurrency", 16, 1, Int.MAX_VALUE)

public fun <T, R> Flow2<T>.map(@BuilderInference transform: suspend (T) -> R): Flow2<R> =
    transformWithValue(this) {
        emit(transform(it))
    }

public fun <T> Iterable<Flow2<T>>.merge(): Flow2<T> {
  return MergedFlow(this)
}

/**
 * asList wraps the vararg array without copying it, then the Iterable overload does the merging.
 */
public inline fun <T> merge(vararg flows: Flow2<T>): Flow2<T> = flows.asList().merge()

/**
 * Applies [transform] to each value of the given flow. The receiver of [transform] is a [FlowCollector],
 * through which the transformed values are emitted.
 *
 * @param [transform] to apply to each value of the given flow.
 */
fun <T, R> Flow2<T>.transform(@BuilderInference transform: suspend FlowCollector<R>.(value: T) -> Unit): Flow2<R> = TransformFlow(transform, this)
