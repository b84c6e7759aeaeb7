/*
 * Contract that turns a distance and a speed into an estimated duration in milliseconds.
 */
package unnamed

interface TimeEstimator {
    fun estimateMillis(distance: Float, speed: Float): Long
}
