/*
 * Copies an outgoing body into the log sink kp. Byte bodies are written and flushed at once.
 * Source and channel bodies are copied with a completion handle and returned wrapped in
 * ReplayBody.
 */
package unnamed

public suspend fun OutgoingBody.readPayload(log: kp): OutgoingBody {
    when (this) {
        is OutgoingBody.BytesBody -> {
            log.writeBytes(bytes())
            log.flushIfNeeded()
            return this
        }
        is OutgoingBody.SourceBody -> {
            val completion = Wo.b(false, 1, null)
            source.copySource(log, completion)
            return ReplayBody(this, completion)
        }
        is OutgoingBody.ChannelBody -> {
            val completion = Wo.b(false, 1, null)
            toInputChannel(this).copySource(log, completion)
            return ReplayBody(this, completion)
        }
        else -> {
            // Any other body kind writes nothing and only flushes.
            log.flushIfNeeded()
            return this
        }
    }
}

private fun toInputChannel(
    body: OutgoingBody.ChannelBody,
): dp = iM.c(dq0.d, aY.a(), false, { scope: uD2 ->
    body.writeTo(scope.a())
}, 2, null).a()
