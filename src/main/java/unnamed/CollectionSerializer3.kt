/*
 * Adapts any Collection to CollectionSerializer2 by supplying its own iterator and size.
 */
package unnamed

@PublishedApi
internal abstract class CollectionSerializer3<E, C : Collection<E>, B>(element: KSerializer<E>) :
    CollectionSerializer2<E, C, B>(element) {
    override fun C.collectionIterator(): Iterator<E> = iterator()

    override fun C.collectionSize(): Int = size
}
