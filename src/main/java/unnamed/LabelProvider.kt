package unnamed

/**
 * An interface to obtain the current display name (label) for a thing.
 */
interface LabelProvider {
    /**
     * Returns the current label for a thing. If it doesn't have a label it will return null.
     */
    val displayName: String?
}
