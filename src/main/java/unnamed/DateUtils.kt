package unnamed

import java.util.Calendar
import java.util.Date

/**
 * Date arithmetic on java.util.Date in the device's calendar.
 */
object DateUtils {
    /** [date] moved by [days] days (back when negative); 0 gives the same instant. */
    fun shift(date: Date, days: Int): Date =
        Calendar.getInstance().apply {
            time = date
            add(Calendar.DAY_OF_MONTH, days)
        }.time
}
