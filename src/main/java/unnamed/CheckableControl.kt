/*
 * Declares a control's mutable checked, enabled and visible flags.
 */
package unnamed

interface CheckableControl {
    var checked: Boolean
    var enabled: Boolean
    var visible: Boolean
}
