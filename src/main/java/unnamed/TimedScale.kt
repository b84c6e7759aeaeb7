/*
 * Contract for an Aligner that also exposes a duration in milliseconds, a scale and an alpha.
 */
package unnamed

interface TimedScale : Aligner {
    val durationMillis: Long

    val scale: Float

    val alpha: Float
}
