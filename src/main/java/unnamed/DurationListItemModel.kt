package unnamed

/**
 * The rows of the parking duration quick list (ParkingProductAdapter): a session duration, a pass
 * or the passes' header.
 */
sealed class DurationListItemModel
