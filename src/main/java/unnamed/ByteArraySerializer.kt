/*
 * Serializes a ByteArray element by element. Writing encodes the first size bytes by index, and
 * reading appends each decoded byte to a ByteArrayBuilder that may start from an existing array.
 */
package unnamed

@PublishedApi
internal object ByteArraySerializer : PrimitiveArraySerializer<Byte, ByteArray, ByteArrayBuilder>(Byte.serializer()), KSerializer<ByteArray> {
    override fun ByteArray.collectionSize(): Int = size
    override fun empty(): ByteArray = ByteArray(0)
    override fun readElement(decoder: StructuredDecoder, index: Int, builder: ByteArrayBuilder, checkIndex: Boolean) {
        builder.append(decoder.decodeByteElement(descriptor, index))
    }

    override fun ByteArray.toBuilder(): ByteArrayBuilder = ByteArrayBuilder(this)

    override fun writeContent(encoder: CompositeEncoder, content: ByteArray, size: Int) {
        // Only indices below size are written, so size must not exceed content.size.
        repeat(size) { index -> encoder.encodeByteElement(descriptor, index, content[index]) }
    }
}
