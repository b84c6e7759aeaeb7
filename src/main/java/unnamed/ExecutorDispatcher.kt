/*
 * Abstract coroutine dispatcher that runs work on an Executor it exposes and that can be closed.
 * Its companion key lets a coroutine context lookup return this type directly.
 */
package unnamed

import java.io.Closeable
import java.util.concurrent.Executor
import kotlin.ExperimentalStdlibApi
import kotlin.coroutines.AbstractCoroutineContextKey

/**
 * A [CoroutineDispatcher] backed by a [java.util.concurrent.Executor].
 */
@Suppress("EXPERIMENTAL_API_USAGE")
public abstract class ExecutorDispatcher : CoroutineDispatcher(), Closeable {
    /**
     * Subclasses supply the executor; nothing here creates or shuts it down.
     */
    public abstract val executor: Executor

    /**
     * Current [ExecutorDispatcher] key.
     */
    @ExperimentalStdlibApi
    public companion object Key : AbstractCoroutineContextKey<CoroutineDispatcher, ExecutorDispatcher>(
        CoroutineDispatcher,
        {
            /**
             * A dispatcher of another type makes the lookup yield null instead of failing on a
             * cast.
             */
            it as? ExecutorDispatcher
        }
    )
}
