/*
 * Passes inputs to an action, throttled by a mode and an interval in milliseconds, and can be
 * cancelled.
 */
package unnamed

interface ThrottledEmitter<T> {

    fun emitThrottled(type: EmissionMode, throttleMillis: Long, action: (T) -> Unit)

    fun emit(input: T)

    fun cancel()
}
