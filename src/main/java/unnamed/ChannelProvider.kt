/*
 * Contract for obtaining an event channel by id and handing it back.
 */
package unnamed

interface ChannelProvider {
  fun getChannel(channelId: String): EventChannel
  fun releaseChannel(channel: EventChannel)
}
