/*
 * Wraps another vectorized animation spec and shifts it later by startDelayNanos. The duration
 * grows by the delay. Before the delay ends, value and velocity stay at the initial ones;
 * afterwards the delegate is queried with play time minus the delay. Equality and hashing combine
 * delegate and delay, so two wrappers match only when both match.
 */
package unnamed

internal class DelayedAnimationSpec4<V : AnimationVector>(
  private val delegate: VectorizedAnimationSpec<V>,
  private val startDelayNanos: Long
) : VectorizedAnimationSpec<V> {
  override fun isFinished(): Boolean {
    return this.delegate.isFinished()
  }

  override fun getDurationNanos(initialValue: V, targetValue: V, initialVelocity: V): Long {
    return this.delegate.getDurationNanos(initialValue, targetValue, initialVelocity) + startDelayNanos
  }

  override fun getValueAtNanos(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V {
    // For example, with a delay of 100, play time 250 asks the delegate for 150, while play time
    // 50 returns initialValue unchanged.
    return if (playTimeNanos >= this.startDelayNanos) {
      this.delegate.getValueAtNanos(playTimeNanos - startDelayNanos, initialValue, targetValue, initialVelocity)
    } else {
      initialValue
    }
  }

  override fun getVelocityAtNanos(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V {
    return if (playTimeNanos >= this.startDelayNanos) {
      this.delegate.getVelocityAtNanos(playTimeNanos - startDelayNanos, initialValue, targetValue, initialVelocity)
    } else {
      // Before the start, the wrapper reports the initial velocity as given.
      initialVelocity
    }
  }

  override fun equals(other: Any?): Boolean {
    if (other !is DelayedAnimationSpec4<*>) {
      return false
    }

    return other.startDelayNanos == this.startDelayNanos && other.delegate == this.delegate
  }

  override fun hashCode(): Int = 31 * delegate.hashCode() + startDelayNanos.hashCode()
}
