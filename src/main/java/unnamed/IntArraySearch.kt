/*
 * Binary-searches an ascending IntArray for a value.
 */
package unnamed

fun IntArray.binarySearch(value: Int): Int {
    var low = 0
    var high = size - 1

    while (low <= high) {
        val mid = (low + high).ushr(1)
        val midVal = get(mid)

        when {
            value > midVal -> low = mid + 1
            value < midVal -> high = mid - 1
            else -> return mid
        }
    }

    // An absent value gives -(insertion point + 1); for example, searching 5 in [1, 3, 7] moves
    // low to 2 and returns -3.
    return -(low + 1)
}
