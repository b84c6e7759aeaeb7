/*
 * Value holder for a selection handle color and a background color, compared and hashed by both.
 */
package unnamed

class SelectionColors(
    val handleColor: Color2,
    val backgroundColor: Color2,
) {
    override fun equals(other: Any?): Boolean =
        when {
            this === other -> {
                true
            }

            other !is SelectionColors -> {
                false
            }

            this.handleColor != other.handleColor -> {
                false
            }

            this.backgroundColor != other.backgroundColor -> {
                false
            }

            else -> {
                true
            }
        }

    /**
     * Uses the same two fields as equals, so equal instances share a hash.
     */
    override fun hashCode(): Int = this.handleColor.hashCode() * 31 + this.backgroundColor.hashCode()

    /**
     * The labels read selectionHandleColor and selectionBackgroundColor, although the properties
     * are named handleColor and backgroundColor.
     */
    override fun toString(): String =
        "SelectionColors(selectionHandleColor=" +
                this.handleColor.toString() + ", " +
                "selectionBackgroundColor=" + this.backgroundColor.toString() +
                ")"
}
