package unnamed

/**
 * What an [OperationError] carries beyond its type and message: the exception, the server's message
 * or the API's error body.
 */
interface ErrorDetails
