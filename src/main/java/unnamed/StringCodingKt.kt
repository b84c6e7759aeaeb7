/*
 * Helpers for a new reentrant lock and UTF-8 conversion.
 */
package unnamed

import java.util.concurrent.locks.ReentrantLock

fun createLock(): ReentrantLock {
  return ReentrantLock()
}

/**
 * Malformed UTF-8 input is replaced, not thrown.
 */
fun ByteArray.fromUtf8Bytes(): String {
  return this.toString(Charsets.UTF_8)
}

fun String.toUtf8Bytes(): ByteArray {
  return this.toByteArray(Charsets.UTF_8)
}
