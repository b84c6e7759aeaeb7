/*
 * Declares a single mapping from an animation fraction to an output value.
 */
package unnamed

interface FloatInterpolator {

    fun interpolate(fraction: Float): Float
}
