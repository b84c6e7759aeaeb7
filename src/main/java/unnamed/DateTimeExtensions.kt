/*
 * One-line conversions in both directions between java.time values and TimeOfDay, DateWrapper and
 * kotlinx.datetime.LocalDateTime.
 */
package unnamed

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toKotlinLocalDateTime

fun TimeOfDay.toLocalTime() = getLocalTime()

fun LocalTime.toTimeWrapper() = TimeOfDay(this)

fun kotlinx.datetime.LocalDateTime.toLocalDateTime() = toJavaLocalDateTime()

/**
 * Returns a kotlinx.datetime LocalDateTime, not a wrapper class.
 */
fun LocalDateTime.toDateTimeWrapper() = toKotlinLocalDateTime()

fun DateWrapper.toLocalDate() = localDate

fun LocalDate.toDateWrapper() = DateWrapper(this)
