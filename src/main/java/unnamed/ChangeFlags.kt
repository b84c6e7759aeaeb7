/*
 * Holds two mutable flags saying whether position or down state changed.
 */
package unnamed

@Deprecated("")
class ChangeFlags(positionChange: Boolean, downChange: Boolean) {
    var positionChange: Boolean = positionChange

    var downChange: Boolean = downChange
}
