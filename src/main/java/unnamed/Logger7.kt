/*
 * Logging contract taking one message; the empty companion allows extension members.
 */
package unnamed

interface Logger7 {
    fun log(message: String)

    companion object
}
