package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@Throws(InterruptedException::class)
internal fun <T> runBlocking(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> T): T {
    // Passed to BlockingCoroutine, which waits on this calling thread.
    val currentThread = Thread.currentThread()
    val contextInterceptor = context[ContinuationInterceptor]
    val eventLoop: EventLoop?
    val newContext: CoroutineContext
    if (contextInterceptor == null) {
        // create or use private event loop if no dispatcher is specified
        eventLoop = ThreadLocalEventLoop.eventLoop
        newContext = GlobalScope.newCoroutineContext(context + eventLoop)
    } else {
        // See if context's interceptor is an event loop that we shall use
        // or take an existing thread-local event loop if present (but don't create one)
        eventLoop = (contextInterceptor as? EventLoop)
            ?.takeIf { eventLoop -> eventLoop.shouldBeProcessedFromContext() }
            ?: ThreadLocalEventLoop.currentOrNull()
        // The context's interceptor is kept, so no event loop is added to it.
        newContext = GlobalScope.newCoroutineContext(context)
    }
    // Runs the block on the chosen event loop, if any, while this thread waits.
    val coroutine = BlockingCoroutine<T>(newContext, currentThread, eventLoop)
    coroutine.start(CoroutineStart.DEFAULT, coroutine, block)
    // Declared to throw InterruptedException to Java callers.
    return coroutine.joinBlocking()
}
