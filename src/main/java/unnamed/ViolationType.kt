/*
 * Two violation categories, PARKING and OFFENSES.
 */
package unnamed

enum class ViolationType {
    PARKING,
    OFFENSES
}
