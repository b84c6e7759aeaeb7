package unnamed

/**
 * Fling behavior whose fling can report the remaining distance through a listener;
 * [performFling] flings with a listener that does nothing.
 */
internal interface FlingBehavior2: FlingBehavior {

  /**
   * Both entry points run the same fling. This one ignores distance updates.
   */
  override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {
    return flingWithDistanceListener(initialVelocity, NoOpFloatListener)
  }

  /**
   * The listener receives remaining-distance updates while the fling runs.
   */
  suspend fun ScrollScope.flingWithDistanceListener(
    initialVelocity: Float,
    onRemainingDistanceUpdated: (Float) -> Unit
  ): Float

}
