/*
 * Implements FileBuffer on a RandomAccessFile. Every operation is synchronized on this buffer, so
 * a seek and the read or write that follows it cannot interleave with another thread's seek.
 */
package unnamed

import java.io.IOException
import java.io.RandomAccessFile

class RandomAccessFileBuffer(readWrite: Boolean, private val randomAccessFile: RandomAccessFile) :
    FileBuffer(readWrite) {
    
    @Synchronized
    @Throws(IOException::class)
    override fun close() = randomAccessFile.close()

    @Synchronized
    @Throws(IOException::class)
    override fun sync() = randomAccessFile.fd.sync()

    @Synchronized
    @Throws(IOException::class)
    override fun read(fileOffset: Long, array: ByteArray, arrayOffset: Int, byteCount: Int): Int {
        randomAccessFile.seek(fileOffset)
        var totalBytesRead = 0
        while (totalBytesRead < byteCount) {
            // A single read may return fewer bytes than asked, so the loop repeats until byteCount
            // is filled or the end of the file is reached.
            when (val bytesRead = randomAccessFile.read(array, arrayOffset + totalBytesRead, byteCount - totalBytesRead)) {
                -1 -> if (totalBytesRead == 0) return -1 else break
                else -> totalBytesRead += bytesRead
            }
        }
        return totalBytesRead
    }

    @Synchronized
    @Throws(IOException::class)
    override fun size() = randomAccessFile.length()

    @Synchronized
    @Throws(IOException::class)
    override fun write(fileOffset: Long, array: ByteArray, arrayOffset: Int, byteCount: Int) {
        randomAccessFile.seek(fileOffset)
        randomAccessFile.write(array, arrayOffset, byteCount)
    }
}
