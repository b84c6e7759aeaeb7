/*
 * Models a multipass allowance as either a count of uses or a duration, parsed from a string
 * according to the consumable usage type.
 */
package unnamed

import kotlin.time.DurationUnit
import kotlin.time.toDuration

sealed interface MultipassLimit {

    data class UsesLimit(val uses: Int) : MultipassLimit

    data class HoursLimit(val duration: DurationViewModel) : MultipassLimit

    companion object {

        internal fun parse(multipassType: ConsumableUsageType, value: String): MultipassLimit? = when (multipassType) {
            ConsumableUsageType.CONSUMABLE_USES -> {
                val uses = value.toIntOrNull()
                uses?.let { UsesLimit(it) }
            }
            ConsumableUsageType.CONSUMABLE_HOURS -> {
                val parsedDuration = TemporalParser.parseDuration(value)
                // The duration parser is tried first; otherwise the string is read as decimal
                // hours, e.g. "1.5" becomes 90 minutes before toLargestUnit converts it.
                val hours = parsedDuration ?: value.toDoubleOrNull()?.toDuration(DurationUnit.HOURS)
                val total = hours ?: return null
                HoursLimit(DateFormatHelper.toLargestUnit(total))
            }
            // Unknown types, and strings neither branch can read, give null.
            ConsumableUsageType.UNKNOWN -> null
        }
    }

}
