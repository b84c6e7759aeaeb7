/*
 * Serializes List<E> through CollectionSerializer3, building into an ArrayList that is returned as
 * the resulting list without copying.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor

@PublishedApi
internal class ListSerializer<E>(element: KSerializer<E>) : CollectionSerializer3<E, List<E>, ArrayList<E>>(element) {
    override val descriptor: SerialDescriptor = ArrayListClassDesc(element.descriptor)
    override fun builder(): ArrayList<E> = arrayListOf()
    override fun ArrayList<E>.builderSize(): Int = size
    override fun ArrayList<E>.toResult(): List<E> = this
    /**
     * An ArrayList is returned as is rather than copied; any other List is copied into a new
     * ArrayList first.
     */
    override fun List<E>.toBuilder(): ArrayList<E> = if (this is ArrayList<E>) this else ArrayList(this)
    override fun ArrayList<E>.checkCapacity(size: Int) { ensureCapacity(size) }
    override fun ArrayList<E>.insert(index: Int, element: E) { add(index, element) }
}
