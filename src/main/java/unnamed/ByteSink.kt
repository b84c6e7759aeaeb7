/*
 * Declares a byte destination that writes a count of bytes from a source, flushes and closes, each
 * of which may throw IOException.
 */
package unnamed

import java.io.Closeable
import java.io.Flushable
import java.io.IOException

interface ByteSink : Closeable, Flushable {
    @Throws(IOException::class)
    fun write(source: Rn, byteCount: Long)
    @Throws(IOException::class)
    override fun flush()
    fun timeout(): Im2
    @Throws(IOException::class)
    override fun close()
}
