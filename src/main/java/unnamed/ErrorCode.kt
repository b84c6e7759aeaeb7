/*
 * Contract for errors that expose a string identifier through id().
 */
package unnamed

interface ErrorCode {
    fun id(): String
}
