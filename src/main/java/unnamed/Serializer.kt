/*
 * Reads values of T from a buffered source, writes them to a byte sink, and supplies a
 * defaultValue.
 */
package unnamed

import java.io.IOException

interface Serializer<T : Any?> {

    val defaultValue: T

    suspend fun readFrom(source: BufferedSource): T

    @Throws(IOException::class)
    suspend fun writeTo(t: T, sink: BufferedByteSink)

}
