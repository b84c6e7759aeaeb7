/*
 * Mutable pair of boolean flags, both starting false.
 */
package unnamed

class ToggleState2 {
    var firstFlag: Boolean = false
    var secondFlag: Boolean = false
}
