/*
 * Pairs an optional label with an optional Boolean-returning function.
 */
package unnamed

data class AccessibilityAction<T: Function<Boolean>>(
    val label: String?,
    val action: T?
)
