/*
 * Encodes nothing: each primitive write overridden here returns Unit and discards the value, so a
 * serializer can be run through it without producing any output.
 */
package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.AbstractEncoder
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule

@OptIn(ExperimentalSerializationApi::class)
internal object NoOpEncoder : AbstractEncoder() {
    /**
     * The empty module registers no contextual or polymorphic serializers, so none can be looked
     * up through this encoder.
     */
    override val serializersModule: SerializersModule = EmptySerializersModule()

    override fun encodeBoolean(value: Boolean) = Unit
    override fun encodeByte(value: Byte) = Unit
    override fun encodeChar(value: Char) = Unit
    override fun encodeDouble(value: Double) = Unit
    override fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int) = Unit
    override fun encodeFloat(value: Float) = Unit
    override fun encodeInt(value: Int) = Unit
    override fun encodeLong(value: Long) = Unit
    override fun encodeNull() = Unit
    override fun encodeShort(value: Short) = Unit
    override fun encodeString(value: String) = Unit
}
