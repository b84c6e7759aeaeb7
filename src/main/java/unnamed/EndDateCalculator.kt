package unnamed

import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.datetime.toJavaLocalDateTime

/**
 * The end-date picker of an express entry: from now up to daysToAdd days ahead, with the entry's
 * current end date (null for none) selected.
 */
object EndDateCalculator {
    fun calculate(endDate: kotlinx.datetime.LocalDateTime?, daysToAdd: Int): EndDatePickerInfo {
        val now = LocalDateTime.now()
        return EndDatePickerInfo(now, now.plusDays(daysToAdd.toLong()), LocalDate.now(), now.toLocalTime(), endDate?.toJavaLocalDateTime())
    }
}
