/*
 * Optional style for each state: default, focused, hovered and pressed.
 */
package unnamed

data class ButtonStyles(
    val style: Style? = null,
    val focusedStyle: Style? = null,
    val hoveredStyle: Style? = null,
    val pressedStyle: Style? = null,
)
