/*
 * Holds one keyframe's vector value together with its easing and arc mode.
 */
package unnamed

internal data class VectorizedKeyframeSpecElementInfo<V : AnimationVector>(
    val vectorValue: V,
    val easing: FloatInterpolator,
    val arcMode: ArcMode
)
