/*
 * Illegal-state error whose message includes the string form of the call.
 */
package unnamed

internal class ResponseAlreadyReceivedException(
    call: Call
) : IllegalStateException() {
    override val message: String = "Response already received: $call"
}
