package unnamed

import java.io.InputStream

/**
 * Implementation of the [CharReader] interface that reads from an [InputStream]
 * decoded with the UTF-8 charset.
 */
class StreamCharReader(stream: InputStream) : CharReader {
    /**
     * Always decodes as UTF-8, whatever the platform default charset.
     */
    private val reader: CharsetReader = CharsetReader(stream, Charsets.UTF_8)

    /**
     * Returns the count from the wrapped reader unchanged.
     */
    override fun read(buffer: CharArray, bufferOffset: Int, count: Int): Int =
        reader.read(buffer, bufferOffset, count)
}
