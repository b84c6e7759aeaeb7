/*
 * Wraps a full byte array, offset zero to its length, as a channel.
 */
package unnamed

object ContentBytes {
  fun wrap(content: ByteArray): BytesChannel = BytesChannels.fromArray(content, 0, content.size)
}
