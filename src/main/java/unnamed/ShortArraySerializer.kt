/*
 * Serializes a ShortArray as a collection of Short elements. On read, each decoded element is
 * appended to a ShortArrayBuilder. On write, elements are encoded one by one, each with its index.
 */
package unnamed

import kotlin.PublishedApi

@PublishedApi
internal object ShortArraySerializer : PrimitiveArraySerializer<Short, ShortArray, ShortArrayBuilder>(
    Short.serializer()
), KSerializer<ShortArray> {

    protected override fun empty() = ShortArray(0)

    override fun ShortArray.collectionSize() = size

    protected override fun ShortArray.toBuilder() = ShortArrayBuilder(this)

    /**
     * checkIndex is not used; each decoded element is appended, so elements end up in the order
     * they are read.
     */
    protected override fun readElement(decoder: CompositeDecoder, index: Int, builder: ShortArrayBuilder, checkIndex: Boolean) {
        builder.add(decoder.decodeShortElement(descriptor, index))
    }

    protected override fun writeContent(encoder: CompositeEncoder, content: ShortArray, size: Int) {
        // Writes only the first size elements, where size is supplied by the caller.
        for (i in 0 until size)
            encoder.encodeShortElement(descriptor, i, content[i])
    }
}
