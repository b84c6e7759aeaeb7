/*
 * Turns a possibly null throwable into a non-null ResponseError.
 */
package unnamed

interface ThrowableHandler {
    fun handle(throwable: Throwable?): ResponseError
}
