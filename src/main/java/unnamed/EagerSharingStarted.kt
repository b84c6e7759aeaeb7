package unnamed

/**
 * Holds no state, so any instance behaves like any other.
 */
internal class EagerSharingStarted : ShareStrategy {
    // Starts right away, whatever the subscription count is.
    public override fun command(subscriptionCount: ValueStream<Int>): EventStream<ReplayAction> {
        return streamOf(ReplayAction.START)
    }
    public override fun toString(): String {
        return "SharingStarted.Eagerly"
    }
}
