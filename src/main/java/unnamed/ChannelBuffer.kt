/*
 * Takes a session from the given channel and that session's state holder, and starts with an empty
 * buffer and segment.
 */
package unnamed

import java.nio.ByteBuffer

class ChannelBuffer(channel: DataChannel) {
    private var session: DataChannel = channel.session();
    private var buffer: ByteBuffer = BufferSegment.empty().byteBuffer();
    private var config: BufferSegment = BufferSegment.empty();
    private var stateHolder: StateHolder = this.session.state().holder;
}
