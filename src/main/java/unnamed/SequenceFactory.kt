/*
 * On the default dispatcher, wraps the channel as a stream, resolves the serializer for the type
 * from the Json module and decodes the stream into a sequence.
 */
package unnamed

import kotlin.sequences.Sequence

object SequenceFactory {

    @JvmStatic
    suspend fun readSequence(
        json: Json3,
        channel: ByteReadChannel,
        typeInfo: RequestBody3
    ): Sequence<Any> = CoroutineBuilders.withContext(Dispatchers.Default) {
        val stream = LogUtils2.wrapStream(channel)
        val type = TypeInfoFactory.of(typeInfo)
        SequenceReader.decodeToSequence(json, stream, SerializerLookup.serializer(json.serializersModule, type))
    }
}
