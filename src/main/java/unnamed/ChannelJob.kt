/*
 * Wraps a Job, forwarding every Job member to it, and exposes a DataChannel as its style.
 */
package unnamed

private class ChannelJob(private val delegate: Job,
                         private val channel: DataChannel) : Job by delegate, Styled {
    override val style get() = channel
    override fun toString() = "ChannelJob[$delegate]"
}
