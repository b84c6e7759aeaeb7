/*
 * Serializes an IntArray as a sequence of int elements, and decodes by appending each element to
 * an IntArrayBuilder.
 */
package unnamed

@PublishedApi
internal object IntArraySerializer : PrimitiveArraySerializer<Int, IntArray, IntArrayBuilder>(Int.serializer()),
    KSerializer<IntArray> {
    override fun IntArray.getSize(): Int  = size
    override fun createEmpty(): IntArray = IntArray(0)

    override fun readElement(decoder: StructuredDecoder, index: Int, builder: IntArrayBuilder, checkIndex: Boolean) {
        // Appends in arrival order; index only addresses the descriptor element, and checkIndex is
        // ignored.
        builder.append(decoder.decodeIntElement(descriptor, index))
    }

    override fun IntArray.toBuilder(): IntArrayBuilder  = IntArrayBuilder(this)

    override fun writeContent(encoder: StructuredEncoder, content: IntArray, size: Int) {
        // Writes only the first size elements, each under its own index.
        for (i in 0..<size) {
            encoder.encodeIntElement(descriptor, i, content[i])
        }
    }
}
