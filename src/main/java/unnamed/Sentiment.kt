/*
 * Enumerates three sentiment values with no extra data attached.
 */
package unnamed

enum class Sentiment {
    POSITIVE,
    NEGATIVE,
    NEUTRAL,
}
