package unnamed

/**
 * Implementers must supply the position; parentData defaults to null.
 */
internal interface AlignmentLineProvider {

    /**
     * Returns the position of the given [alignmentLine].
     */
    fun getAlignmentLinePosition(alignmentLine: AlignmentLine): Int

    /**
     * Returns the parent data, null by default.
     */
    val parentData: Any?
        get() = null
}
