/*
 * Wrap findSerializer and findEncoder so that a missing subtype throws through
 * throwSubtypeNotRegistered or throwClassNotRegistered instead of returning null.
 */
package unnamed

public fun <T : Any> PolymorphicSerializerBase<T>.findSerializerOrThrow(decoder: CompositeDecoder, klassName: String?): DeserializationStrategy<T> =
    findSerializer(decoder, klassName) ?: throwSubtypeNotRegistered(klassName, classSerializer())

public fun <T : Any> PolymorphicSerializerBase<T>.findEncoderOrThrow(encoder: Encoder, value: T): SerializationStrategy<T> =
    findEncoder(encoder, value) ?: throwClassNotRegistered(value::class, classSerializer())
