package unnamed

/**
 * Represents a layout element that may be measured.
 */
interface Measurable : IntrinsicMeasurable {

    /**
     * Measures the layout element to decide on its size subject to the incoming [constraints].
     *
     * @return A [Placeable] for the measured element.
     */
    fun measure(constraints: Long): Placeable
}
