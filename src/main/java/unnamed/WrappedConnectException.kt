/*
 * ConnectException that also carries a cause, exposed by overriding cause.
 */
package unnamed

import java.net.ConnectException

class WrappedConnectException(
    message: String,
    override val cause: Throwable?,
) : ConnectException(message)
