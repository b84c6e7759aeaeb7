package unnamed

import java.time.LocalDate

/**
 * A date picker selection: a single date or a range. Its start is the first selected date, or null.
 */
interface DateRangeLike {
    fun getStartValue(): LocalDate?
}
