/*
 * Creates a SafeApiList wrapping an empty list, for any element type.
 */
package unnamed

fun <T> emptyResult() = SafeApiList<T>(emptyList())
