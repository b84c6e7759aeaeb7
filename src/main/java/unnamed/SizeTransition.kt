package unnamed

/**
 * Provides size transitions between two sizes.
 */
interface SizeTransition {

    val isActive: Boolean

    /**
     * Returns the transition from [initialSize] to [targetSize].
     */
    fun transitionSize(initialSize: Long, targetSize: Long): Transformable<IntSize>
}
