/*
 * Serializable duration: a count paired with a day, hour or minute unit.
 */
package unnamed

data class DurationViewModel(val value: Long,
                             val unit: DurationUnit) : java.io.Serializable {
    enum class DurationUnit {
        DAYS,
        HOURS,
        MINUTES
    }
}
