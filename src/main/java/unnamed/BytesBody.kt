/*
 * Wraps a byte array as an outgoing body whose reported length is the array's size.
 */
package unnamed

class BytesBody(
    override val bytes: ByteArray,
    override val contentType: MediaType? = null,
    override val status: AppConfig? = null,
) : OutgoingBody.BytesBody() {

    override val contentLength: Long
        get() = bytes.size.toLong()
}
