package unnamed

internal interface WeightScope {

    fun Modifier.weight(
        weight: Float,
        fill: Boolean = true
    ): Modifier

    /**
     * Aligns the element with the given [alignment].
     */
    fun Modifier.align(
        alignment: Alignment.VerticalArrangement
    ): Modifier
}
