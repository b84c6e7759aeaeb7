package unnamed

/**
 * One analog subscription found for a plate: its contract id, plan and park names and its analog
 * and digital prices.
 */
data class PlateListItem(
    val id: String,
    val planName: String,
    val parkName: String,
    val analogPrice: String,
    val digitalPrice: String
)
