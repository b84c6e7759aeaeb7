/*
 * An Exception subclass that carries only a message, with no cause set.
 */
package unnamed

public class MessageException2(message: String) : Exception(message)
