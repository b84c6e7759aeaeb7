/*
 * Tracing hooks for sync sections and async spans named with a cookie.
 */
package unnamed

interface Tracer {
    val isEnabled: Boolean

    fun beginAsync(methodName: String, cookie: Int)

    fun beginSection(label: String)

    fun endAsync(methodName: String, cookie: Int)

    fun endSection()
}
