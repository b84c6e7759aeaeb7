/*
 * Error from a response, with an optional type and message.
 */
package unnamed

interface ResponseError {

    val type: String?
    val message: String?
}
