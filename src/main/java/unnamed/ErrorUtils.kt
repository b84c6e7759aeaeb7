/*
 * Always throws IllegalStateException with the given message, so it never returns normally.
 */
package unnamed

fun fail(message: String) {
    throw IllegalStateException(message)
}
