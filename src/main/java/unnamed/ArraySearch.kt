package unnamed

// Binary search — index within fromIndex..toIndex-1 — list must be sorted
fun IntArray.binarySearch(value: Int, fromIndex: Int, toIndex: Int): Int {
    var low = fromIndex
    var high = toIndex - 1

    while (low <= high) {
        // Midpoint of low=5, high=8 is 6.
        val mid = (low + high).ushr(1) // safe from overflows
        val midVal = this[mid]

        if (midVal < value) {
            low = mid + 1
        } else if (midVal == value){
            return mid // value found
        } else {
            high = mid - 1
        }
    }
    // Returns minus (insertion point + 1), always negative; an empty range gives -(fromIndex + 1).
    return -(low + 1) // value not present
}

fun SegmentedBytes.indexOfPosition(pos: Int): Int {
    // Searching pos + 1 picks the first offset greater than pos; offsets are assumed ascending.
    val index = offsets().binarySearch(pos + 1, 0, segments().size)
    // With offsets [3, 7, 10], pos 2 finds 3 at index 0; pos 3 misses 4, gets -2, and inv() yields
    // segment 1.
    return if (index < 0) index.inv() else index
}
