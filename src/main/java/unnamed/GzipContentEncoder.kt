/*
 * Registers under the name "gzip" and forwards each encode call to a default encoder created once
 * with the object.
 */
package unnamed

public object GzipContentEncoder : EncodingFactory, ContentEncoder {

    private val delegate: ContentEncoder = ContentEncoderDefaults.createDefault()

    override val name: String = "gzip"

    override fun CoroutineScope2.encode(source: ByteReadChannel): ByteReadChannel =
        with(delegate) { encode(source) }
}
