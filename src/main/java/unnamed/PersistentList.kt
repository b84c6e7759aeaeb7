package unnamed

/**
 * A list whose modifying operations each return a new [PersistentList].
 *
 * [builder] returns a [Builder] for making changes before calling [Builder.build].
 *
 * @param E elements stored in this [PersistentList]
 */
public interface PersistentList<out E> : ReadOnlyList<E>, ReadOnlySet2 {
    /**
     * Returns a list with [element] added.
     */
    public fun add(element: @UnsafeVariance E): PersistentList<E>

    /**
     * Returns a list with [element] added at [index].
     */
    public fun add(index: Int, element: @UnsafeVariance E): PersistentList<E>

    /**
     * Returns a list with [elements] added.
     */
    public fun addAll(elements: Collection<@UnsafeVariance E>): PersistentList<E>

    /**
     * Returns a list without the element at [index].
     */
    public fun removeAt(index: Int): PersistentList<E>

    /**
     * Returns a list without [element].
     */
    public fun remove(element: @UnsafeVariance E): PersistentList<E>

    /**
     * Returns a list without [elements].
     */
    public fun removeAll(elements: Collection<@UnsafeVariance E>): PersistentList<E>

    public fun filter(predicate: (@UnsafeVariance E) -> Boolean): PersistentList<E>

    /**
     * Returns a list with [element] at [index].
     */
    public operator fun set(index: Int, element: @UnsafeVariance E): PersistentList<E>

    /**
     * Returns a [Builder] for this list.
     */
    public fun builder(): Builder<E>

    /**
     * Mutable list from which a [PersistentList] is built.
     */
    public interface Builder<E> : MutableList<E> {
        /**
         * Builds a [PersistentList] from this builder.
         */
        public fun build(): PersistentList<E>
    }
}
