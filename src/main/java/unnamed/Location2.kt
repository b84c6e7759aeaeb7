package unnamed

/**
 * Equality compares the exact Double values; no range is enforced on lat or lng.
 */
data class Location2(val lat: Double, val lng: Double)
