package unnamed

/**
 * The ids that history transactions reference, sorted by kind, for looking up their centers and
 * positions in one go.
 */
data class ProductIds(
    val centerManagedIds: List<String>,
    val centerIds: List<String>,
    val positionIds: List<String>
)
