/*
 * Mutable holder for a line index, a position within that line and the largest main-axis and
 * cross-axis sizes. All four start at zero, and set overwrites them together.
 */
package unnamed

internal class FlowLineState (
    private var lineIndex: Int = 0,
    private var positionInLine: Int = 0,
    private var maxMainAxisSize: Dp = Dp(0f),
    private var maxCrossAxisSize: Dp = Dp(0f)
) {

    fun set(lineIndex: Int, positionInLine: Int, maxMainAxisSize: Dp, maxCrossAxisSize: Dp) {
        this.lineIndex = lineIndex
        this.positionInLine = positionInLine
        this.maxMainAxisSize = maxMainAxisSize
        this.maxCrossAxisSize = maxCrossAxisSize
    }
}
