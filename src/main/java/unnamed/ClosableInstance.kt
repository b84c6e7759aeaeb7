/*
 * Holds a mutable instance, and closing it just calls dispose.
 */
package unnamed

import java.io.Closeable

interface ClosableInstance<T> : Closeable {
    var instance: T

    fun dispose()

    override fun close() {
        dispose()
    }
}
