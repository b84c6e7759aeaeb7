package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One day of a park's prebook calendar; the mapper reads it into a PrebookDaySlot.
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.prebooks.models.PrebookDayConfigApiModel")
data class PrebookDayConfigApiModel(
    val date: String,
    val startTime: String,
    val endTime: String,
    val available: Boolean,
    val minimumStayDays: Int? = null,
    val maximumStayDays: Int? = null
)
