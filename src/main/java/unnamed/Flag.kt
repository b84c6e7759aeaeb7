/*
 * Flag values; the Boolean variant pairs an id with a boolean.
 */
package unnamed

sealed interface Flag {
    data class Boolean(val id: String, val value: kotlin.Boolean) : Flag
}
