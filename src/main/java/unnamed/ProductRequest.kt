package unnamed

/**
 * The ids that the user's active products refer to: prebooks by center managed id, sessions and
 * passes by position id ([ProductRepository]).
 */
data class ProductRequest(val centerManagedIds: List<String>, val positionIds: List<String>)
