/*
 * Base for map entry sets: the final contains and remove return false for a null element and
 * otherwise hand off to the subclass's doContains and doRemove.
 */
package unnamed

internal abstract class EntrySetBase<E : Map.Entry<K, V>, K, V> : AbstractMutableSet<E>() {
    abstract fun doContains(element: Map.Entry<K, V>) : Boolean
    abstract fun doRemove(element: Map.Entry<K, V>) : Boolean

    final override fun contains(element: E) = containsEntry(element)
    fun containsEntry(element: E): Boolean {
        if (element == null) return false
        return doContains(element)
    }

    fun removeEntry(element: E): Boolean {
        if (element == null) return false
        return doRemove(element)
    }

    final override fun remove(element: E) = removeEntry(element)

}
