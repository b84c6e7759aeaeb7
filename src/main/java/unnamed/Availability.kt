/*
 * Enumerates four availability states, including a fallback for an unknown state.
 */
package unnamed

enum class Availability {
    AVAILABLE,
    NOT_AVAILABLE,
    DISABLED,
    UNKNOWN
}
