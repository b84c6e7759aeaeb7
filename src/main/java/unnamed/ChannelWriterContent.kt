/*
 * Wraps a suspend lambda as an outgoing channel body, and writeTo runs that lambda with the given
 * channel as its receiver.
 */
package unnamed

class ChannelWriterContent(
    private val body: suspend ByteWriteChannel.() -> Unit,
    override val contentType: MediaType2?,
    override val status: AppConfig? = null,
    override val contentLength: Long? = null
) : OutgoingBody.ChannelBody() {
    override suspend fun writeTo(channel: ByteWriteChannel) {
        channel.body()
    }
}
