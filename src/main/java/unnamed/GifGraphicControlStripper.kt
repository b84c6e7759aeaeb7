/*
 * Passes a delegate's bytes through, but rewrites graphic control blocks whose frame delay is
 * below 2 to a delay of 10. Bytes are staged in a private buffer. read fills that buffer toward
 * byteCount, copies everything through each header it finds to the sink and patches short delays.
 * It then copies more buffered bytes up to byteCount, and a result of 0 bytes is reported as -1.
 */
package unnamed

import unnamed.ByteString.Companion.decodeHex

// Graphic Control Extension - 21F904 + xx (Delay) + 00
class GifGraphicControlStripper(delegate: ByteSource) : ForwardingSource(delegate) {
    private val buffer = Buffer()

    private fun readBuffered(sink: Buffer, byteCount: Long): Long {
        // Buffer.read returns -1 when empty, and clamping to 0 keeps the totals summable.
        return buffer.read(sink, byteCount).coerceAtLeast(0L)
    }

    private fun indexOfBytes(bytes: ByteString): Long {
        var from = -1L
        while (true) {
            from = buffer.indexOf(bytes[0], from + 1L)

            // Returns -1 when no header is buffered, otherwise the first full match.
            if (from == -1L || (request(bytes.size.toLong()) && buffer.rangeEquals(from, bytes))) {
                return from
            }
        }
    }

    private fun request(byteCount: Long): Boolean {
        if (buffer.size >= byteCount) {
            return true
        }

        val byteRequire = byteCount - buffer.size
        val read: Long = super.read(buffer, byteRequire)

        return read == byteRequire
    }

    override fun read(sink: Buffer, byteCount: Long): Long {
        request(byteCount)

        if (buffer.size == 0L) return if (byteCount == 0L) 0L else -1L

        var totalBytesRead = 0L

        while (true) {
            val nextIdx = indexOfBytes(graphicControlHeader)
            if (nextIdx == -1L) break

            totalBytesRead += readBuffered(sink, nextIdx + 4)

            // A frame delay below 2 is rewritten to a delay of 10
            if (request(5) && buffer[4] == 0.toByte()) {
                // The delay is stored low byte first: bytes 01 00 give 1 and are rewritten, while
                // 05 00 give 5 and stay.
                val samples = buffer[2].toInt() and 0xFF shl 8 or (buffer[1].toInt() and 0xFF)
                if (samples < 2) {
                    sink.writeByte(buffer[0].toInt())
                    sink.writeByte(0x0A)
                    sink.writeByte(0x00)
                    buffer.skip(3)
                    totalBytesRead += 3
                }
            }
        }

        if (totalBytesRead < byteCount) {
            totalBytesRead += readBuffered(sink, byteCount - totalBytesRead)
        }

        return if (totalBytesRead == 0L) -1L else totalBytesRead
    }

    companion object {
        private val graphicControlHeader = "0021F904".decodeHex()
    }
}
