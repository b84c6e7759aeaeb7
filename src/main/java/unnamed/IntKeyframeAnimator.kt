/*
 * Int-valued named property built from a list of Int keyframes.
 */
package unnamed

class IntKeyframeAnimator(propertyName: String, private val animatorKeyframes: List<Keyframe<Int>>) :
    NamedPropertyBase<Int>(propertyName, null)
