/*
 * Decodes JSON trees into values by picking a decoder for the element kind, while
 * decodePolymorphic builds a tree decoder that also gets the discriminator key and the target
 * descriptor.
 */
package unnamed

internal fun <T> Json.decodeJsonElement(element: JsonElement, deserializer: DeserializationStrategy<T>): T {
    // JsonLiteral and JsonNull both go through the primitive decoder.
    val decoder = when (element) {
        is JsonObject -> JsonTreeDecoder(this, element)
        is JsonArray -> JsonArrayDecoder(this, element)
        is JsonLiteral, JsonNull -> JsonPrimitiveDecoder(this, element as JsonPrimitive)
    }
    return decoder.decodeSerializableValue(deserializer)
}

internal fun <T> Json.decodePolymorphic(
    discriminator: String,
    element: JsonObject,
    deserializer: DeserializationStrategy<T>,
) = JsonTreeDecoder(this, element, discriminator, deserializer.descriptor)
    .decodeSerializableValue(deserializer)
