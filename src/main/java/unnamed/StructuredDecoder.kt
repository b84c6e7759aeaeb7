/*
 * Reads one serialized structure element by element. A caller gets each element's index from
 * decodeElementIndex and reads that index with the matching typed decode method. When the
 * structure is done, the caller calls endStructure with the same descriptor.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.modules.SerializersModule

interface StructuredDecoder {

    val serializersModule: SerializersModule

    fun endStructure(descriptor: SerialDescriptor)

    /**
     * Defaults to false. Callers must then look up each element through decodeElementIndex unless
     * an implementation overrides this.
     */
    fun decodeSequentially(): Boolean { return false }

    /**
     * Returns the position of the next element in the descriptor for the caller to read.
     */
    fun decodeElementIndex(descriptor: SerialDescriptor): Int

    // -1 when the collection size is not known in advance
    fun decodeCollectionSize(descriptor: SerialDescriptor): Int { return -1 }

    /**
     * previousValue is the value already read for this element, if any, and the result may be
     * null.
     */
    fun <T : Any> decodeNullableSerializableElement(descriptor: SerialDescriptor, index: Int, deserializer: DeserializationStrategy<T?>, previousValue: T?): T?

    fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean

    fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String

    fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte

    fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char

    fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float

    fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double

    fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long

    fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int

    fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short

    /**
     * Returns a Decoder that reads the inline element at index in place of a typed method.
     */
    fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder

    /**
     * previousValue defaults to null, meaning no earlier value exists for this element.
     */
    fun <T> decodeSerializableElement(descriptor: SerialDescriptor, index: Int, deserializer: DeserializationStrategy<T>, previousValue: T? = null): T
}
