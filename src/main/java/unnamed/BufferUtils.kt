/*
 * Copies exactly contentLength bytes from a BufferSource's backing buffer into dst, starting at
 * the source's current position, then skips the source past those bytes.
 */
package unnamed

import java.io.EOFException
import java.nio.ByteBuffer

object BufferUtils {

    @JvmStatic
    fun readInto(source: BufferSource, dst: ByteBuffer, contentLength: Int) {
        val buffer = source.buffer()

        // Read the contentLength-bytes buffer.
        val bufferPosition = source.position()
        // Fails with EOFException before dst is touched, e.g. size 10, position 8 and
        // contentLength 4 leave 2 bytes, so it throws.
        if (source.size() - bufferPosition < contentLength) {
            throw EOFException("Not enough bytes to " +
                    "read a buffer content of size $contentLength.")
        }
        val limit = dst.limit()
        try {
            // Narrowing dst's limit caps the copy at contentLength bytes; finally restores the
            // caller's limit even when the copy throws.
            dst.limit(dst.position() + contentLength)
            ByteBufferCopy.copy(buffer, dst, bufferPosition)
        } finally {
            dst.limit(limit)
        }
        source.skip(contentLength)
    }
}
