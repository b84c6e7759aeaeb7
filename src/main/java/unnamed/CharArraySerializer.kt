/*
 * Serializes a CharArray as an indexed sequence of char elements. Reading appends each decoded
 * char to a CharArrayBuilder, and writing encodes indices 0 until size.
 */
package unnamed

@PublishedApi
internal object CharArraySerializer : PrimitiveArraySerializer<Char, CharArray, CharArrayBuilder>(Char.serializer()),
    KSerializer<CharArray> {
    override fun getSize(array: CharArray) = array.size

    override fun empty(): CharArray = charArrayOf()

    override fun readElement(decoder: StructuredDecoder, index: Int, builder: CharArrayBuilder, checkIndex: Boolean) {
        builder.append(decoder.decodeCharElement(descriptor, index))
    }

    override fun toBuilder(array: CharArray) = CharArrayBuilder(array)

    override fun writeContent(encoder: CompositeEncoder, content: CharArray, size: Int) {
        // 0..size - 1 is empty when size is 0; a size above content.size throws.
        for (i in 0..size - 1)
            encoder.encodeCharElement(descriptor, i, content[i])
    }
}
