/*
 * Int-keyed map over an Android SparseArray: indexing reads and yields null for an absent key, and
 * indexed assignment puts.
 */
package unnamed

import android.util.SparseArray

class SparseMap<E> private constructor(private val values: SparseArray<E>) {

    constructor(initialCapacity: Int = 10) : this(SparseArray(initialCapacity))

    operator fun get(key: Int): E? = values[key]

    operator fun set(key: Int, value: E) = values.put(key, value)
}
