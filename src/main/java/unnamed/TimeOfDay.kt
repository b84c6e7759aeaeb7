/*
 * Wraps a java.time LocalTime as a comparable, serializable time of day, delegating equality,
 * ordering, hashing and text to the wrapped value. Construction from fields and default-format
 * parsing turn java.time exceptions into IllegalArgumentException. Parsing takes the java.time
 * path only for the default ISO format; any other format parses to a kotlinx-datetime LocalTime,
 * which is then converted back. The serializer writes toString output and reads it back through
 * parse with the default format.
 */
package unnamed

import java.time.DateTimeException
import java.time.LocalTime
import java.time.format.DateTimeParseException
import kotlinx.datetime.format.DateTimeFormat
import kotlinx.datetime.format.DateTimeFormatBuilder
import kotlinx.datetime.toJavaLocalTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = TimeOfDaySerializer::class)
class TimeOfDay(private val value: LocalTime) : Comparable<TimeOfDay> {
    /**
     * Out-of-range fields, such as hour 24 or minute 60, make LocalTime.of throw
     * DateTimeException. It is rethrown as IllegalArgumentException with the original as its
     * cause.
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
     * Whole seconds since midnight, ignoring nanoseconds: 01:02:03 gives 3723.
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
    override operator fun compareTo(other: TimeOfDay): Int = value.compareTo(other.value)
    override fun hashCode(): Int = value.hashCode()
    override fun equals(other: Any?): Boolean {
        return (this === other) || (other is TimeOfDay && value == other.value)
    }
    override fun toString(): String = value.toString()
    object DefaultFormats {
        @Suppress("HasPlatformType")
        public val isoFormat get() = kotlinx.datetime.LocalTime.Formats.ISO
    }
    companion object {
        public fun build(builder: DateTimeFormatBuilder.WithTime.() -> Unit): DateTimeFormat<kotlinx.datetime.LocalTime> = kotlinx.datetime.LocalTime.Format(
            builder,
        )
        private val START_OF_DAY = TimeOfDay(LocalTime.MIN)
        private val END_OF_DAY = TimeOfDay(LocalTime.MAX)
        /**
         * The default-format check compares by identity. Only the very object returned by
         * DefaultFormats.isoFormat takes the java.time path; any other format instance goes
         * through format.parse.
         */
        fun parse(
            input: CharSequence,
            format: DateTimeFormat<kotlinx.datetime.LocalTime> = DefaultFormats.isoFormat,
        ): TimeOfDay = if (format === DefaultFormats.isoFormat) {
            try {
                TimeOfDay(LocalTime.parse(input))
            }
            catch (e: DateTimeParseException) {
                throw IllegalArgumentException(e)
            }
        } else {
            // Errors raised by format.parse are not wrapped here; they propagate as thrown.
            TimeOfDay(format.parse(input).toJavaLocalTime())
        }
    }
}

// The serializer is kept in this file so that it stays out of the build with TimeOfDay.
/**
 * Times travel as plain ISO strings (HH:mm[:ss[.nnn]]), so parse must accept exactly what toString writes.
 */
object TimeOfDaySerializer : KSerializer<TimeOfDay> {

    /**
     * Reuses kotlinx-datetime's LocalTime serial name with a STRING kind, so encoders treat the
     * value as a plain string.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("kotlinx.datetime.LocalTime", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: TimeOfDay) {
        encoder.encodeString(value.toString())
    }

    override fun deserialize(decoder: Decoder): TimeOfDay =
        TimeOfDay.parse(decoder.decodeString())

}
