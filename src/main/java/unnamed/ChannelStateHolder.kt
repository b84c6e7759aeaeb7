/*
 * Keeps a private ChannelState for the given channel, starting from ChannelState.empty().
 */
package unnamed

class ChannelStateHolder(private val channel: StateChannel) {

    private var state: ChannelState = ChannelState.empty()

}
