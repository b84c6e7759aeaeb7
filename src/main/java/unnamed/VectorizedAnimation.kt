/*
 * Animates a multi-component value by running one scalar spec per component index and collecting
 * the per-component results. The duration is the longest component's. Value, velocity and
 * end-velocity results go into vectors that are created on first use and then reused, so each
 * returned vector is overwritten by the next call of the same method.
 */
package unnamed

import kotlin.math.max

class VectorizedAnimation<V : ValueVector>(
  private val anims: AnimationSpecs
) : Loadable<V> {

  /**
   * Every index shares the one given spec.
   */
  constructor(animationSpec: ScalarAnimation) : this(object : AnimationSpecs {
    override fun get(index: Int): ScalarAnimation = animationSpec
  })
  private var velocityVector: V? = null
  private var valueVector: V? = null
  private var endVelocityVector: V? = null

  /**
   * Example: component durations of 200 and 350 ns give 350; a zero-size vector gives 0.
   */
  override fun getDurationNanos(initialValue: V, targetValue: V, initialVelocity: V): Long {
    var maxDuration: Long = 0
    for (i in 0 until initialValue.size) {
      maxDuration = max(
        maxDuration,
        anims[i].getDurationNanos(
          initialValue = initialValue[i],
          targetValue = targetValue[i],
          initialVelocity = initialVelocity[i]
        )
      )
    }
    return maxDuration
  }

  override fun getValueFromNanos(initialValue: V, targetValue: V, initialVelocity: V): V {
    // Fills the cached vector with each component's end velocity. Its size is fixed by the
    // velocity vector of the first call.
    if (endVelocityVector == null) {
      endVelocityVector = initialVelocity.newZeroVector()
    }
    for (i in 0 until endVelocityVector!!.size) {
      endVelocityVector!![i] = anims[i].getEndVelocity(
        initialValue = initialValue[i],
        targetValue = targetValue[i],
        initialVelocity = initialVelocity[i]
      )
    }
    return endVelocityVector!!
  }

  override fun getValueAtNanos(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V {
    if (valueVector == null) {
      valueVector = initialValue.newZeroVector()
    }
    for (i in 0 until valueVector!!.size) {
      valueVector!![i] = anims[i].getValueAtNanos(
        playTimeNanos = playTimeNanos,
        initialValue = initialValue[i],
        targetValue = targetValue[i],
        initialVelocity = initialVelocity[i]
      )
    }
    return valueVector!!
  }

  override fun getVelocityAtNanos(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V {
    if (velocityVector == null) {
      velocityVector = initialVelocity.newZeroVector()
    }
    for (i in 0 until velocityVector!!.size) {
      velocityVector!![i] = anims[i].getVelocityAtNanos(
        playTimeNanos = playTimeNanos,
        initialValue = initialValue[i],
        targetValue = targetValue[i],
        initialVelocity = initialVelocity[i]
      )
    }
    return velocityVector!!
  }
}
