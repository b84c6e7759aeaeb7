package unnamed

/**
 * Works with rectangles given in local coordinates.
 */
interface RectProvider {

    /**
     * Returns the rectangle computed from [localRect].
     */
    fun getRect(localRect: Rect2): Rect2

    /**
     * Suspending variant that receives the rectangle lazily through [localRect].
     */
    suspend fun awaitRect(
        localRect: () -> Rect2,
    )
}
