package unnamed

import java.time.DateTimeException
import java.time.LocalTime
import java.time.format.DateTimeParseException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = TimeOfDaySerializer::class)
class TimeOfDay(private val value: LocalTime) : Comparable<TimeOfDay> {
    /**
     * Out-of-range parts fail with IllegalArgumentException rather than DateTimeException. Hour
     * 24, minute 60 or second 60 are all rejected.
     */
    constructor(hour: Int, minute: Int, second: Int = 0, nanosecond: Int = 0) : this(
        try {
            LocalTime.of(hour, minute, second, nanosecond)
        }
        catch (e: DateTimeException) {
            throw IllegalArgumentException(e)
        }
    )

    /**
     * Whole seconds since midnight with nanoseconds dropped: 01:02:03 gives 3723.
     */
    fun getSecondOfDay(): Int {
        return value.toSecondOfDay()
    }
    fun getNano(): Int {
        return value.nano
    }
    fun getLocalTime(): LocalTime {
        return value
    }
    fun getHour(): Int {
        return value.hour
    }
    fun getSecond(): Int {
        return value.second
    }
    fun getMinute(): Int {
        return value.minute
    }
    /**
     * Ordering and equality use the full LocalTime, including nanoseconds.
     */
    override operator fun compareTo(other: TimeOfDay): Int = value.compareTo(other.value)
    override fun hashCode(): Int = value.hashCode()
    override fun equals(other: Any?): Boolean {
        return (this === other) || (other is TimeOfDay && value == other.value)
    }
    override fun toString(): String = value.toString()
    object DefaultFormats {
        @Suppress("HasPlatformType")
        public val isoFormat get() = IntermediateFactory.isoTimeFormat()
    }
    companion object {
        public fun build(builder: TimeFormatBuilder.() -> Unit): DateFormatter<TimeOfDay> = TimeOfDayFormat.build(
            builder,
        )
        private val START_OF_DAY = TimeOfDay(LocalTime.MIN)
        private val END_OF_DAY = TimeOfDay(LocalTime.MAX)
        fun parse(
            input: CharSequence,
            format: DateFormatter<TimeOfDay> = _initializeTimes(),
        ): TimeOfDay = if (format === DefaultFormats.isoFormat) {
            try {
                TimeOfDay(LocalTime.parse(input))
            }
            catch (e: DateTimeParseException) {
                throw FormatParseException(e)
            }
        } else {
            format.parse(input)
        }
        public fun serializer(): KSerializer<TimeOfDay> {
            return TimeOfDaySerializer
        }
    }
}
