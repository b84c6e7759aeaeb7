/*
 * Passes info to the consumer, logging instead of rethrowing anything it throws.
 */
package unnamed

fun Consumer3<ErrorInfo>.acceptSafely(info: ErrorInfo, tag: String) {
    try {
        this@acceptSafely.accept(info)
    } catch (e: Throwable) {
        getLogger().d(tag, "Exception handler threw an exception", e)
    }
}
