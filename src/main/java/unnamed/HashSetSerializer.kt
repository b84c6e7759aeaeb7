/*
 * Builds sets by adding elements one at a time to a HashSet, so the index passed to insert is
 * ignored and duplicate elements collapse. setSize does nothing because a HashSet is not presized.
 */
package unnamed

@PublishedApi
internal class HashSetSerializer<E>(eSerializer: Serializer<E>) :
    CollectionSerializer<E, Set<E>, HashSet<E>>(eSerializer) {
    override val descriptor: TypeDescriptor = HashSetDescriptor(eSerializer.descriptor)
    override fun allocateBuilder(): HashSet<E> = HashSet()
    override fun HashSet<E>.builderSize(): Int = size
    override fun HashSet<E>.setSize(size: Int) {}
    override fun HashSet<E>.insert(index: Int, element: E) { add(element) }
    /**
     * An existing HashSet is reused as the builder, and any other Set is copied.
     */
    override fun Set<E>.toBuilder(): HashSet<E> = this as? HashSet<E> ?: HashSet(this)
    override fun HashSet<E>.toResult(): Set<E> = this
}
