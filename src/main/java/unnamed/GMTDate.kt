/*
 * A date-time split into calendar fields plus a Long timestamp; instances are ordered by the
 * timestamp alone.
 */
package unnamed

data class GMTDate(
    val seconds: Int,
    val minutes: Int,
    val hours: Int,
    val dayOfWeek: WeekDay,
    val dayOfMonth: Int,
    val dayOfYear: Int,
    val month: MonthOfYear,
    val year: Int,
    val timestamp: Long
) : Comparable<GMTDate> {
    companion object {
        /**
         * Built from timestamp 0 when the companion is initialised.
         */
        private val epoch: GMTDate = fromTimestamp(0L)
    }

    /**
     * Calendar fields are ignored, so two dates with equal timestamps compare as 0.
     */
    override fun compareTo(other: GMTDate): Int = timestamp.compareTo(other.timestamp)
}
