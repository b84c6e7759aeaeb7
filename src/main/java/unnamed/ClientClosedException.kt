/*
 * Exception thrown when a closed client is used, optionally wrapping a cause.
 */
package unnamed

public class ClientClosedException(
    override val cause: Throwable? = null,
) : IllegalStateException("Client already closed")
