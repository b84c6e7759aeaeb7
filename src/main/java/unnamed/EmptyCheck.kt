/*
 * A null ButtonStyles, or one whose four style states are all null, counts as empty.
 */
package unnamed

val ButtonStyles?.isEmpty get() = isAllNull(this)

private fun isAllNull(buttonStyles: ButtonStyles?): Boolean {
    return buttonStyles == null || (buttonStyles.style == null && buttonStyles.focusedStyle == null &&
            buttonStyles.hoveredStyle == null && buttonStyles.pressedStyle == null)
}
