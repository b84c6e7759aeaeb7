/*
 * Encodes and decodes a FloatArray element by element as a primitive array, collecting decoded
 * floats in a FloatArrayBuilder and writing only the first size entries when encoding.
 */
package unnamed

import kotlin.PublishedApi

/**
 * A serializer for [FloatArray].
 */
@PublishedApi
internal object FloatArraySerializer : KSerializer<FloatArray>,
    PrimitiveArraySerializer<Float, FloatArray, FloatArrayBuilder>(Float.serializer()) {

    override fun empty(): FloatArray = FloatArray(0)

    override fun readElement(decoder: StructuredDecoder, index: Int, builder: FloatArrayBuilder, checkIndex: Boolean) {
        builder.append(decoder.decodeFloatElement(descriptor, index))
    }

    override fun FloatArray.collectionSize(): Int = size

    override fun writeContent(encoder: CompositeEncoder, content: FloatArray, size: Int) {
        // Element indices match array positions, so encoded element i is always content[i].
        for (i in 0 until size) encoder.encodeFloatElement(descriptor, i, content[i])
    }

    override fun FloatArray.toBuilder(): FloatArrayBuilder = FloatArrayBuilder(this)
}
