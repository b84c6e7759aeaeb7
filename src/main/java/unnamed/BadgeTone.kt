/*
 * Enumerates five badge tones: info, positive, warning, negative and disabled.
 */
package unnamed

public enum class BadgeTone {
    INFO,
    POSITIVE,
    WARNING,
    NEGATIVE,
    DISABLED
}
