/*
 * Declares three emission modes, with no behaviour or data attached to them here.
 */
package unnamed

public enum class EmissionMode {
    LAST,
    LATEST,
    DEBOUNCE,
}
