/*
 * Pairs a position with a message whose text is built only when called.
 */
package unnamed

class PositionedMessage(
    val position: Int,
    val message: () -> String
)
