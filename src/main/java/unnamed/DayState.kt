package unnamed

/**
 * How a day of the date picker is shown and whether it can be picked: INVALID days can't.
 */
enum class DayState {
    REGULAR,
    TODAY,
    INVALID,
    SINGLE_SELECTION,
    RANGE_START,
    RANGE_MIDDLE,
    RANGE_END,
}
