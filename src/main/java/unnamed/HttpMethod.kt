/*
 * Enumerates the four HTTP request methods that a request can use.
 */
package unnamed

enum class HttpMethod {
    GET, POST, PUT, DELETE
}
