package unnamed

/**
 * What more an OperationError tells of its cause: an API error body, an exception or a message.
 */
interface ErrorDetails
