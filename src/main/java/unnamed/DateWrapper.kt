/*
 * Serialized with LocalDateSerializer. parse and toString both use ISO text, so a value written by
 * toString parses back to an equal DateWrapper.
 */
package unnamed

import java.time.LocalDate
import kotlinx.serialization.Serializable

/**
 * Wraps a java.time.LocalDate; ordering, equality and text follow the wrapped date (ISO yyyy-MM-dd).
 */
@Serializable(with = LocalDateSerializer::class)
class DateWrapper(val localDate: LocalDate) : Comparable<DateWrapper> {
    override operator fun compareTo(other: DateWrapper): Int = localDate.compareTo(other.localDate)
    override fun hashCode(): Int = localDate.hashCode()
    override fun equals(other: Any?): Boolean {
        return (this === other) || (other is DateWrapper && localDate == other.localDate)
    }
    override fun toString(): String = localDate.toString()
    companion object {
        // Input not in ISO form makes LocalDate.parse throw DateTimeParseException rather than
        // return null.
        fun parse(input: CharSequence): DateWrapper = DateWrapper(LocalDate.parse(input))
    }
}
