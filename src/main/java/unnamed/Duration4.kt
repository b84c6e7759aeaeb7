/*
 * Serializable pair of an amount and the unit it is measured in.
 */
package unnamed

import java.io.Serializable
import unnamed.DurationModels.DurationUnit

data class DurationVSO(
        val value: Long,
        val unit: DurationUnit
) : Serializable
