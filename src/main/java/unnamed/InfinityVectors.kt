/*
 * Defines shared animation vectors of one to four components, with every component set to positive
 * or negative infinity, built once at file load. Because each value is a single top-level
 * instance, callers share it and must not mutate it. A helper builds a Float Animatable3 with the
 * float-to-vector converter.
 */
package unnamed

val positiveInfinity1: FloatVector =
    createAnimationVector(Float.POSITIVE_INFINITY)
val positiveInfinity2: AnimationVector2D =
    createAnimationVector(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
val positiveInfinity3: AnimationVector3D =
    createAnimationVector(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
val positiveInfinity4: AnimationVector4D =
    createAnimationVector(
        Float.POSITIVE_INFINITY,
        Float.POSITIVE_INFINITY,
        Float.POSITIVE_INFINITY,
        Float.POSITIVE_INFINITY
    )

val negativeInfinity1: FloatVector =
    createAnimationVector(Float.NEGATIVE_INFINITY)
val negativeInfinity2: AnimationVector2D =
    createAnimationVector(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)
val negativeInfinity3: AnimationVector3D =
    createAnimationVector(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)
val negativeInfinity4: AnimationVector4D =
    createAnimationVector(
        Float.NEGATIVE_INFINITY,
        Float.NEGATIVE_INFINITY,
        Float.NEGATIVE_INFINITY,
        Float.NEGATIVE_INFINITY
    )

/**
 * visibilityThreshold defaults to 0.01f when omitted, and the converter comes from
 * Float.getFloatToVector().
 */
fun createAnimatable(initialValue: Float, visibilityThreshold: Float = 0.01f): Animatable3<Float, FloatVector> =
    Animatable3(initialValue, Float.getFloatToVector(), visibilityThreshold)
