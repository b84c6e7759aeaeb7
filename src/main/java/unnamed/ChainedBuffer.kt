/*
 * Works on a chain of BufferChunk nodes linked through next(): it copies the chain, finds its last
 * chunk, releases every chunk to a pool and sums the unread bytes. The tail-recursive helpers
 * carry the head and the running total, so each walk runs as a loop.
 */
package unnamed

// Copies every chunk of the chain, linking the copies in the same order
fun BufferChunk.reverseChain(): BufferChunk {
    val head = duplicate()
    return next()?.reverseTail(head, head) ?: head
}

private tailrec fun BufferChunk.reverseTail(head: BufferChunk, prev: BufferChunk): BufferChunk {
    val copy = duplicate()
    prev.setNext(copy)
    return next()?.reverseTail(head, copy) ?: head
}

fun BufferChunk.findLast(): BufferChunk {
    var last = this
    while (true) last = last.next() ?: return last
}

fun BufferChunk?.releaseChain(pool: ClosableInstance<BufferChunk>) {
    var current = this
    while (current != null) {
        val next = current.cleanNext()
        current.release(pool)
        current = next
    }
}

fun BufferChunk.availableBytes(): Long = sumAvailable(0L)

private tailrec fun BufferChunk.sumAvailable(current: Long): Long {
    // Unread bytes per chunk are writePosition minus readPosition, so chunks with 10 and 4 unread
    // give a total of 14.
    val next = (writePosition() - readPosition()).toLong() + current
    return next()?.sumAvailable(next) ?: next
}
