/*
 * Lists sentiment polarities, each carrying a string label; only UNKNOWN's label is lowercase.
 */
package unnamed

enum class Polarity(val label: String) {
    POSITIVE("POSITIVE"),
    NEUTRAL("NEUTRAL"),
    NEGATIVE("NEGATIVE"),
    UNKNOWN("unknown"),
}
