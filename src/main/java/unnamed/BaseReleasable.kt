/*
 * Supplies no-op setInstance and dispose; close defers to ClosableInstance's default.
 */
package unnamed

abstract class BaseReleasable<T : Any> : ClosableInstance<T> {

    override fun setInstance(instance: T) { }

    override fun dispose() { }

    override fun close() { super.close() }
}
