package unnamed

/**
 * Pairs a scheduled instance with an anchor that may be null.
 */
internal class WrappedWithAfter(val wrapped: ScheduledInstance, val after: Anchor?)
