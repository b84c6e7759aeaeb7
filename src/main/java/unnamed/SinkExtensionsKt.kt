/*
 * Copies bytes from a BufferSource or a byte array into the sink's writable segments, asking for
 * the next segment whenever the current one is filled. Emitting happens in a finally block, so
 * whatever was copied is emitted even if a copy throws.
 */
package unnamed

/** Copies [length] bytes of [src] into writable segments, then emits. */
internal fun BufferSink.writeFromBuffer(
    src: BufferSource,
    length: Int = src.getSize() - src.getPos()
) {
    var remainder = length
    var head = writableSegment(1, null)
    try {
        do {
            // Example: with remainder 10 and limit minus pos of 4, this copies 4 and requests
            // another segment for the remaining 6.
            val toCopy = minOf(remainder, head.limit - head.pos)
            head.copyFrom(src, toCopy)
            remainder = remainder - toCopy
            if (remainder > 0) {
                head = writableSegment(1, head)
            }
        } while (remainder > 0)
    } finally {
        emit()
    }
}

/** Copies [length] bytes of [src] starting at [offset] into writable segments, then emits. */
internal fun BufferSink.writeFromArray(
    src: ByteArray,
    offset: Int = 0,
    length: Int = src.size - offset
) {
    var remainder = length
    var runningOffset = offset
    // Because the loop is do-while, a length of 0 still obtains one segment and makes a single
    // zero-byte copy.
    var head = writableSegment(1, null)
    try {
        do {
            val toCopy = minOf(remainder, head.limit - head.pos)
            head.copyFrom(src, runningOffset, toCopy)
            runningOffset = runningOffset + toCopy
            remainder = remainder - toCopy
            if (remainder > 0) {
                head = writableSegment(1, head)
            }
        } while (remainder > 0)
    } finally {
        emit()
    }
}
