/*
 * Iterates the array's keys by index from 0 upward, with hasNext comparing against size() on every
 * call.
 */
package unnamed

import android.util.LongSparseArray
import kotlin.collections.LongIterator

fun <T> LongSparseArray<T>.keysIterator(): LongIterator {
    return object : LongIterator() {
        private var index = 0
        override fun nextLong() = keyAt(index++)
        override fun hasNext(): Boolean  = index < size()
    }
}
