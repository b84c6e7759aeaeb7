/*
 * Overscroll effect that does nothing: it is never in progress, adds no modifier, and passes
 * scroll deltas and fling velocities straight through.
 */
package unnamed

object NoOpFlingBehavior : OverscrollEffect {
    override val isInProgress: Boolean
        get() = false

    override val effectModifier: Modifier
        get() = Modifier

    override fun applyToScroll(
        delta: Offset,
        source: NestedScrollSource,
        performScroll: (Offset) -> Offset
    ) = performScroll(delta)

    override suspend fun applyToFling(velocity: Velocity, performFling: suspend (Velocity) -> Velocity) {
        performFling(velocity)
    }
}
