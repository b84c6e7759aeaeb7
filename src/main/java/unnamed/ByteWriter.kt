package unnamed

/**
 * Closes the channel without a cause; the result is that of close(null).
 */
fun ByteWriteChannel.close(): Boolean {
    return this.close(null)
}

/**
 * Writes the whole array from offset 0, suspending until all of it is written.
 */
@Suppress("DEPRECATION")
suspend fun ByteWriteChannel.writeBytes(src: ByteArray) {
    writeFully(src, 0, src.size)
}
