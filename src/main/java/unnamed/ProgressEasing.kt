/*
 * Eases a progress fraction by passing it through the transform of DefaultsColors.defaultColor.
 */
package unnamed

object ProgressEasing {

    fun applyEasing(progress: Float): Float = DefaultsColors.defaultColor.transform(progress)
}
