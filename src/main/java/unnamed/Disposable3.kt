/*
 * Adds a no-argument dispose method to DisposableBase.
 */
package unnamed

interface Disposable3 : DisposableBase {
    fun dispose()
}
