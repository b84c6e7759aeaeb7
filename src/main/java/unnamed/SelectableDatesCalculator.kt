package unnamed

import kotlin.ranges.ClosedRange

object SelectableDatesCalculator {
    /**
     * Either a nonzero total or any parcel is enough.
     */
    fun hasPriceModifiers(priceModifiers: PriceModifiers): Boolean =
        priceModifiers.totalAmount.amount.toDoubleOrZero() != 0.0 || priceModifiers.parcels.isNotEmpty()

    fun isStartDateAllowed(startDateUTC: DateTimeValue?): Boolean {
        // A missing or unconvertible start date never blocks selection.
        if (startDateUTC == null) return true
        val startDate = startDateUTC.toDomain(ConverterContext.UTC)
            ?: return true
        val today = DurationCalculator.currentInstant()
        val parkTz = ConverterContext.UTC
        val differences = differenceInDays(today, startDate, parkTz)
        // A start on the same day is rejected; at least one day's difference is required.
        return differences >= 1
    }

    fun buildSelectableDays(
        detail: PrebookDetail,
        timeZoneId: String,
        lastMonthOvershoot: Int
    ): PrebookDateTimeSelection {
        val parkTz = ConverterContext.of(timeZoneId)
        val now = DurationCalculator.currentDateTime(timeZoneId)
        // The selectable range spans from the minimum to the maximum advance, counted from now
        val selectableRange =
            addToDateTime(now, detail.minimumAdvance, Duration2.HOUR, parkTz).date..
                addToDateTime(now, detail.maximumAdvance, Duration2.DAY, parkTz).date

        // Days failing any check are dropped, not kept as unavailable.
        val validDays = detail.days.mapNotNull { it.toSelectableDay(selectableRange) }

        val lastDate = latestSelectableDate(validDays, timeZoneId, lastMonthOvershoot)

        return PrebookDateTimeSelection(
            validDays,
            lastDate,
            detail.minimumAdvance,
            SelectionDefaults.initialValue(),
            null,
            null,
        )
    }

    private fun latestSelectableDate(
        selectableDays: List<PrebookDateTimeSelection.ValidDay>,
        parkTimeZoneId: String,
        lastMonthOvershoot: Int,
    ): LocalDate2 {
        // Each day reaches as far as its date plus its minimum stay; with no valid days, today in
        // the park time zone is used.
        val latestSelectableCandidate =
            selectableDays.maxOfOrNull {
                DateFactory.plus(
                    it.date,
                    it.minimumStayDays,
                    Duration2.DAY
                )
            }
                ?: DurationCalculator.currentDateTime(parkTimeZoneId).date

        // First of the month of latest selectable date + number of months for which
        // calendar should be displayed.
        return DateFactory.plus(
            PolygonFormatter.firstDayOfMonth(
                latestSelectableCandidate
            ),
            lastMonthOvershoot,
            Duration2.MONTH,
        )
    }

    private fun PrebookDaySlot.toSelectableDay(
        selectableRange: ClosedRange<LocalDate2>,
    ): PrebookDateTimeSelection.ValidDay? {
        // Any null field drops the day.
        val day = this.date ?: return null
        val slots = this.slots ?: return null
        val minimumStayDays = this.minimumStayDays ?: return null
        val stayLimit: Int = minimumStayDays
        val slotsAvailable: Int = slots
        // The slot count must lie between 1 and the stay limit, which must be positive.
        return if (this.isAvailable && day in selectableRange && stayLimit > 0 && slotsAvailable in 1..stayLimit)
            PrebookDateTimeSelection.ValidDay(
                date = day,
                slots = slotsAvailable,
                minimumStayDays = stayLimit,
            ) else null
    }
}
