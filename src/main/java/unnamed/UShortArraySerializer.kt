/*
 * Serializes UShortArray as a run of inline short elements. writeContent encodes the first size
 * entries as signed shorts. readElementInto decodes each short at its index back to UShort and
 * appends it to the builder.
 */
package unnamed

/**
 * The serializer for [UShortArray].
 */
@ExperimentalUnsignedTypes
@PublishedApi
internal object UShortArraySerializer : Serializer<UShortArray>,
    PrimitiveArraySerializer<UShort, UShortArray, UShortArrayBuilder>(UShort.serializer()) {

    override fun UShortArray.collectionSize(): Int = size

    override fun emptyArray(): UShortArray = UShortArray(0)

    override fun UShortArray.toBuilder(): UShortArrayBuilder = UShortArrayBuilder(this)

    override fun writeContent(encoder: CompositeEncoder, content: UShortArray, size: Int) {
        for (i in 0 until size) {
            // toShort keeps the bits, so 65535u is written as -1, and reading it back with
            // toUShort gives 65535u again.
            encoder.encodeInlineElement(descriptor, i).encodeShort(content[i].toShort())
        }
    }

    override fun readElementInto(
        decoder: StructuredDecoder,
        index: Int,
        builder: UShortArrayBuilder,
        checkIndex: Boolean
    ) {
        builder.append(decoder.decodeInlineElement(descriptor, index).decodeShort().toUShort())
    }

}
