/*
 * Exception whose message quotes the malformed Content-Type value it was given.
 */
package unnamed

internal class BadContentTypeException(value: String) : Exception("Bad Content-Type format: $value")
