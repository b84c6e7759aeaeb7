package unnamed

import java.io.Serializable
import java.time.LocalDate

/**
 * A day that can start a stay, with the fewest and most days a range starting on it may span.
 */
data class DayConfig(
    val date: LocalDate,
    val minRangeSize: Int,
    val maxRangeSize: Int
) : Serializable
