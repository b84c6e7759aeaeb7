/*
 * Wraps a coroutine dispatcher so that it prints under the given name. Dispatch, yield and
 * dispatch-needed checks go to the wrapped dispatcher. Delay and timeout calls also go to it when
 * it implements DelayDispatcher, and otherwise to the dispatcher returned by
 * MainDispatcherHolder.getMain().
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class NamedDispatcher(private val dispatcher: CoroutineDispatcher, private val name: String) : CoroutineDispatcher(), DelayDispatcher {
    /**
     * The delay target is picked once, at construction.
     */
    private val delegate = dispatcher as? DelayDispatcher ?: MainDispatcherHolder.getMain()

    override fun dispatch(context: CoroutineContext, block: Runnable) = dispatcher.dispatch(context, block)
    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) = delegate.scheduleResumeAfterDelay(timeMillis, continuation)
    override fun dispatchYield(context: CoroutineContext, block: Runnable) = dispatcher.dispatchYield(context, block)
    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext) = delegate.invokeOnTimeout(timeMillis, block, context)
    override fun isDispatchNeeded(context: CoroutineContext) = dispatcher.isDispatchNeeded(context)
    override fun toString() = name
}
