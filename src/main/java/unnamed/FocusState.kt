/*
 * Three focus states: focused, and unfocused split by emptiness.
 */
package unnamed

internal enum class FocusState {
    Focused, UnfocusedEmpty, UnfocusedNotEmpty
}
