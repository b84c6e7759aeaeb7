/*
 * Turns a prebook session into calendar selection state. Each day slot is filtered against a date
 * range built from the session's minimum advance in hours and maximum advance in days. The
 * surviving days set the last date the calendar shows. Dates resolve in the park's time zone, and
 * TimeZone.of throws for an unknown id. Two standalone checks cover price modifiers and start
 * dates.
 */
package unnamed

import kotlin.ranges.ClosedRange
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toJavaLocalDate
import kotlinx.datetime.toKotlinLocalDate
import kotlinx.datetime.toLocalDateTime

object SelectableDatesCalculator {
    /**
     * True when the total amount is nonzero or any item exists.
     */
    fun hasPriceModifiers(priceModifiers: PriceModifiers): Boolean =
        priceModifiers.totalAmount.amount != 0.0 || priceModifiers.items.isNotEmpty()

    fun isStartDateAllowed(startDateUTC: LocalDateTime?): Boolean {
        if (startDateUTC == null) return true
        val startDate = startDateUTC.toInstant(TimeZone.UTC)
        val today = Clock.System.now()
        val parkTz = TimeZone.UTC
        // daysUntil counts whole UTC days, so a start 23 hours away gives 0 and is rejected; a
        // null start is always allowed.
        val differences = today.daysUntil(startDate, parkTz)
        return differences >= 1
    }

    internal fun buildSelectableDays(
        detail: PrebookSession,
        timeZoneId: String,
        lastMonthOvershoot: Int
    ): PrebookDateTimeSelectionViewModel {
        val parkTz = TimeZone.of(timeZoneId)
        val now = Clock.System.now()
        // The selectable range spans from the minimum to the maximum advance, counted from now
        val selectableRange =
            now.plus(detail.minimumAdvance, DateTimeUnit.HOUR).toLocalDateTime(parkTz).date.toDateWrapper()..
                now.plus(detail.maximumAdvance, DateTimeUnit.DAY, parkTz).toLocalDateTime(parkTz).date.toDateWrapper()

        val validDays = detail.days.mapNotNull { it.toSelectableDay(selectableRange) }

        val lastDate = latestSelectableDate(validDays, timeZoneId, lastMonthOvershoot)

        return PrebookDateTimeSelectionViewModel(
            validDays,
            lastDate,
            detail.minimumAdvance,
            SelectionDefaults.initialValue(),
            null,
            null,
        )
    }

    private fun latestSelectableDate(
        selectableDays: List<PrebookDateTimeSelectionViewModel.ValidDay>,
        parkTimeZoneId: String,
        lastMonthOvershoot: Int,
    ): DateWrapper {
        // The latest of each valid day plus its minimum stay, or today in the park zone when no
        // day survives. It then moves to the first of that month plus the overshoot, so 18 March
        // with overshoot 1 becomes 1 April.
        val latestSelectableCandidate =
            selectableDays.maxOfOrNull {
                it.date.toKotlinDate().plus(
                    it.minimumStayDays,
                    DateTimeUnit.DAY
                )
            }
                ?: Clock.System.now().toLocalDateTime(TimeZone.of(parkTimeZoneId)).date

        // First of the month of latest selectable date + number of months for which
        // calendar should be displayed.
        return LocalDate(
                latestSelectableCandidate.year, latestSelectableCandidate.month, 1
            ).plus(
            lastMonthOvershoot,
            DateTimeUnit.MONTH,
        ).toDateWrapper()
    }

    private fun DateWrapper.toKotlinDate(): LocalDate = localDate.toKotlinLocalDate()

    private fun LocalDate.toDateWrapper(): DateWrapper = toJavaLocalDate().toDateWrapper()

    private fun PrebookDaySlot.toSelectableDay(
        selectableRange: ClosedRange<DateWrapper>,
    ): PrebookDateTimeSelectionViewModel.ValidDay? {
        // A slot with any null field is dropped. Its minimumStayDays becomes the result's minimum
        // and its maximumStayDays the maximum. For example, minimum 2 and maximum 5 on an
        // available, in-range day is kept, while minimum 0, or a minimum above the maximum, is
        // dropped.
        val day = this.date ?: return null
        val slots = this.minimumStayDays ?: return null
        val minimumStayDays = this.maximumStayDays ?: return null
        val stayLimit: Int = minimumStayDays
        val slotsAvailable: Int = slots
        return if (this.isAvailable && day in selectableRange && stayLimit > 0 && slotsAvailable in 1..stayLimit)
            PrebookDateTimeSelectionViewModel.ValidDay(
                date = day,
                minimumStayDays = slotsAvailable,
                maximumStayDays = stayLimit,
            ) else null
    }
}
