/*
 * Decoder that wraps a byte array in a ByteBuffer without copying and ignores the options.
 */
package unnamed

import java.nio.ByteBuffer

class ByteArrayBufferDecoder : Decoder2<ByteArray, ByteBuffer> {
    override fun decode(data: ByteArray, options: DecodeOptions): ByteBuffer {
        return ByteBuffer.wrap(data)
    }
}
