package unnamed

/**
 * Shared field ranges for a time value: absolute hours 0 to 18, minutes and seconds 0 to 59, each
 * defaulting to 0 and using one zero validator.
 */
object TimeFieldRanges {
    private val zeroValidator = ZeroTimeValidator()

    val hoursRange = RangeField(PropertyAccessor(TimeValue::totalHoursAbs), min = 0, max = 18, defaultValue = 0, validator = zeroValidator)

    val minutesRange = RangeField(PropertyAccessor(TimeValue::minutesOfHour), min = 0, max = 59, defaultValue = 0, validator = zeroValidator)

    val secondsRange = RangeField(PropertyAccessor(TimeValue::secondsOfMinute), min = 0, max = 59, defaultValue = 0, validator = zeroValidator)

    /**
     * Matches when hours, minutes and seconds are all zero or null; for example, null hours with 0
     * minutes and 0 seconds matches. Its predicate reads isNegative.
     */
    private class ZeroTimeValidator : Filter2<TimeValue> {
        override val predicate: PropertyAccessor<TimeValue, Boolean?> = PropertyAccessor(TimeValue::isNegative)
        override fun matches(obj: TimeValue): Boolean = (obj.totalHoursAbs ?: 0) == 0 && (obj.minutesOfHour ?: 0) == 0 && (obj.secondsOfMinute ?: 0) == 0
    }
}
