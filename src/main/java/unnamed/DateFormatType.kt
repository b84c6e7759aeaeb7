/*
 * Lists eleven date and time format kinds as plain constants with no data.
 */
package unnamed

enum class DateFormatType{
    CardExpiration,
    CompactCardExpiration,
    DurationExpiration,
    HistoryParkingSection,
    HistoryPaymentSection,
    UTC,
    ServerUTC,
    Time,
    Date,
    DateAndTime,
    DayOfWeek
}
