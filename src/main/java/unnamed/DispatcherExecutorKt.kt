package unnamed

import java.util.concurrent.Executor

/**
 * Each direction unwraps the other's wrapper, so converting back returns the original object.
 */
public fun CoroutineDispatcher.asExecutor(): Executor = (this as? ExecutorDispatcher)?.executor ?: DispatcherExecutor(this)

/**
 * Convert this [Executor] to the implementation of [CoroutineDispatcher].
 */
public fun Executor.asDispatcher(): CoroutineDispatcher = (this as? DispatcherExecutor)?.dispatcher ?: ExecutorBackedDispatcher(this)
