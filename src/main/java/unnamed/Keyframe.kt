/*
 * Holds a value of type T at a fraction, with a FloatInterpolator.
 */
package unnamed

data class Keyframe<T>(val fraction: Float, val value: T, val interpolator: FloatInterpolator)
