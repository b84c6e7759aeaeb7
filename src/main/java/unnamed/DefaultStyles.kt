/*
 * Supplies default selection colors through a local: handles use one color, and the background
 * uses that color at alpha 0.4.
 */
package unnamed

val defaultStyleProvider: ProvidableLocal<SelectionColors> =
    localOf { defaultStyle }

private val defaultColor: Color = Color(color = 0xFF4286F4)

private val defaultStyle: SelectionColors = SelectionColors(
    handleColor = defaultColor,
    backgroundColor = defaultColor.copy(alpha = 0.4f)
)
