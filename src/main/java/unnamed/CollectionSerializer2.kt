/*
 * Encodes a collection by writing its size and then each element in iterator order, all through
 * one element serializer. Decoding reads the element at each given index and hands it to the
 * builder. Subclasses supply the descriptor and insertElement, which decides how an element is
 * stored in the builder.
 */
package unnamed

import kotlin.PublishedApi

@PublishedApi
internal sealed class CollectionSerializer2<Element, Collection, Builder> protected constructor(
    private val elementSerializer: KSerializer<Element>
) : CollectionSerializer<Element, Collection, Builder>() {
    override fun serialize(encoder: Encoder, value: Collection) {
        val size = value.collectionSize()
        val desc = descriptor
        val composite = encoder.beginCollection(desc, size)
        val iterator = value.collectionIterator()
        // The loop runs by size rather than hasNext, so the iterator must yield at least
        // collectionSize elements, and any extra elements are not written.
        for (index in 0 until size)
            composite.encodeSerializableElement(descriptor, index, elementSerializer, iterator.next())
        composite.endStructure(desc)
    }

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: Builder, checkIndex: Boolean) {
        val element = decoder.decodeSerializableElement(descriptor, index, elementSerializer)
        builder.insertElement(index, element)
    }

    final override fun readAllElements(decoder: CompositeDecoder, builder: Builder, startIndex: Int, size: Int) {
        require(size >= 0) { "Size must be known in advance when using READ_ALL" }
        for (index in 0 until size)
            readElement(decoder, startIndex + index, builder, false)
    }

    abstract override val descriptor: SerialDescriptor

    protected abstract fun Builder.insertElement(index: Int, element: Element)
}
