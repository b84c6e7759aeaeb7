/*
 * Set interface whose add and remove each return a PersistentSet.
 */
package unnamed

public interface PersistentSet<E> : MutableSetView<E>, ReadOnlySet {
    public fun add(element: E): PersistentSet<E>
    public fun remove(element: E): PersistentSet<E>
}
