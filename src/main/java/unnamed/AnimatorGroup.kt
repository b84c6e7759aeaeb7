/*
 * Combines child animators into one animator that runs them either all at once or one after
 * another. The ordering decides both the group's total duration and the start delay each child
 * receives. Every child writes into the same shared property map passed down from the caller.
 */
package unnamed

internal class AnimatorGroup(
  private val animators: List<Animator>,
  private val ordering: AnimatorOrdering,
) : Animator() {

  override val totalDuration: Int =
      when (ordering) {
        // Together lasts as long as its longest child, so children of 300 and 500 give 500. An
        // empty list gives 0.
        AnimatorOrdering.Together -> animators.maxByOrNull { it.totalDuration }?.totalDuration ?: 0
        // Sequentially adds the children's durations, so children of 300 and 500 give 800.
        AnimatorOrdering.Sequentially -> animators.sumOf { it.totalDuration }
      }

  override fun applyPropertyValues(
    propertyValuesMap: ControlByteHashMap<String, PropertyValues<*>>,
    overallDuration: Int,
    parentDelay: Int,
  ) {
    var currentDelay = parentDelay
    when (ordering) {
      AnimatorOrdering.Together -> {
        animators.forEach { it.applyPropertyValues(propertyValuesMap, overallDuration, currentDelay) }
      }
      AnimatorOrdering.Sequentially -> {
        animators.forEach { animator ->
          animator.applyPropertyValues(propertyValuesMap, overallDuration, currentDelay)
          // Each child starts when the one before it ends. With parentDelay 100 and children of
          // 300 and 500, the children get delays 100 and 400.
          currentDelay += animator.totalDuration
        }
      }
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AnimatorGroup) return false

    if (animators != other.animators) return false
    if (ordering != other.ordering) return false

    return true
  }

  override fun hashCode(): Int {
    var result = animators.hashCode()
    result = 31 * result + ordering.hashCode()
    return result
  }

  override fun toString(): String {
    return "AnimatorSet(animators=$animators, ordering=$ordering)"
  }
}
