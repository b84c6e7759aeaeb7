package unnamed

/**
 * Timing information of a frame.
 */
interface TimedValueInfo {
    /**
     * Current play time in nanos.
     */
    val playTimeNanos: Long

    /**
     * Current frame index.
     */
    val index: Int

    /**
     * Current time offset in nanos.
     */
    val offsetNanos: Long
}
