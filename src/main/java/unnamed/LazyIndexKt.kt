package unnamed

import androidx.compose.runtime.collection.MutableVector

internal fun <T> MutableVector<IntervalEntry<T>>.lazyIndexOf(itemIndex: Int) =
    searchItemIndex(this, itemIndex)

/**
 * Binary search over entries sorted by startIndex, returning the entry whose interval holds
 * itemIndex. For starts [0, 5, 10] and item 7 it returns 1. An empty vector yields 0.
 */
private fun <T> searchItemIndex(
    vector: MutableVector<IntervalEntry<T>>,
    itemIndex: Int
): Int {
    var fromIndex = 0
    var toIndex = vector.size - 1
    while (fromIndex < toIndex) {
        val midIndex = fromIndex + (toIndex - fromIndex) / 2

        // We hit the item exactly — its index is the one we're looking for.
        if (vector[midIndex].startIndex == itemIndex) return midIndex

        // The item we're looking for is further beyond the midIndex.
        if (vector[midIndex].startIndex < itemIndex) {
            // midIndex is below toIndex here, so reading fromIndex stays within bounds.
            fromIndex = midIndex + 1

            // The item belongs to the interval at midIndex.
            if (itemIndex < vector[fromIndex].startIndex) return midIndex
        } else {
            // The item we're looking for is further before the midIndex.
            toIndex = midIndex - 1
        }
    }

    return fromIndex
}
