/*
 * Gives a message String its own type through a JvmInline value class.
 */
package unnamed

@JvmInline
value class MessageValue(val message: String)
