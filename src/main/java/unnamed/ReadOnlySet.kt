package unnamed

/**
 * A read-only view of a [Set] delegating every read operation
 * to the underlying [ScatterSet] instance.
 */
class ReadOnlySet<T>(val set: ScatterSet<T>) : kotlin.collections.Set<T> {

    override val size: Int get() = set.size

    override fun contains(element: T): Boolean = set.contains(element)

    override fun containsAll(elements: Collection<T>): kotlin.Boolean = elements.all { set.contains(it) }

    override fun isEmpty(): kotlin.Boolean = set.isEmpty()

    /**
     * The sequence builder suspends inside forEach, so elements are produced one at a time as
     * next() is called.
     */
    override fun iterator(): kotlin.collections.Iterator<T> = iterator {
        set.forEach { element -> yield(element) }
    }
}
