/*
 * Request body whose bytes come from a channel created only when the body is written.
 */
package unnamed

import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody

internal class LazyRequestBody(
    private val contentLength: Long?,
    private val block: () -> ByteReadChannel,
) : RequestBody() {
    /**
     * A length of -1 tells OkHttp the length is unknown.
     */
    override fun contentLength(): Long = contentLength ?: -1

    override fun isOneShot(): Boolean = true

    override fun contentType(): MediaType? = null

    override fun writeTo(sink: BufferedByteSink) {
        // I/O exceptions are rethrown unchanged. Every other throwable is wrapped in
        // RetryableIOException.
        try {
            val source = block().wrapStream().toByteSource()
            source.use { sink.writeAllFrom(it) }
        } catch (t: IOException) {
            throw t
        } catch (t: Throwable) {
            throw RetryableIOException(t)
        }
    }
}
