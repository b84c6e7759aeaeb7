package unnamed

/**
 * What a charging session's progress is measured in: the energy delivered (POWER) or, when the
 * consumed energy is missing, the time elapsed (TIME). Analytics report the constant's name.
 */
enum class ProgressType {
    TIME,
    POWER,
}
