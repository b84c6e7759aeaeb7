package unnamed

/**
 * Shadow configuration.
 *
 * @param color The color of this [Shadow2]. Defaults to black.
 * @param offset The translation of the [Shadow2].
 * Defaults to [Offset.Zero]
 * @param blurRadius How big of a blur to render on the shadow. Defaults to 0.0
 */
class Shadow2(
    val color: Color = Color(0xFF000000),
    val offset: Offset = Offset.Zero,
    val blurRadius: Float = 0.0f
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Shadow2) {
            return false
        }

        // The same three fields as hashCode, so equal shadows always hash alike.
        return color == other.color &&
                offset == other.offset &&
                blurRadius == other.blurRadius
    }

    override fun hashCode(): Int {
        var result = color.hashCode()
        result = 31 * result + offset.hashCode()
        result = 31 * result + blurRadius.hashCode()
        return result
    }

    override fun toString(): String {
        return "Shadow(color=$color, offset=$offset, blurRadius=$blurRadius)"
    }

    companion object {
        /**
         * The default shadow: black in color,
         * no blur radius and a zero offset
         */
        private val None = Shadow2()
        /**
         * Always returns one shared instance, so every caller gets the same object.
         */
        val default: Shadow2
            get() = None
    }
}
