/*
 * Reads and compacts SparseArrayCompat storage, where removed slots hold the DELETED marker.
 */
package unnamed

private val DELETED = Any()

operator fun <E : Any> SparseArrayCompat<E>.get(key: Int): E? {
    // A negative index means the key is absent, and a DELETED slot is treated the same way; both
    // give null.
    val i = binarySearch(keys, size, key)
    return if (i < 0 || values[i] === DELETED) {
        null
    } else {
        values[i] as E
    }
}

/**
 * This reclaims all unused space by left-shifting the existing entries in the arrays.
 */
private fun <E : Any> compactEntries(sa: SparseArrayCompat<E>) {
    val n = sa.size
    val keys = sa.keys
    val values = sa.values
    var o = 0
    for (i in 0 until n) {
        val value = values[i]
        if (value === DELETED) continue
        // o trails i, so kept entries shift left; for example, keys [1,2,3] with 2 deleted become
        // [1,3] and size becomes 2.
        if (i!= o) {
            keys[o] = keys[i]
            values[o] = value
            values[i] = null
        }
        o++
    }
    sa.garbage = false
    sa.size = o
}
