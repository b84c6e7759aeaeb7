package unnamed

import java.time.LocalDate
import kotlinx.serialization.Serializable

/**
 * Wraps a java.time.LocalDate; ordering, equality and text follow the wrapped date (ISO yyyy-MM-dd).
 */
@Serializable(with = LocalDateSerializer::class)
class LocalDate2(val localDate: LocalDate) : Comparable<LocalDate2> {
    override operator fun compareTo(other: LocalDate2): Int = localDate.compareTo(other.localDate)
    override fun hashCode(): Int = localDate.hashCode()
    override fun equals(other: Any?): Boolean {
        return (this === other) || (other is LocalDate2 && localDate == other.localDate)
    }
    override fun toString(): String = localDate.toString()
    companion object {
        fun parse(input: CharSequence): LocalDate2 = LocalDate2(LocalDate.parse(input))
    }
}
