package unnamed

import unnamed.Importance.HighImportance.HighDisplayType
import unnamed.Importance.LowImportance.LowDisplayType
import unnamed.Importance.MediumImportance.MediumDisplayType

/**
 * Messages shown with a product's detail, at one of three importance levels; each level allows
 * only its own display types (see [Importance]).
 */
sealed class AdditionalInfo {
    abstract val messages: List<String>

    data class High(val displayType: HighDisplayType, override val messages: List<String>) : AdditionalInfo()

    data class Medium(val displayType: MediumDisplayType, override val messages: List<String>) : AdditionalInfo()

    data class Low(val displayType: LowDisplayType, override val messages: List<String>) : AdditionalInfo()
}
