package unnamed

/**
 * Every method has a default returning zero, so an implementation overrides only the phases it
 * needs. One that overrides nothing consumes no scroll or fling and leaves the whole delta
 * available. The fling callbacks suspend, so they may animate before returning.
 */
interface NestedScrollConnection {
    /**
     * Called before a nested scroll is handed on. By default nothing is consumed.
     *
     * @param available the delta available for scrolling in this frame.
     * @param source the source from which the scroll is originated.
     *
     * @return the offset consumed for this scroll
     */
    fun onPreScroll(available: Offset, source: NestedScrollSource): Offset = Offset.Zero

    /**
     * Called after a nested scroll was handed on. By default nothing is consumed.
     *
     * @param consumed the delta already consumed
     * @param available the delta available for scrolling in this frame.
     * @param source the source from which the scroll is originated.
     *
     * @return the offset consumed for this scroll
     */
    fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset = Offset.Zero

    /**
     * Called before a nested fling is handed on. By default nothing is consumed.
     *
     * @param available the velocity available for flinging in this frame.
     *
     * @return the velocity consumed for this fling
     */
    suspend fun onPreFling(available: Velocity): Velocity = Velocity.Zero

    /**
     * Called after a nested fling was handed on. By default nothing is consumed.
     *
     * @param consumed the velocity already consumed
     * @param available the velocity available for flinging in this frame.
     *
     * @return the velocity consumed for this fling
     */
    suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity = Velocity.Zero
}
