/*
 * Unchecked exception that always carries both a message and a non-null cause.
 */
package unnamed

class ImageLoadException(message: String, cause: Throwable) : RuntimeException(message, cause)
