/*
 * Declares a buffered reading contract that is both a ByteSource and a java.nio
 * ReadableByteChannel. It exposes its Buffer and reads for bytes, fixed-width integers, numbers
 * written as text, strings and byte strings. Every read, check and search is declared to throw
 * IOException, so Java callers must catch or rethrow it. The buffer property, peek and inputStream
 * carry no such declaration.
 */
package unnamed

import java.io.IOException
import java.io.InputStream
import java.nio.channels.ReadableByteChannel
import java.nio.charset.Charset

interface BufferedSource : ByteSource, ReadableByteChannel {

    val buffer: Buffer

    /**
     * request answers with a Boolean while require returns Unit, though both take the same Long
     * count, so callers choose between testing a result and relying on the call alone.
     */
    @Throws(IOException::class)
    fun request(byteCount: Long): Boolean

    @Throws(IOException::class)
    fun require(byteCount: Long)

    @Throws(IOException::class)
    fun exhausted(): Boolean

    /**
     * Returns another BufferedSource, so anything read through it offers this same interface.
     */
    fun peek(): BufferedSource

    fun inputStream(): InputStream

    @Throws(IOException::class)
    fun readFully(sink: ByteArray)
    @Throws(IOException::class)
    fun readByteArray(): ByteArray

    @Throws(IOException::class)
    fun readUtf8LineStrict(limit: Long): String

    @Throws(IOException::class)
    fun select(options: Options): Int

    @Throws(IOException::class)
    fun rangeEquals(offset: Long, bytes: ByteString): Boolean
    @Throws(IOException::class)
    fun readByte(): Byte
    @Throws(IOException::class)
    fun readShort(): Short
    @Throws(IOException::class)
    fun readShortLe(): Short

    @Throws(IOException::class)
    fun readInt(): Int

    @Throws(IOException::class)
    fun readIntLe(): Int

    @Throws(IOException::class)
    fun readLong(): Long

    @Throws(IOException::class)
    fun readLongLe(): Long
    @Throws(IOException::class)
    fun readDecimalLong(): Long

    @Throws(IOException::class)
    fun readHexadecimalUnsignedLong(): Long

    @Throws(IOException::class)
    fun skip(byteCount: Long)

    @Throws(IOException::class)
    fun readByteString(): ByteString

    @Throws(IOException::class)
    fun readByteString(byteCount: Long): ByteString

    @Throws(IOException::class)
    fun indexOf(bytes: ByteString): Long

    @Throws(IOException::class)
    fun indexOfElement(targetBytes: ByteString): Long

    @Throws(IOException::class)
    fun readByteArray(byteCount: Long): ByteArray

    /**
     * This readFully fills a Buffer up to a Long count, whereas the earlier overload takes only a
     * ByteArray.
     */
    @Throws(IOException::class)
    fun readFully(sink: Buffer, byteCount: Long)

    @Throws(IOException::class)
    fun readAll(sink: ByteSink): Long

    @Throws(IOException::class)
    fun readUtf8(): String

    @Throws(IOException::class)
    fun readUtf8(byteCount: Long): String

    @Throws(IOException::class)
    fun readString(charset: Charset): String
}
