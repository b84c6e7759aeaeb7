/*
 * Open exception that requires a non-null message and hands it unchanged to BaseException.
 */
package unnamed

open class MessageException(message: String) : BaseException(message)
