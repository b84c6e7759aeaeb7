/*
 * Exposes replaceable insets through the IntrinsicSizeProvider interface and starts from all-zero
 * insets by default.
 */
package unnamed

/**
 * Insets whose value can be replaced at any time; every query is delegated to the current [insets].
 */
internal class MutableWindowInsets(
    initialInsets: IntrinsicSizeProvider = insetsOf(0, 0, 0, 0)
) : IntrinsicSizeProvider {
    /**
     * The insets are held in Compose snapshot state, so any composition or layout that read them
     * is invalidated and reads them again when a new value is set.
     */
    private val state = mutableStateOf(initialInsets)

    var insets: IntrinsicSizeProvider
        get() = state.value
        set(newInsets) {
            state.value = newInsets
        }

    override fun minWidthFor(density: Density): Int {
        return insets.minWidthFor(density)
    }

    override fun minHeightFor(density: Density, layoutDirection: LayoutDirection): Int {
        return insets.minHeightFor(density, layoutDirection)
    }

    override fun maxWidthFor(density: Density): Int {
        return insets.maxWidthFor(density)
    }

    override fun maxHeightFor(density: Density, layoutDirection: LayoutDirection): Int {
        return insets.maxHeightFor(density, layoutDirection)
    }

}
