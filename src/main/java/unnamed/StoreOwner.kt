package unnamed

/**
 * Modifier element that provides a [Store].
 */
@Suppress("DEPRECATION")
internal interface StoreOwner : androidx.compose.ui.Modifier.Element {
    /**
     * Each implementing modifier element exposes exactly one Store.
     */
    public val store: Store
}
