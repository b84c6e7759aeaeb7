package unnamed

import java.io.IOException
import java.io.OutputStream
import java.nio.channels.WritableByteChannel

/**
 * A sink where new data can be written.
 */
interface BufferedByteSink : ByteSink, WritableByteChannel {

    /**
     * The in-memory buffer that backs this sink.
     */
    val buffer: Buffer

    /**
     * Pushes all buffered data on toward its destination.
     */
    @Throws(IOException::class)
    override fun flush()

    /**
     * Returns an output stream that writes to this sink.
     */
    val outputStream: OutputStream

    /** Writes a byte string to this sink.  */

    @Throws(IOException::class)
    fun writeByteString(byteString: ByteString): BufferedByteSink

    /** Writes [source] to this sink.  */

    @Throws(IOException::class)
    fun write(source: ByteArray): BufferedByteSink

    /**
     * Writes everything from source. The Long result is the number of bytes written.
     */
    @Throws(IOException::class)
    fun writeAllFrom(source: ByteSource): Long

    /**
     * Writes byteCount bytes of source, starting at offset. Like the other writes, it returns this
     * sink so calls can be chained.
     */
    @Throws(IOException::class)
    fun write(source: ByteArray, offset: Int, byteCount: Int): BufferedByteSink

    /**
     * Encodes [string] in UTF-8 and writes the resulting bytes to this sink.
     *
     * @param beginIndex the index of the first character to encode
     * @param endIndex   the index of the character past the last character to encode
     */
    @Throws(IOException::class)
    fun writeUtf8Range(string: String, beginIndex: Int, endIndex: Int): BufferedByteSink

    /** Writes a short to this sink.  */
    @Throws(IOException::class)
    fun writeShort(value: Int): BufferedByteSink

    /**
     * Writes a long to this sink in decimal form.
     */
    @Throws(IOException::class)
    fun writeDecimalLong(value: Long): BufferedByteSink

    /**
     * Writes a long to this sink in hexadecimal form.
     */
    @Throws(IOException::class)
    fun writeHexadecimalLong(value: Long): BufferedByteSink

    /** Writes an int to this sink.  */
    @Throws(IOException::class)
    fun writeInt(value: Int): BufferedByteSink

    /** Writes a byte to this sink.  */
    @Throws(IOException::class)
    fun writeByte(value: Int): BufferedByteSink

    /** UTF-8 encodes [string] and writes the result to this sink.  */
    @Throws(IOException::class)
    fun writeUtf8(string: String): BufferedByteSink

    /**
     * Pushes the buffered bytes to the underlying sink without a full flush.
     */
    @Throws(IOException::class)
    fun emit(): BufferedByteSink

    /**
     * Pushes only complete segments and keeps a partial tail buffered for later writes.
     */
    @Throws(IOException::class)
    fun emitCompleteSegments(): BufferedByteSink
}
