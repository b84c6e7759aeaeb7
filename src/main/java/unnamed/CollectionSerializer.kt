/*
 * Decodes a collection into a mutable builder, then converts the builder to the result. The
 * builder is either empty or seeded from a previous collection. Subclasses supply builder
 * creation, element reads and conversions. readCollection reads in one pass when the format
 * decodes sequentially, and otherwise loops over element indices.
 */
package unnamed

sealed class CollectionSerializer<Element, Collection, Builder> : KSerializer<Collection> {

    override fun deserialize(decoder: Decoder): Collection {
        return readCollection(decoder, null)
    }

    fun readCollection(decoder: Decoder, previous: Collection?): Collection {
        // startIndex shifts decoded indices past the existing elements. With a 3-element previous
        // collection, decoded index 0 is stored at position 3.
        val builder = previous?.toBuilder() ?: allocateBuilder()
        var startIndex = builder.builderSize()
        val structured = decoder.beginStructure(descriptor)
        // Formats that know the element count up front read all elements in one pass.
        if (structured.decodeSequentially()) {
            readAllElements(structured, builder, startIndex, structured.decodeSize(builder))
            structured.endStructure(descriptor)
            return builder.toCollection()
        }

        while (true) {
            val index = structured.decodeElementIndex(descriptor)
            // An index of -1 ends the structure; any other value is treated as an element
            // position.
            if (index == -1) {
                break
            }
            readElement(structured, startIndex + index, builder)
        }
        structured.endStructure(descriptor)
        return builder.toCollection()
    }

    /**
     * Stores the decoded count in the builder before any element is read, then returns it as the
     * number of elements to read.
     */
    private fun StructuredDecoder.decodeSize(builder: Builder): Int {
        val size = decodeCollectionSize(descriptor)
        builder.setBuilderSize(size)
        return size
    }

    protected abstract fun allocateBuilder(): Builder
    protected abstract fun readAllElements(decoder: StructuredDecoder, builder: Builder, startIndex: Int, size: Int)
    protected abstract fun readElement(decoder: StructuredDecoder, index: Int, builder: Builder, checkIndex: Boolean = true)
    protected abstract fun Collection.collectionSize(): Int
    protected abstract fun Collection.collectionIterator(): Iterator<Element>
    protected abstract fun Collection.toBuilder(): Builder
    protected abstract fun Builder.toCollection(): Collection
    protected abstract fun Builder.builderSize(): Int
    protected abstract fun Builder.setBuilderSize(size: Int)
}
