package unnamed

import java.nio.charset.Charset

/**
 * Serialization service capable of serializing and deserializing content objects.
 */
interface ContentConverter {
    /**
     * Serializes [value] for the given [contentType].
     */
    suspend fun serialize(contentType: MediaType2, charset: Charset, typeInfo: RequestBody3, value: Any?): OutgoingBody?

    /**
     * Deserializes [content] into an object described by [typeInfo].
     */
    suspend fun deserialize(charset: Charset, typeInfo: RequestBody3, content: ByteReadChannel): Any?
}
