package unnamed

import kotlin.coroutines.CoroutineContext

private class ThreadContextSnapshot(context: CoroutineContext, n: Int) {
    @JvmField
    val context: CoroutineContext = context
    private var size = 0
    private val values = arrayOfNulls<Any>(n)
    private val elements = arrayOfNulls<ThreadContextElement<Any?>>(n)

    /**
     * At most n pushes fit; another one overflows the fixed arrays.
     */
    fun push(element: ThreadContextElement<*>, value: Any?) {
        values[size] = value
        // Post-increment stores at the current slot, then advances size.
        elements[size++] = element as ThreadContextElement<Any?>
    }

    /*
    * Restores the state of the context
    *
    * @param context to recover from
    */
    fun restore(context: CoroutineContext) {
        // Rollback to the previous state
        for (i in elements.indices.reversed()) {
            elements[i]!!.restoreThreadContext(context, values[i])
        }
    }
}
