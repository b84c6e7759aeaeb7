/*
 * Runtime exception with a fixed message, for requests whose data is null.
 */
package unnamed

class NullRequestDataException: RuntimeException("The request's data is null.")
