/*
 * Provides four shared easing interpolators. Each accessor returns the same cached instance on
 * every call, so no interpolator is built per call.
 */
package unnamed

private val standardInterpolator: FloatInterpolator = ColorImpl(0.4F, 0F, 0.2F, 1F)

private val decelerateInterpolator: FloatInterpolator = ColorImpl(0F, 0F, 0.2F, 1F)

private val accelerateInterpolator: FloatInterpolator = ColorImpl(0.4F, 0F, 1F, 1F)

/**
 * Returns its input unchanged, so 0.3 maps to 0.3.
 */
private val linearInterpolator: FloatInterpolator = FloatInterpolator { input -> input }

/**
 * Standard easing.
 */
fun standard(): FloatInterpolator = standardInterpolator

/**
 * A linear easing.
 */
fun linear(): FloatInterpolator = linearInterpolator

/**
 * Deceleration easing.
 */
fun decelerate(): FloatInterpolator = decelerateInterpolator

/**
 * Acceleration easing.
 */
fun accelerate(): FloatInterpolator = accelerateInterpolator
