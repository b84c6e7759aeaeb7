package unnamed

/**
 * Scales by [value] on both axes, whatever the source and destination sizes are.
 */
class FixedScale(private val value: Float): MK {
    /**
     * Both sizes are ignored; the result depends only on value.
     */
    override fun a(srcSize: Long, dstSize: Long): Long {
        return QU1.a(value, value)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FixedScale) return false
        // compareTo matches Float.hashCode: NaN equals NaN, while 0.0f and -0.0f are unequal.
        return value.compareTo(other.value) == 0
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "FixedScale(value=$value)"
    }
}
