/*
 * Serializes a DoubleArray through PrimitiveArraySerializer. Writing encodes each element by its
 * index. Reading appends each decoded element to a DoubleArrayBuilder seeded from an existing
 * array.
 */
package unnamed

@PublishedApi
internal object DoubleArraySerializer : PrimitiveArraySerializer<Double, DoubleArray, DoubleArrayBuilder>(Double.serializer()),
    KSerializer<DoubleArray> {
    override fun DoubleArray.getSize(): Int {
        return size
    }

    override fun emptyArray(): DoubleArray {
        return DoubleArray(0)
    }

    override fun readElement(decoder: StructuredDecoder, index: Int, builder: DoubleArrayBuilder, checkIndex: Boolean) {
        // Elements are appended in the order the decoder hands them over, so index only chooses
        // which element is decoded.
        builder.append(decoder.decodeDoubleElement(descriptor, index))
    }

    override fun DoubleArray.toBuilder(): DoubleArrayBuilder {
        return DoubleArrayBuilder(this)
    }

    override fun writeContent(encoder: CompositeEncoder, content: DoubleArray, size: Int) {
        // Only the first size elements are written; size is passed in separately from
        // content.size.
        for (i in 0 until size) {
            encoder.encodeDoubleElement(descriptor, i, content.get(i))
        }
    }
}
