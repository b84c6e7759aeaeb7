/*
 * Groups Android framework attribute ids into fixed integer arrays, one per kind of animation,
 * animator, interpolator, keyframe or path element. The arrays are independent and share no state.
 * One id can sit in several arrays at different positions: valueFrom is index 5 in animatorAttrs
 * but index 0 in propertyValuesHolderAttrs. Code that reads values by index must use the position
 * within the array it actually passed.
 */
package unnamed

/**
 * As an object, each array is built once and shared by every caller; IntArray contents are
 * mutable, so a write into one changes it for all users.
 */
object AndroidAttributes {

    /** Factor attribute.
     */
    val factorAttrs = intArrayOf(android.R.attr.factor)

    /** Drawable attributes.
     */
    val drawableAttrs = intArrayOf(android.R.attr.drawable)

    /** Animation attributes.
     */
    val animationAttrs = intArrayOf(
        android.R.attr.name,
        android.R.attr.animation)

    /** Animator attributes
     */
    val animatorAttrs = intArrayOf(
        android.R.attr.interpolator,
        android.R.attr.duration,
        android.R.attr.startOffset,
        android.R.attr.repeatCount,
        android.R.attr.repeatMode,
        android.R.attr.valueFrom,
        android.R.attr.valueTo,
        android.R.attr.valueType)

    /** Animator ordering attributes.
     */
    val orderingAttrs = intArrayOf(
        android.R.attr.ordering)

    /** PropertyValuesHolder attributes.
     */
    val propertyValuesHolderAttrs = intArrayOf(
        android.R.attr.valueFrom,
        android.R.attr.valueTo,
        android.R.attr.valueType,
        android.R.attr.propertyName)

    /** Keyframe attributes.
     */
    val keyframeAttrs = intArrayOf(
        android.R.attr.value,
        android.R.attr.interpolator,
        android.R.attr.valueType,
        android.R.attr.fraction)

    /** Pathmotion attributes.
     */
    val pathMotionAttrs = intArrayOf(
        android.R.attr.propertyName,
        android.R.attr.pathData,
        android.R.attr.propertyXName,
        android.R.attr.propertyYName)

    /**
     * Order fixes the indices: tension is 0 and extraTension is 1.
     */
    val interpolatorAttrs = intArrayOf(
        android.R.attr.tension,
        android.R.attr.extraTension)

    /**
     * Holds the same single id as factorAttrs, so both arrays give the same index 0.
     */
    val factorAttrsAlt = intArrayOf(
        android.R.attr.factor)

    /** Cycle interpolator attribute.
     */
    val cycleAttrs = intArrayOf(
        android.R.attr.cycles)

    /** Tension attribute.
     */
    val tensionAttrs = intArrayOf(
        android.R.attr.tension)

    /** Path attributes.
     */
    val pathAttrs = intArrayOf(
        android.R.attr.controlX1,
        android.R.attr.controlY1,
        android.R.attr.controlX2,
        android.R.attr.controlY2,
        android.R.attr.pathData)

}
