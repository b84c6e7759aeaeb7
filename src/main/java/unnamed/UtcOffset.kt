package unnamed

import kotlin.math.abs

class UtcOffset(
    /**
     * Set positive (or 0) or negative, or `null` for unknown.
     */
    override var isNegative: Boolean? = null,
    /**
     * Set the absolute hour portion of the offset. Can be `null` for unknown.
     */
    override var totalHoursAbs: Int? = null,
    /**
     * Set the minute portion of the offset. Can be `null` for unknown.
     */
    override var minutesOfHour: Int? = null,
    /**
     * Set the second portion of the offset. Can be `null` for unknown.
     */
    override var secondsOfMinute: Int? = null
) : MutableOffset, Copyable<UtcOffset> {

    override fun copy(): UtcOffset =
        UtcOffset(isNegative, totalHoursAbs, minutesOfHour, secondsOfMinute)

    fun setFromOffset(offset: SignedOffset) {
        // The sign is kept apart, and the parts are stored as non-negative values. For example,
        // -5400 seconds gives negative, 1 h, 30 min, 0 s.
        isNegative = offset.totalSeconds() < 0
        val absSec = abs(offset.totalSeconds())
        totalHoursAbs = absSec / 3600
        minutesOfHour = (absSec / 60) % 60
        secondsOfMinute = absSec % 60
    }

    override fun equals(other: Any?): Boolean {
        if (other !is UtcOffset) return false
        return isNegative == other.isNegative &&
            totalHoursAbs == other.totalHoursAbs &&
            minutesOfHour == other.minutesOfHour &&
            secondsOfMinute == other.secondsOfMinute
    }

    fun toOffset(): SignedOffset {
        // An unknown (null) sign counts as positive. Each known part gets the sign, so negative
        // 1:30:00 becomes (-1, -30, 0).
        val multiplier = if (isNegative == true) -1 else 1
        return createSignedOffset(
            totalHoursAbs?.times(multiplier),
            minutesOfHour?.times(multiplier),
            secondsOfMinute?.times(multiplier)
        )
    }

    /**
     * Sums the same four fields that equals compares, so equal offsets hash equally.
     */
    override fun hashCode(): Int =
        isNegative.hashCode() + totalHoursAbs.hashCode() + minutesOfHour.hashCode() + secondsOfMinute.hashCode()

    override fun toString(): String {
        val sign = when (isNegative) {
            // An unknown sign prints as a space and unknown parts print as "??". Numbers are not
            // padded, for example "+5:30:0".
            null -> " "
            true -> "-"
            false -> "+"
        }
        val h = totalHoursAbs ?: "??"
        val m = minutesOfHour ?: "??"
        val s = secondsOfMinute ?: "??"
        return "$sign$h:$m:$s"
    }
}
