package unnamed

import com.solvezo.empark.data.api.multipass.models.MultipassAdditionalInfoType

/**
 * Groups a MultipassType with its title and message strings; all fields required.
 */
data class MultipassAdditionalInfo(
    val type: MultipassAdditionalInfoType,
    val title: String,
    val message: String
)
