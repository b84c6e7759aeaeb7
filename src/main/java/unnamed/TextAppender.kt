package unnamed

/**
 * An [Observer] that just appends the provided [string].
 */
class TextAppender<T>(private val string: String) : Observer<T> {
    /**
     * obj and minusNotRequired are ignored, so the output is the same for every value.
     */
    override fun appendTo(obj: T, builder: Appendable, minusNotRequired: Boolean) {
        builder.append(string)
    }
}
