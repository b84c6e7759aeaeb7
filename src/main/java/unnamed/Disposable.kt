/*
 * Single-method interface, so a lambda can serve as a dispose action.
 */
package unnamed

fun interface Disposable {
    fun dispose()
}
