package unnamed

/**
 * A length of time: value counted in the given unit.
 */
data class DurationViewModel(val value: Long,
                             val unit: DurationUnit) {
    enum class DurationUnit {
        DAYS,
        HOURS,
        MINUTES
    }
}
