/*
 * Records a selection range and applies it to an EditBuffer, clamping both ends into the buffer
 * and ordering them; equality and hashing use the raw, unclamped values.
 */
package unnamed

/** Sets the selection on the buffer. */
internal class SetSelectionCommand(
    private val start: Int,
    private val end: Int
) : EditCommand {
    override fun execute(buffer: EditBuffer) {
        // Example: start -3 and end 10 on a buffer of length 5 select 0 to 5.
        val clampedStart = start.coerceIn(0, buffer.length)
        val clampedEnd = end.coerceIn(0, buffer.length)

        // Equal ends, such as 4 and 4, take the else branch and select 4 to 4.
        if (clampedStart < clampedEnd) {
            buffer.select(clampedStart, clampedEnd)
        } else {
            // Keep the selected range ordered.
            buffer.select(clampedEnd, clampedStart)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetSelectionCommand) return false

        if (start != other.start) return false
        if (end != other.end) return false

        return true
    }

    override fun hashCode(): Int {
        return 31 * start + end
    }

    override fun toString(): String {
        return "SetSelectionCommand(start=$start, end=$end)"
    }
}
