package unnamed

import java.time.LocalDate

/**
 * The private constructor leaves only the Factory methods, so an end date never exists without a
 * start. A range is empty, start-only or complete.
 */
class DateRange private constructor(
    private val startValue: LocalDate?,
    private val endValue: LocalDate?,
) : DateRangeLike {
    val start: LocalDate?
        get() = startValue

    val end: LocalDate?
        get() = endValue

    val endDate: LocalDate?
        get() = endValue

    val startDate: LocalDate?
        get() = startValue

    fun isComplete(): Boolean = startValue != null && endValue != null

    /** True if this is an open-ended range (has a start date but no end date).  */
    fun isEndOpen(): Boolean = startValue != null && endValue == null

    /** True if this range has no start date (completely unbounded start).  */
    fun isStartOpen(): Boolean = startValue == null

    override fun getStartValue(): LocalDate? = startValue

    override fun equals(other: Any?): Boolean {
        if (other !is DateRange) return false
        return startValue == other.startValue && endValue == other.endValue
    }

    /**
     * Null fields hash as 0, which stays consistent with equals; empty() hashes to 0.
     */
    override fun hashCode(): Int = (startValue?.hashCode() ?: 0) * 31 + (endValue?.hashCode() ?: 0)

    companion object Factory {

        fun of(start: LocalDate, end: LocalDate): DateRange = DateRange(start, end)

        fun empty(): DateRange = DateRange(null, null)

        fun startingFrom(start: LocalDate): DateRange = DateRange(start, null)
    }
}
