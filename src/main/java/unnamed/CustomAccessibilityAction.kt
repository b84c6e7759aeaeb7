package unnamed

/**
 * Data class for custom action.
 */
data class CustomAccessibilityAction(
    /**
     * The label of custom action.
     */
    var label: String,
    /**
     * The block that will be invoked when the action is triggered.
     */
    var action: () -> Boolean
) {
    /**
     * Equal only when labels match and both hold the very same lambda instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomAccessibilityAction) return false
        if (label != other.label) return false
        // actions are compared by identity
        return action === other.action
    }
}
