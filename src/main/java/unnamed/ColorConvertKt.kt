/*
 * Inline helper that passes a Long color to DurationFactory.toDuration and returns the resulting
 * Duration3.
 */
package unnamed

inline fun toComposeColor(color: Long): Duration3 = DurationFactory.toDuration(color)
